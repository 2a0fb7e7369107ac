/*
 * Shows the lines of an order, with each line's getType value picking the layout: 0 gives a
 * product row and 1 gives a gift row. Both rows load the image with Glide and show the name, the
 * price after a currency sign, the quantity after an "X", and the full product name. The product
 * row also wires a "see gift" link. A line whose type is neither value matches no delegate here.
 */
package com.dorvalix.ft_sort.adapter.order;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallador.lib_commin_ui.recyclerview.MultiItemTypeAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ItemViewDelegate;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.model.order.OrderListBean;

import java.util.List;

public class OrderProductsAdapter extends MultiItemTypeAdapter<OrderListBean.DataBean.ListBean.OrderItemListBean> {
    private Context context;
    public static final int PRODUCT_TYPE = 0;//商品
    public static final int GIFT_TYPE = 1;//赠品

    public OrderProductsAdapter(Context context, List<OrderListBean.DataBean.ListBean.OrderItemListBean> list) {
        super(context, list);
        // Each delegate is registered under the same constant its isForViewType tests, so the
        // registration key and the type check agree.
        addItemViewDelegate(PRODUCT_TYPE, new ProductItemDelegate());
        addItemViewDelegate(GIFT_TYPE, new GiftItemDelegate());
    }


    public class ProductItemDelegate implements ItemViewDelegate<OrderListBean.DataBean.ListBean.OrderItemListBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_order_detail__item_product;
        }

        @Override
        public boolean isForViewType(OrderListBean.DataBean.ListBean.OrderItemListBean item, int position) {
            // Only lines whose type is 0 are drawn by this delegate.
            int itemType = item.getType();
            return itemType == PRODUCT_TYPE;
        }

        @Override
        public void convert(ViewHolder holder, final OrderListBean.DataBean.ListBean.OrderItemListBean o, int position) {

            ImageView iv_product = (ImageView) holder.getView(R.id.iv_product);
            TextView tv_see_gift = (TextView) holder.getView(R.id.tv_see_gift);
            TextView tv_title = (TextView) holder.getView(R.id.tv_title);
            TextView tv_price = (TextView) holder.getView(R.id.tv_price);
            TextView tv_count = (TextView) holder.getView(R.id.tv_count);
            TextView tv_specs = (TextView) holder.getView(R.id.tv_specs);
            Glide.with(mContext).load(o.getProductImage()).into(iv_product);

            tv_title.setText(o.getProductName());
            // The price is joined unformatted, so 9.9 reads "￥9.9" and 10.0 reads "￥10.0".
            tv_price.setText("￥" + o.getPrice());
            // A quantity of 3 reads "X3".
            tv_count.setText("X" + o.getQuantity());
            // The full product name goes into the specs field, not a separate spec lookup.
            tv_specs.setText(o.getProductFullName());

            tv_see_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // TODO: 查看关联赠品

                }
            });

        }
    }


    /**
     * Binds a gift line to its own layout. It shows the same fields as the product row, but writes
     * the count to tv_gift_count and has no see-gift link.
     */
    public class GiftItemDelegate implements ItemViewDelegate<OrderListBean.DataBean.ListBean.OrderItemListBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.gift_item_product;
        }

        @Override
        public boolean isForViewType(OrderListBean.DataBean.ListBean.OrderItemListBean item, int position) {
            // Only lines whose type is 1 reach this delegate.
            int itemType = item.getType();
            return itemType == GIFT_TYPE;
        }

        @Override
        public void convert(ViewHolder holder, final OrderListBean.DataBean.ListBean.OrderItemListBean o, int position) {

            ImageView iv_product = (ImageView) holder.getView(R.id.iv_product);
            TextView tv_title = (TextView) holder.getView(R.id.tv_title);
            TextView tv_price = (TextView) holder.getView(R.id.tv_price);
            TextView tv_gift_count = (TextView) holder.getView(R.id.tv_gift_count);
            TextView tv_specs = (TextView) holder.getView(R.id.tv_specs);
            Glide.with(mContext).load(o.getProductImage()).into(iv_product);

            tv_title.setText(o.getProductName());
            tv_price.setText("￥" + o.getPrice());
            tv_gift_count.setText("X" + o.getQuantity());
            tv_specs.setText(o.getProductFullName());





        }
    }


}
