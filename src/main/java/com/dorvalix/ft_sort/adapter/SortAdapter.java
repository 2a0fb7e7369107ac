/*
 * Shows a category's products as a list with more than one item type, where each item's
 * getItemType picks the delegate. Type 0 binds a product card with image, title, subtitle and
 * prices. Type 1 binds an empty-state panel whose button switches the app to another page. Both
 * delegates are registered in the constructor, and the adapter picks one for each item by asking
 * each delegate's isForViewType.
 */
package com.dorvalix.ft_sort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.service.impl.HomeImpl;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.recyclerview.MultiItemTypeAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ItemViewDelegate;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.dorvalix.ft_sort.R;

import java.util.List;

public class SortAdapter extends MultiItemTypeAdapter<ProductDetailBean.DataBean> {
    private Context context;
    /**
     * Item type that ItemDelegate matches to draw a real product card.
     */
    public static final int HAS_DATA_TYPE = 0;//正式列表
    /**
     * Item type that NODATAItemDelegate matches to draw the empty-state panel in place of a
     * product.
     */
    public static final int NODATA_TYPE = 1;

    public SortAdapter(Context context, List<ProductDetailBean.DataBean> datas) {
        super(context, datas);
        addItemViewDelegate(1, new ItemDelegate());
        addItemViewDelegate(0, new NODATAItemDelegate());
        // Stored for Glide in ItemDelegate.convert, which loads images through this context.
        this.context = context;
    }

    /**
     * Binds one product: image by URL through Glide, then name, price, subtitle and the market
     * price.
     */
    public class ItemDelegate implements ItemViewDelegate<ProductDetailBean.DataBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.fragment_item_sort;
        }

        @Override
        public boolean isForViewType(ProductDetailBean.DataBean item, int position) {
            int itemType = item.getItemType();
            return itemType == HAS_DATA_TYPE;
        }

        @Override
        public void convert(ViewHolder holder, ProductDetailBean.DataBean o, int position) {
            TextView tv_des = (TextView) holder.getView(R.id.tv_des);
            TextView tv_real_price = (TextView) holder.getView(R.id.tv_real_price);
            TextView tv_title = (TextView) holder.getView(R.id.tv_title);
            TextView tv_original_price = (TextView) holder.getView(R.id.tv_original_price);
            // Applied on every bind, so each recycled view also carries the strike line.
            Utils.drawTextCenterLine(tv_original_price);
            ImageView iv_product = (ImageView) holder.getView(R.id.iv_product);
            Glide.with(context).load(o.getImage()).into(iv_product);
            tv_title.setText(o.getName());
            // Appending "" only turns the value into its default string, with no rounding and no
            // currency sign. This differs from the market price below, which gets a "￥" prefix.
            tv_real_price.setText(o.getPrice() + "");
            // The market price, struck through, behind a currency sign.
            tv_original_price.setText("￥" + o.getMarketPrice());
            // Appending "" makes a null subtitle show as the text "null" rather than an empty
            // view.
            tv_des.setText(o.getSubTitle() + "");

        }
    }


    /**
     * Fills the shared empty layout with an image, a message saying the category has no goods, and
     * a visible button labelled for browsing elsewhere.
     */
    public class NODATAItemDelegate implements ItemViewDelegate<ProductDetailBean.DataBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.common_base_empty;
        }

        @Override
        public boolean isForViewType(ProductDetailBean.DataBean item, int position) {
            int itemType = item.getItemType();
            return itemType == NODATA_TYPE;
        }

        @Override
        public void convert(ViewHolder holder, ProductDetailBean.DataBean o, int position) {
            ImageView no_data = (ImageView) holder.getView(R.id.iv_no_data);
            TextView msg = (TextView) holder.getView(R.id.tv_des);


            TextView tv_click = (TextView) holder.getView(R.id.tv_click);
            tv_click.setVisibility(View.VISIBLE);
            tv_click.setText("去逛逛");
            tv_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the home service singleton to switch to page index 0.
                    HomeImpl.getInstance().switchPage(0);
                }
            });

            msg.setText("分类里没有商品是件忧伤的事情 先看看别的吧~");
            no_data.setImageResource(R.drawable.ico_cart_no_data);


        }
    }


}
