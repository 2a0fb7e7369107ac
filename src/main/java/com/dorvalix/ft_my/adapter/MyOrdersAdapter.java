/*
 * Binds each order entry to a row showing its title, an unread-count badge and an icon loaded
 * through Glide. convert runs for each row the adapter binds and keeps no state between rows.
 */
package com.dorvalix.ft_my.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvalix.ft_my.R;
import com.dorvalix.ft_my.model.Ordersbean;

import java.util.List;

/**
 * 描    述：我的订单适配器
 */

public class MyOrdersAdapter extends CommonAdapter<Ordersbean>{

    public MyOrdersAdapter(Context context, int layoutId, List<Ordersbean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Ordersbean item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        // A zero count both clears the text and hides the badge, so a recycled row shows no stale
        // number.
        if (item.getMessages() == 0) {
            holder.setText(R.id.tv_messages, "");
            holder.setVisible(R.id.tv_messages, false);
        } else if (99 < item.getMessages()) {
            holder.setText(R.id.tv_messages, "99+");
            holder.setVisible(R.id.tv_messages, true);
        } else {
            holder.setText(R.id.tv_messages, "" + item.getMessages());
            holder.setVisible(R.id.tv_messages, true);
        }
        // The value from getDrawble is handed to Glide as the model and loaded center-cropped into
        // iv_waite_pay.
        Glide.with(mContext)
                .load(item.getDrawble())
                .apply(new RequestOptions()
                        .centerCrop()
                )
                .into((ImageView) holder.getView(R.id.iv_waite_pay));
    }


}
