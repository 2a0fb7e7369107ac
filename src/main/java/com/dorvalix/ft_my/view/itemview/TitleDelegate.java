/*
 * Binds the ShopBean rows whose isTitle is true to the item_title layout; each such row shows the
 * fixed text "title", whatever the bean holds.
 */
package com.dorvalix.ft_my.view.itemview;

import com.vallador.lib_commin_ui.recyclerview.base.ItemViewDelegate;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.dorvalix.ft_my.R;
import com.dorvalix.ft_my.model.ShopBean;

public class TitleDelegate implements ItemViewDelegate<ShopBean>{
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_title;
    }

    @Override
    public boolean isForViewType(ShopBean item, int position) {
        return item.isTitle();
    }

    @Override
    public void convert(ViewHolder holder, ShopBean shopBean, int position) {
        holder.setText(R.id.tv_title_left,"title");
    }
}
