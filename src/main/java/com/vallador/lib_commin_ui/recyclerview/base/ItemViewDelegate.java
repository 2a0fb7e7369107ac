package com.vallador.lib_commin_ui.recyclerview.base;

/**
 * One kind of row in a MultiItemTypeAdapter: its layout, which items it shows, and how.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    /**
     * Return true when this delegate draws the item. The lowest view type that claims it wins.
     */
    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
