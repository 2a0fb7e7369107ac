/*
 * Lists the products in a refund as image-and-price rows. Each row's data comes from the order
 * item carried in the tag of a SelectRefundReasonBean, and Glide loads the product image
 * center-cropped into the row.
 */
package com.dorvalix.ft_sort.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.model.SelectRefundReasonBean;
import com.dorvalix.ft_sort.model.refund.RefundListBean;

import java.util.List;

public class ShowRefundProductsAdapter extends CommonAdapter<SelectRefundReasonBean> {
    private Context context;

    public ShowRefundProductsAdapter(Context context, List<SelectRefundReasonBean> datas) {
        super(context, R.layout.item_show_refund_products, datas);

    }

    @Override
    protected void convert(final ViewHolder holder, final SelectRefundReasonBean o, final int position) {
        // getTag must return a non-null order item, since both the image URL and the price below
        // are read from it.
        RefundListBean.DataBean.OrderItemListBean tag = o.getTag();
        RequestOptions options = new RequestOptions()
                .centerCrop();
        Glide.with(mContext).load(tag.getProductImage()).apply(options)
                .into(((ImageView) holder.getView(R.id.iv_product)));
        // Prints the price with exactly two decimals, so 12.5 shows as "12.50" and 3 as "3.00".
        holder.setText(R.id.tv_des, String.format("%.2f", tag.getPrice()));

    }


}
