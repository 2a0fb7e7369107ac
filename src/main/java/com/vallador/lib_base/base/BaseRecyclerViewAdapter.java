/*
 * Inflates the same layout for every row, wraps it in a BaseViewHolder, and hands each row's item
 * and position to the subclass's bindData. After binding, it sets a click listener on the row view
 * that forwards to the optional item listener. The adapter keeps the list it is given, not a copy,
 * so the list's own changes show after the usual notify calls.
 */
package com.vallador.lib_base.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over one row layout; subclasses fill a row in bindData. A tap on a row is reported
 * with its position to the item click listener.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
	protected Context context;
	protected List<T> dataList;
	private final int layoutId;
	private OnItemClickListener onItemClickListener;

	public BaseRecyclerViewAdapter(Context context, List<T> dataList, int layoutId) {
		this.context = context;
		this.dataList = dataList;
		this.layoutId = layoutId;
	}

	@NonNull
	@Override
	public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		return new BaseViewHolder(context, itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
		bindData(holder, dataList.get(position), position);
		// The row listener is set again on every bind. It looks up onItemClickListener and
		// getAdapterPosition() at the moment of the click, so a listener set later still works and
		// a row that has moved reports where it is now.
		holder.itemView.setOnClickListener(v -> {
			if (onItemClickListener != null) {
				onItemClickListener.onItemClick(v, holder.getAdapterPosition());
			}
		});
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows, so onBindViewHolder is never called with it.
		return dataList == null ? 0 : dataList.size();
	}

	protected abstract void bindData(BaseViewHolder holder, T data, int position);

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
