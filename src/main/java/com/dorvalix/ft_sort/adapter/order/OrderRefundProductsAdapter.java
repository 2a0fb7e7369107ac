/*
 * Binds each refunded product line to a row showing its image, name, price, quantity and SKU name.
 * Glide loads the image from the product image value, and the other fields are set as plain text.
 */
package com.dorvalix.ft_sort.adapter.order;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.model.refund.RefundPostSaleListBean;

import java.util.List;

public class OrderRefundProductsAdapter extends CommonAdapter<RefundPostSaleListBean.DataBean.ListBean.ItemsBean> {

    private Context context;

    public OrderRefundProductsAdapter(Context context, List<RefundPostSaleListBean.DataBean.ListBean.ItemsBean> items) {
        super(context, R.layout.activity_order_detail__item_product, items);
    }

    @Override
    protected void convert(ViewHolder holder, RefundPostSaleListBean.DataBean.ListBean.ItemsBean dataBean, int position) {
        ImageView product = holder.getView( R.id.iv_product);
        TextView title = holder.getView(R.id.tv_title);
        TextView price = holder.getView(R.id.tv_price);
        TextView count = holder.getView(R.id.tv_count);
        TextView specs = holder.getView(R.id.tv_specs);

        // Glide loads the image in the background and puts it in the view when it is ready.
        Glide.with(mContext).load(dataBean.getProductImage()).into(product);
        title.setText(dataBean.getProductName());
        // Appending an empty string turns the price into text; a plain number passed to setText
        // would be read as a resource id.
        price.setText(dataBean.getRealPrice() + "");
        // Quantity is shown with an "X" prefix, so a quantity of 2 reads "X2".
        count.setText("X" + dataBean.getQuantity());
        specs.setText(dataBean.getProductSkuName());
    }
}
