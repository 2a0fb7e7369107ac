/*
 * ViewHolder that caches child views by id in a SparseArray, so each id is looked up with
 * findViewById once per holder while the view is found. setText returns the holder so calls can be
 * chained.
 */
package com.vallador.lib_base.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

	private SparseArray<View> views = new SparseArray<>();
	private Context context;

	public BaseViewHolder(Context context, View itemView) {
		super(itemView);
		this.context = context;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		// This is an unchecked cast, so asking for the wrong view type fails with a
		// ClassCastException where the caller assigns the result.
		return (T) view;
	}

	public BaseViewHolder setText(int textViewId, String value) {
		TextView tv = getView(textViewId);
		tv.setText(value);
		return this;
	}
	
	public View getRootView() {
		return itemView;
	}

}
