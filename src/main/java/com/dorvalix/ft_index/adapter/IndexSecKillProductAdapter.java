/*
 * Binds the products of one limited-time sale to item_index_sec_kill_product rows. One start time,
 * set through setStartTime, is shared by every row; convert parses it and compares it with the
 * current clock to choose the buy button's text and background.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IndexSecKillProductAdapter extends CommonAdapter<ProductDetailBean.DataBean> {
    private Context context;
    SimpleDateFormat simpleDateFormat;
    SimpleDateFormat saleTimeFormat;
    /**
     * Expected in yyyy-MM-dd HH:mm:ss form to match simpleDateFormat; setStartTime has to be
     * called before rows bind, because convert reads it on every bind.
     */
    private String startTime;

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public IndexSecKillProductAdapter(Context context, List<ProductDetailBean.DataBean> mDatas) {
        super(context, R.layout.item_index_sec_kill_product, mDatas);
        this.context = context;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Keeps only hour and minute inside the words for "goes on sale at", so a 20:00 start
        // shows as 20点00分开售.
        saleTimeFormat = new SimpleDateFormat("HH点mm分开售");

    }

    @Override
    protected void convert(ViewHolder holder, ProductDetailBean.DataBean dataBean, int position) {

        TextView buyStateTV = holder.getView(R.id.tv_buy);
        TextView saleCount = holder.getView(R.id.tv_sales);

        TextView tv_des = holder.getView(R.id.tv_des);
        TextView tv_real_price = holder.getView(R.id.tv_real_price);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_original_price = holder.getView(R.id.tv_original_price);
        Utils.drawTextCenterLine(tv_original_price);
        ImageView iv_photo = holder.getView(R.id.iv_product);
        Glide.with(context).load(dataBean.getImage()).into(iv_photo);

        tv_title.setText(dataBean.getName());
        tv_real_price.setText("" + Utils.getDeciFormat("0.00").format(dataBean.getPrice()));
        tv_original_price.setText("" + dataBean.getMarketPrice());
        tv_des.setText("" + dataBean.getSubTitle());
        // A positive sales count shows as that number followed by "people bought"; zero or less
        // shows a "selling fast" line instead.
        saleCount.setText(dataBean.getSales() > 0 ? dataBean.getSales() + "人已买" : "火爆抢购中");
        try {
            Date parse = simpleDateFormat.parse(startTime);
            // A start still in the future shows the sale time with bg_ff_to_f6_corner_12dp; once
            // started, the button reads "grab now" with bg_e7_corner_12dp.
            if (parse.getTime() > System.currentTimeMillis()) {
                buyStateTV.setText(saleTimeFormat.format(parse));
                buyStateTV.setBackgroundResource(R.drawable.bg_ff_to_f6_corner_12dp);
            } else {
                buyStateTV.setText("马上抢");
                buyStateTV.setBackgroundResource(R.drawable.bg_e7_corner_12dp);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
