/*
 * Single-layout form of MultiItemTypeAdapter: it registers one delegate that accepts every item,
 * returns mLayoutId and forwards convert to the subclass, so every row has view type 0 and uses
 * the parent's click and binding logic.
 */
package com.vallador.lib_commin_ui.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;

import com.vallador.lib_commin_ui.recyclerview.base.ItemViewDelegate;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Adapter whose rows all share one layout; subclasses fill a row in convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected LayoutInflater mInflater;
    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        // Registered in the constructor, so it gets key 0; a delegate added later with a higher
        // key is never reached, because this one claims every item first.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return mLayoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
