/*
 * Binds each visited-store entry of a history response to a list row, filling in name and address
 * and turning the store's open-status code into a label, a badge background and a text color.
 * CommonAdapter calls convert once for each row it binds. The whole binding sits in a try block,
 * so an exception in one row is printed to the log and not thrown.
 */
package com.dorvalix.ft_my.adapter;

import android.content.Context;

import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.dorvalix.ft_my.R;
import com.dorvalix.ft_my.model.HistoryShopBean;

import java.util.List;

/**
 * 描    述：历史到访门店
 */

public class HistoryShopAdapter extends CommonAdapter<HistoryShopBean.DataBean.ListBean> {

    public HistoryShopAdapter(Context context, int layoutId, List<HistoryShopBean.DataBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HistoryShopBean.DataBean.ListBean item, int position) {
        try {
            // Prefixing an empty string turns a null name or address into the text "null" rather
            // than passing null to setText.
            holder.setText(R.id.tv_shop_name, "" + item.getName());
            holder.setText(R.id.tv_address, "" + item.getAddress());

            // Status codes map as follows: 10 is open, 20 is resting, 90 is closed, and any other
            // code is unknown. A null status throws here, and the catch then skips the styling
            // that follows for that row.
            holder.setText(R.id.tv_business_state, item.getOpenStatus().equals("10") ? "营业中" :
                    item.getOpenStatus().equals("20") ? "休息中" :
                            item.getOpenStatus().equals("90") ? "已关闭" : "未知");
            // Only code 10 gets the shape_corner_95 background; every other code, known or not,
            // ends on the gray shape.
            holder.setBackgroundRes(R.id.tv_business_state, item.getOpenStatus().equals("10") ? R.drawable.shape_corner_95 :
                    item.getOpenStatus().equals("20") ? R.drawable.shape_corner_gray :
                            item.getOpenStatus().equals("90") ? R.drawable.shape_corner_gray : R.drawable.shape_corner_gray);
            // Only code 10 is colored purple; all other codes use black_60.
            holder.setTextColor(R.id.tv_business_state, item.getOpenStatus().equals("10") ?
                    mContext.getResources().getColor(R.color.purple) :
                    item.getOpenStatus().equals("20") ? mContext.getResources().getColor(R.color.black_60) :
                            item.getOpenStatus().equals("90") ? mContext.getResources().getColor(R.color.black_60) :
                                    mContext.getResources().getColor(R.color.black_60));

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
