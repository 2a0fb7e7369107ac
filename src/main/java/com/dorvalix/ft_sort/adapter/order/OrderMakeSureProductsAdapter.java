/*
 * Shows each product in an order being confirmed: its image, name, first SKU price, first spec
 * value and quantity.
 */
package com.dorvalix.ft_sort.adapter.order;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.dorvalix.ft_sort.R;

import java.util.List;

public class OrderMakeSureProductsAdapter extends CommonAdapter<ProductDetailBean.DataBean> {
    private Context context;

    public OrderMakeSureProductsAdapter(Context context, List<ProductDetailBean.DataBean> datas) {
        super(context, R.layout.item_order_make_sure_product, datas);

    }

    @Override
    protected void convert(ViewHolder holder, ProductDetailBean.DataBean o, int position) {

        TextView tv_specs = (TextView) holder.getView(R.id.tv_specs);
        TextView tv_count = (TextView) holder.getView(R.id.tv_count);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        LinearLayout ll_head = (LinearLayout) holder.getView(R.id.ll_head);
        TextView tv_store_type = (TextView) holder.getView(R.id.tv_store_type);

        ImageView iv_product = (ImageView) holder.getView(R.id.iv_product);
        Glide.with(mContext).load(o.getImage()).into(iv_product);
        tv_title.setText(o.getName());
        // Reads index 0 of getSkus, so every product needs at least one SKU or get(0) throws
        // IndexOutOfBoundsException. For example, a SKU priced 25.0 shows as "￥25.0".
        tv_price.setText("￥" + o.getSkus().get(0).getPrice() + "");
        // Reads the first spec and that spec's first value, so both lists must be non-empty. Only
        // one spec name is shown even when a product has several.
        tv_specs.setText("规格：" + o.getSpecs().get(0).getSpecValues().get(0).getName() + "");
        // Adds an "x" prefix, so a quantity of 2 reads "x2".
        tv_count.setText("x" + o.getQuantity());
    }


}
