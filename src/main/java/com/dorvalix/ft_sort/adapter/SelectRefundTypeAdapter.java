/*
 * Shows the two refund choices as list rows: position 0 offers a refund with no goods returned,
 * position 1 a return plus refund. The strings in the data list are never read, so only the list's
 * size decides how many rows appear.
 */
package com.dorvalix.ft_sort.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.dorvalix.ft_sort.R;

import java.util.List;

public class SelectRefundTypeAdapter extends CommonAdapter<String> {
    private Context context;

    public SelectRefundTypeAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_select_refund_type, datas);

    }

    @Override
    protected void convert(ViewHolder holder, String o, int position) {
        ImageView iv = holder.getView(R.id.iv);

        // Title, description and icon come from the row position alone, not from the item. A row
        // past index 1 gets none of these set, so it keeps whatever the layout or a recycled view
        // already holds.
        if (position == 0) {
            holder.setText(R.id.tv_title, "我要退款(无需退货)");
            holder.setText(R.id.tv_des, "未收到货, 或无需退货仅需退款");
            iv.setImageResource(R.mipmap.ico_refund_money);

        } else if (position == 1) {
            holder.setText(R.id.tv_title, "我要退货退款");
            holder.setText(R.id.tv_des, "已收到货, 需要退还收到的货物");
            iv.setImageResource(R.mipmap.ico_refund_all);
        }
    }


}
