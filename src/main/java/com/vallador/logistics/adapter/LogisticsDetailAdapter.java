/*
 * Binds each step of a parcel's track, a LogisticsDetailBean.DataBeanX.DataBean, to a row of the
 * given layout, showing the step's text and its time.
 */
package com.vallador.logistics.adapter;

import android.content.Context;

import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.vallador.logistics.R;
import com.vallador.logistics.moudel.LogisticsDetailBean;

import java.util.List;

/**
 * One row per step of a parcel's track: what happened and when.
 */
public class LogisticsDetailAdapter extends CommonAdapter<LogisticsDetailBean.DataBeanX.DataBean> {

    public LogisticsDetailAdapter(Context context, int layoutId, List<LogisticsDetailBean.DataBeanX.DataBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Nothing is formatted here; both strings are shown just as the reply gave them.
     */
    @Override
    protected void convert(ViewHolder holder, LogisticsDetailBean.DataBeanX.DataBean dataBean, int position) {
        holder.setText(R.id.tv_context, dataBean.getContext());
        holder.setText(R.id.tv_time, dataBean.getTime());
    }
}
