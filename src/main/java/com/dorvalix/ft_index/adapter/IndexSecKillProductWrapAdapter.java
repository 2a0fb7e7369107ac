/*
 * Renders a list of limited-time sale sections, each row holding a head image and a nested
 * vertical list of that section's products. Each bind builds a fresh IndexSecKillProductAdapter
 * for the section and passes it the section's start time. It then attaches a click listener that
 * opens product detail with the product id and a start-time value derived here.
 */
package com.dorvalix.ft_index.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.service.impl.SortImpl;
import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.MultiItemTypeAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.dorvalix.ft_index.R;
import com.dorvalix.ft_index.bean.SecKillProductBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IndexSecKillProductWrapAdapter extends CommonAdapter<SecKillProductBean.DataBean> {
    private Context context;
    SimpleDateFormat simpleDateFormat;
    /**
     * Rewritten on every bind: the future start time in epoch milliseconds as text, or an empty
     * string once the sale has begun.
     */
    private String transStartTime;

    public IndexSecKillProductWrapAdapter(Context context, List<SecKillProductBean.DataBean> mDatas) {
        super(context, R.layout.item_index_sec_kill_wrap_product, mDatas);

        this.context = context;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    protected void convert(ViewHolder holder, SecKillProductBean.DataBean dataBean, int position) {

        ImageView head = holder.getView(R.id.iv_activity_head);
        Glide.with(mContext).load(dataBean.getHeadImage()).into(head);
        String endTime = dataBean.getEndTime();
        RecyclerView recyclerView = holder.getView(R.id.rv_sec_kill_product);
        // A LinearLayoutManager built with only a context lays items out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        List<ProductDetailBean.DataBean> products = dataBean.getProducts();
        String startTime = dataBean.getStartTime();
        IndexSecKillProductAdapter wrapAdapter = new IndexSecKillProductAdapter(mContext, products);
        wrapAdapter.setStartTime(startTime);
        try {
            Date parse = simpleDateFormat.parse(startTime);
            // Compared against System.currentTimeMillis, so a start at exactly the current
            // millisecond counts as started and yields the empty string.
            if (parse.getTime() > System.currentTimeMillis()) {
                transStartTime = parse.getTime() + "";

            } else {
                transStartTime = "";
            }
        } catch (ParseException e) {
            e.printStackTrace();

        }
        // keep this section's start time for its own click listener
        final String itemStartTime = transStartTime;

        recyclerView.setAdapter(wrapAdapter);
        // Stops the inner list from scrolling on its own, so scroll gestures are handled by the
        // outer list.
        recyclerView.setNestedScrollingEnabled(false);
        // The position indexes the same products list given to the inner adapter, so the clicked
        // row maps to its product id.
        wrapAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //限时购点击
                SortImpl.getInstance().gotoProductDetail(mContext,products.get(position).getId(),itemStartTime);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

    }
}
