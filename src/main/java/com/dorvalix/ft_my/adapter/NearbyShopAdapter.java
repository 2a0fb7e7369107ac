/*
 * Binds each store from a nearby-store response to a row with its name, address, a distance line
 * and an open-status badge. Distances above 1000 are shortened before display. The status code
 * then picks the label, the background and the text color in three parallel lookups.
 */
package com.dorvalix.ft_my.adapter;

import android.content.Context;

import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.dorvalix.ft_my.R;
import com.dorvalix.ft_my.model.NearbyShopBean;

import java.util.List;

/**
 * 描    述：附近门店列表
 */

public class NearbyShopAdapter extends CommonAdapter<NearbyShopBean.DataBean.ListBean> {
    public NearbyShopAdapter(Context context, int layoutId, List<NearbyShopBean.DataBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, NearbyShopBean.DataBean.ListBean item, int position) {
        holder.setText(R.id.tv_shop_name, item.getName());
        holder.setText(R.id.tv_address, item.getAddress());

        // Above 1000 the value is integer-divided, so 2500 becomes "2k" and the line reads
        // "距您2km". Values of 1000 and below keep the plain count, so 800 gives "距您800m" and 1000
        // gives "距您1000m".
        int distance = item.getDistance();
        String distanceStr;
        if (distance > 1000) {
            distanceStr = distance / 1000 + "k";
        } else {
            distanceStr = distance + "";
        }

        holder.setText(R.id.tv_distance, "距您" + distanceStr +"m");
        // This uses the same code table as the history list: 10 is open, 20 is resting, 90 is
        // closed and anything else is unknown. There is no try block here, so a null status throws
        // out of convert.
        holder.setText(R.id.tv_business_state, item.getOpenStatus().equals("10") ? "营业中" :
                item.getOpenStatus().equals("20") ? "休息中" :
                        item.getOpenStatus().equals("90") ? "已关闭" : "未知");
        // Only code 10 gets the highlighted shape; all other codes share the gray one.
        holder.setBackgroundRes(R.id.tv_business_state, item.getOpenStatus().equals("10") ? R.drawable.shape_corner_95 :
                item.getOpenStatus().equals("20") ? R.drawable.shape_corner_gray :
                    item.getOpenStatus().equals("90") ? R.drawable.shape_corner_gray : R.drawable.shape_corner_gray);
        // Codes other than 10 are colored bg_gray here, where the history list uses black_60.
        holder.setTextColor(R.id.tv_business_state, item.getOpenStatus().equals("10") ?
                mContext.getResources().getColor(R.color.purple) :
                item.getOpenStatus().equals("20") ? mContext.getResources().getColor(R.color.bg_gray) :
                        item.getOpenStatus().equals("90") ? mContext.getResources().getColor(R.color.bg_gray) :
                                mContext.getResources().getColor(R.color.bg_gray));
    }

}
