/*
 * Binds the ShopBean rows whose isTitle is false to the item_content layout in a multi-type list.
 * A label is shown for the current shop, and a state badge gets its background, colour and text
 * from isBusiness.
 */
package com.dorvalix.ft_my.view.itemview;

import android.view.View;

import com.vallador.lib_base.service.audio.AppGlobals;
import com.vallador.lib_commin_ui.recyclerview.base.ItemViewDelegate;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.dorvalix.ft_my.R;
import com.dorvalix.ft_my.model.ShopBean;

public class ContentDelegate implements ItemViewDelegate<ShopBean>{

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_content;
    }

    @Override
    public boolean isForViewType(ShopBean item, int position) {
        // Accepts exactly the rows that TitleDelegate rejects, so each row matches one of the two
        // delegates.
        return !item.isTitle();
    }

    @Override
    public void convert(ViewHolder holder, ShopBean shopBean, int position) {
        // INVISIBLE rather than GONE keeps the label's space, so rows line up whether or not they
        // are current.
        holder.getView(R.id.iv_label).setVisibility(shopBean.isCurrent() ? View.VISIBLE : View.INVISIBLE);
        holder.getView(R.id.tv_business_state).setBackground(
                AppGlobals.getApplication().getResources().getDrawable(shopBean.isBusiness() ? R.drawable.shape_corner_95 : R.drawable.shape_corner_gray));
        holder.setTextColor(R.id.tv_business_state, shopBean.isBusiness() ? R.color.purple_95 : R.color.bg_gray);
        holder.setText(R.id.tv_business_state, shopBean.isBusiness() ? "营业中" : "休息中");
    }
}
