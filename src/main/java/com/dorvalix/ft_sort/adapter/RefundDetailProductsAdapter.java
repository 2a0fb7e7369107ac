/*
 * Binds one refund-detail row per item: its centre-cropped image, name, spec, quantity, unit price
 * and refund amount, with a divider line under every row but the last. The prices are shown as
 * Java turns the numbers into text, with no rounding or currency format.
 */
package com.dorvalix.ft_sort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.model.refund.RefundDetailBean;

import java.util.List;

public class RefundDetailProductsAdapter extends CommonAdapter<RefundDetailBean.DataBean.ItemsBean> {
    private Context context;

    public RefundDetailProductsAdapter(Context context, List<RefundDetailBean.DataBean.ItemsBean> datas
    ) {
        //布局
        super(context, R.layout.item_refund_detail_products, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RefundDetailBean.DataBean.ItemsBean itemsBean, int position) {
        View view_line=holder.getView(R.id.view_line);
        // Both branches set visibility because a recycled view may come from the last row;
        // INVISIBLE hides the line but keeps its height.
        if (position==mDatas.size()-1){
            view_line.setVisibility(View.INVISIBLE);
        }else {
            view_line.setVisibility(View.VISIBLE);
        }

        //商品图片
        Glide.with(mContext).load(itemsBean.getProductImage()).apply(new RequestOptions().centerCrop()).into((ImageView) holder.getView(R.id.iv_product));
        //标题
        holder.setText(R.id.tv_title,itemsBean.getProductName());
        //规格
        holder.setText(R.id.tv_specs,"规格："+itemsBean.getProductSkuName());
        //数量
        holder.setText(R.id.tv_count,"x "+itemsBean.getQuantity());
        //单价
        holder.setText(R.id.tv_unit_price, itemsBean.getRealPrice()+"");

        //退款金额
        holder.setText(R.id.tv_refund_price, itemsBean.getRefundAmount()+"");
    }
}
