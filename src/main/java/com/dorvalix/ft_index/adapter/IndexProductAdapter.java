/*
 * Binds ProductDetailBean.DataBean items to product cards in item_index_product, showing image,
 * name, subtitle, current price and market price. Each bind looks up the row's views, marks the
 * original-price view with Utils.drawTextCenterLine, loads the image with Glide and then writes
 * the text fields.
 */
package com.dorvalix.ft_index.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.dorvalix.ft_index.R;

import java.util.List;

public class IndexProductAdapter extends CommonAdapter<ProductDetailBean.DataBean> {
    private Context context;

    public IndexProductAdapter(Context context, List<ProductDetailBean.DataBean> mDatas) {
        super(context, R.layout.item_index_product, mDatas);

        // Kept so convert can hand it to Glide.
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, ProductDetailBean.DataBean bean, int position) {

        ImageView iv_photo = holder.getView(R.id.iv_product);
        TextView tv_des = holder.getView(R.id.tv_des);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView realPriceTV = holder.getView(R.id.tv_real_price);
        TextView originalPriceTV = holder.getView(R.id.tv_original_price);
        TextView gotoPay = holder.getView(R.id.tv_goto_pay);
        Utils.drawTextCenterLine(originalPriceTV);

        Glide.with(context)
                .load(bean.getImage())
                .fallback(R.drawable.ico_get_pic_failure)
                .error(R.drawable.ico_get_pic_failure)
                .into(iv_photo);
        tv_title.setText(bean.getName());
        // The price goes through Utils.getDeciFormat with the pattern "0.0", one digit after the
        // point; read as a DecimalFormat pattern, 19.99 would show as 20.0.
        realPriceTV.setText("" + Utils.getDeciFormat("0.0").format(bean.getPrice()));
        // Prefixing "" turns the value into a String for setText whatever its type; the market
        // price is shown unformatted.
        originalPriceTV.setText("" + bean.getMarketPrice());
        tv_des.setText("" + bean.getSubTitle());
    }
}
