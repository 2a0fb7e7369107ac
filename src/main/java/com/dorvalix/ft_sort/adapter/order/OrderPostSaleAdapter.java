/*
 * Makes one post-sale row per string from the item_post_sale layout. convert binds nothing, so
 * each row shows the layout as inflated and the strings only set the row count.
 */
package com.dorvalix.ft_sort.adapter.order;

import android.content.Context;

import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.dorvalix.ft_sort.R;

import java.util.List;

public class OrderPostSaleAdapter extends CommonAdapter<String> {
    private Context context;

    public OrderPostSaleAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_post_sale, datas);

    }

    @Override
    protected void convert(ViewHolder holder, String o, int position) {
    }


}
