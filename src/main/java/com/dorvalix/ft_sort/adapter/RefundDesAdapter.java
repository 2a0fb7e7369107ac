/*
 * Shows a list of strings, one per row, setting each string as the text of the row's tv_des view.
 */
package com.dorvalix.ft_sort.adapter;

import android.content.Context;

import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.dorvalix.ft_sort.R;

import java.util.List;

public class RefundDesAdapter extends CommonAdapter<String> {
    private Context context;

    public RefundDesAdapter(Context context, List<String> datas
    ) {
        //布局
        super(context, R.layout.item_refund_des, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        holder.setText(R.id.tv_des,s);
    }

}
