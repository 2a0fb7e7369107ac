/*
 * Fills each search result row with the product image, title, subtitle, current price and market
 * price. Tapping the row's pay button opens ProductDetailActivity for that product.
 */
package com.dorvalix.ft_sort.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.dorvalix.ft_sort.ProductDetailActivity;
import com.dorvalix.ft_sort.R;

import java.util.List;

public class SearchProductAdapter extends CommonAdapter<ProductDetailBean.DataBean> {

    private Context context;

    public SearchProductAdapter(Context context, List<ProductDetailBean.DataBean> datas) {
        super(context, R.layout.item_search_product, datas);
        // The constructor keeps its own reference to the context, which Glide uses below, while
        // the click handler starts the activity from the superclass's mContext.
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, final ProductDetailBean.DataBean data, int position) {

        ImageView ivPic = (ImageView) holder.getView(R.id.iv_product);
        TextView tvDes = (TextView) holder.getView(R.id.tv_des);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvRealPrice = (TextView) holder.getView(R.id.tv_real_price);
        TextView tvOringinPrice = (TextView) holder.getView(R.id.tv_original_price);
        TextView tvGotoPay = (TextView) holder.getView(R.id.tv_goto_pay);

        // Applied on each bind before the text is set, so recycled rows get the same treatment.
        Utils.drawTextCenterLine(tvOringinPrice);

        Glide.with(context).load(data.getImage()).into(ivPic);
        tvTitle.setText(data.getName());
        // Concatenating with an empty string turns the price into a String, so setText receives
        // text.
        tvRealPrice.setText(data.getPrice() + "");
        // The struck-through original price is the market price.
        tvOringinPrice.setText(data.getMarketPrice() + "");
        tvDes.setText(data.getSubTitle() + "");

        // The listener is replaced on each bind. Because data is final, it opens the product bound
        // to this row, not one from an earlier use of the view.
        tvGotoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                // The product's id travels under the extra key productId.
                intent.putExtra("productId", data.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
