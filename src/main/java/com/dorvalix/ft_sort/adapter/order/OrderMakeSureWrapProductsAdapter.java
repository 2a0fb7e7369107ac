/*
 * Groups the products being confirmed by supplier. Each row shows a supplier name, a nested
 * vertical list of that supplier's products, and a customer-service link. The nested list is bound
 * by OrderMakeSureProductsAdapter, so data passes from each ShoppingCartsBean row down to its
 * ProductDetailBean products.
 */
package com.dorvalix.ft_sort.adapter.order;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.bean.ShoppingCartsBean;
import com.vallador.lib_base.service.impl.CustomerserviceImpl;
import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.dorvalix.ft_sort.R;

import java.util.List;

public class OrderMakeSureWrapProductsAdapter extends CommonAdapter<ShoppingCartsBean.DataBean> {
    private Context context;

    public OrderMakeSureWrapProductsAdapter(Context context, List<ShoppingCartsBean.DataBean> datas) {
        super(context, R.layout.item_order_make_sure_wrap_product, datas);

    }

    @Override
    protected void convert(ViewHolder holder, ShoppingCartsBean.DataBean o, int position) {
        TextView tv_kf = holder.getView(R.id.tv_kf);
        TextView tv_store_type = holder.getView(R.id.tv_store_type);
        tv_store_type.setText(o.getSupplierName());
        List<ProductDetailBean.DataBean> products = o.getProducts();
        // A new inner adapter and layout manager are built on every bind, so a recycled row always
        // shows the current supplier's products.
        OrderMakeSureProductsAdapter adapter = new OrderMakeSureProductsAdapter(mContext, products);
        RecyclerView rv_products = holder.getView(R.id.rv_products);
        rv_products.setLayoutManager(new LinearLayoutManager(mContext));
        rv_products.setAdapter(adapter);

        // With nested scrolling off, the inner list moves with the outer one instead of scrolling
        // on its own.
        rv_products.setNestedScrollingEnabled(false);

        tv_kf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens customer service with fixed arguments. Every supplier row sends the same
                // values, none of them taken from o.
                CustomerserviceImpl.getInstance().actionStart(mContext, "31273",false,"","");

            }
        });
    }


}
