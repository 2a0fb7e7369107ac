/*
 * Fills the left-hand category column, one name per row, and marks a single row as selected. The
 * selected index lives in mPosition. The row at that index gets an enabled label and a visible
 * indicator bar, and every other row gets a disabled label and a hidden bar.
 */
package com.dorvalix.ft_sort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallador.lib_base.base.BaseRecyclerViewAdapter;
import com.vallador.lib_base.base.BaseViewHolder;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.model.SortBean;

import java.util.List;

public class SortLeftItemAdapter extends BaseRecyclerViewAdapter<SortBean.DataBean> {
    private Context mContext;
    /**
     * Index of the highlighted row; it starts at the first category.
     */
    private int mPosition = 0;

    /**
     * Only stores the index. Rows already on screen change only when they are rebound, for example
     * after the adapter is told its data changed.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public SortLeftItemAdapter(Context context, List<SortBean.DataBean> dataList) {
        super(context, dataList, R.layout.fragment_item_sort_left_item);
        mContext = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, SortBean.DataBean data, int position) {
        TextView tv_des = holder.getView(R.id.tv_des);
        View view_indicator = holder.getView(R.id.view_indicator);
        // Both branches set both views, so a recycled row never carries a stale highlight.
        if (mPosition == position) {
            tv_des.setEnabled(true);
            view_indicator.setVisibility(View.VISIBLE);
        } else {
            tv_des.setEnabled(false);
            view_indicator.setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_des, data.getName());
    }
}
