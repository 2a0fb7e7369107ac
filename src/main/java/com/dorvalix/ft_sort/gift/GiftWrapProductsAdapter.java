/*
 * Shows one row per buy activity, with its name, description and a nested list of that activity's
 * gift products. For each row it builds a GiftProductsAdapter, giving it the activity's id and
 * maximum selection count so that adapter can apply its per-activity cap and single-activity rule.
 * Tapping a gift row opens ProductDetailActivity for that gift.
 */
package com.dorvalix.ft_sort.gift;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.lib_base.bean.BuyActivityBean;
import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.MultiItemTypeAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.dorvalix.ft_sort.ProductDetailActivity;
import com.dorvalix.ft_sort.R;

import java.util.List;

public class GiftWrapProductsAdapter extends CommonAdapter<BuyActivityBean> {
    private Context context;
    List<BuyActivityBean> datas;
    private SelectAllCallback mSelectAllCallback;
    /**
     * These view fields are overwritten on every bind, so they hold only the views of the most
     * recently bound row.
     */
    private RecyclerView rv_gift;
    private TextView tv_activity_name;
    private TextView tv_gift_des;

    public void setmSelectAllCallback(SelectAllCallback mSelectAllCallback) {
        this.mSelectAllCallback = mSelectAllCallback;
    }

    public GiftWrapProductsAdapter(Context context, List<BuyActivityBean> datas) {
        super(context, R.layout.item_gifts_wrap_products, datas);
        this.datas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, BuyActivityBean bean, int position) {
        rv_gift = holder.getView(R.id.rv_gift);
        tv_activity_name = holder.getView(R.id.tv_activity_name);
        tv_gift_des = holder.getView(R.id.tv_gift_des);
        tv_activity_name.setText(bean.getName());
        tv_gift_des.setText(bean.getContent());
        LinearLayoutManager manager = new LinearLayoutManager(mContext);

        rv_gift.setLayoutManager(manager);
        // Turning off nested scrolling makes the inner list scroll together with the outer one
        // instead of capturing gestures itself.
        rv_gift.setNestedScrollingEnabled(false);
        List<ProductDetailBean.DataBean> giftProducts = bean.getGiftProducts();
        // A fresh inner adapter is built each time a row is bound; its selectCount starts from the
        // gifts already checked, in step with the page-wide count on ProductDetailActivity.
        GiftProductsAdapter adapter = new GiftProductsAdapter(mContext, giftProducts);
        // Both values must be set before any checkbox is tapped, since the inner adapter reads
        // them in its click handler.
        adapter.setMyActivityId(bean.getId());
        adapter.setMaxSelectCount(bean.getMaxSelectNum());

        rv_gift.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position indexes giftProducts, the list captured for this row, so it
                // refers to the tapped gift.
                ProductDetailActivity.start(mContext, giftProducts.get(position).getId(), true);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public interface SelectAllCallback {
        void selctAll(boolean selectAll);
    }


}
