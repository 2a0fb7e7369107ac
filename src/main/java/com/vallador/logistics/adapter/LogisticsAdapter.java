/*
 * Fills one list row per parcel: convert takes one LogisticsBean.DataBean and sets the row's
 * picture, carrier name and tracking number.
 */
package com.vallador.logistics.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.vallador.logistics.R;
import com.vallador.logistics.moudel.LogisticsBean;

import java.util.List;

/**
 * One row per parcel of an order: its goods picture, carrier and tracking number.
 */
public class LogisticsAdapter extends CommonAdapter<LogisticsBean.DataBean> {

    public LogisticsAdapter(Context context, int layoutId, List<LogisticsBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, LogisticsBean.DataBean dataBean, int position) {
        ImageView iv_product = holder.getView(R.id.iv_product);
        // Glide loads the picture into the view and replaces any load still pending on the same
        // reused view.
        Glide.with(mContext).load(dataBean.getProductPic()).into(iv_product);
        holder.setText(R.id.tv_logistics_name, dataBean.getDeliveryCorpName());
        // The number gets the 运单号： prefix, so 123 shows as 运单号：123, and a null number shows as
        // 运单号：null.
        holder.setText(R.id.tv_logistics_no, "运单号：" + dataBean.getTrackingNo());
    }
}
