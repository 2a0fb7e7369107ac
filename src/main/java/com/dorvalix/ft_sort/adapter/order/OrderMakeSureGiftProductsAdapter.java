/*
 * Lists gift products on the order confirmation screen. The string items are never read, so only
 * the number of rows matters.
 */
package com.dorvalix.ft_sort.adapter.order;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.dorvalix.ft_sort.R;

import java.util.List;

public class OrderMakeSureGiftProductsAdapter extends CommonAdapter<String> {
    private Context context;

    public OrderMakeSureGiftProductsAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_order_make_sure_gift_product, datas);

    }

    @Override
    protected void convert(ViewHolder holder, String o, int position) {
        RelativeLayout rl_head = (RelativeLayout) holder.getView(R.id.rl_head);
        // Only the first row shows the header block, so three gifts share one heading. The else
        // branch hides the header again on recycled rows.
        if (position == 0) {
            rl_head.setVisibility(View.VISIBLE);
        } else {
            rl_head.setVisibility(View.GONE);
        }
    }


}
