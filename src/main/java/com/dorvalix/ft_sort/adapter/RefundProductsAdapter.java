/*
 * Binds refund-selection rows, each a SelectRefundReasonBean that carries an order item. A row
 * shows name, spec, an order-status label, a two-decimal price and a rounded image. It also has a
 * checkbox marking the item for refund and a stepper for the quantity. Both controls write into
 * the bean in mDatas, which restores them on the next bind, and report to the OnNumChangeListener.
 * That listener is called without a null check, so setOnNumChangeListener must run before the user
 * can tap a row.
 */
package com.dorvalix.ft_sort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.vallador.lib_base.view.AddAndSubView;
import com.vallador.lib_commin_ui.recyclerview.CommonAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.api.OrderConstant;
import com.dorvalix.ft_sort.model.SelectRefundReasonBean;
import com.dorvalix.ft_sort.model.refund.RefundListBean;

import java.util.List;

public class RefundProductsAdapter extends CommonAdapter<SelectRefundReasonBean> {
    private Context context;

    /**
     * Must be set before any tap, since both row handlers call it directly.
     */
    private OnNumChangeListener onNumChangeListener;
    public RefundProductsAdapter(Context context, List<SelectRefundReasonBean> datas
    ) {
        //布局
        super(context, R.layout.item_refund_products, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SelectRefundReasonBean selectRefundReasonBean, int position) {

        // The bean's tag holds the order item whose fields fill the row.
        RefundListBean.DataBean.OrderItemListBean orderItemListBean= selectRefundReasonBean.getTag();
        //标题名称
        holder.setText(R.id.tv_title,orderItemListBean.getProductName());

        //规格
        holder.setText(R.id.tv_specs,orderItemListBean.getProductFullName());

        //订单状态
        String status = "";
        // A status that matches none of the seven constants leaves the label empty.
        switch (selectRefundReasonBean.getOrderStatus()) {
            case OrderConstant.OrderStatus.NO_PAY:
                status = "待付款";
                break;
            case OrderConstant.OrderStatus.NO_SEND:
                status = "待发货";
                break;
            case OrderConstant.OrderStatus.SEND_GOODS:
                status = "已发货";
                break;
            case OrderConstant.OrderStatus.RECEIVED:
                status = "已收货";
                break;
            case OrderConstant.OrderStatus.REFUNDING:
                status = "退款中";
                break;
            case OrderConstant.OrderStatus.CANCEL:
                status = "取消作废";
                break;
            case OrderConstant.OrderStatus.COMPLETE:
                status = "订单完成";
                break;
        }
        holder.setText(R.id.tv_status,status);

        //单价
        holder.setText(R.id.tv_price,String.format("%.2f",orderItemListBean.getPrice()));

        //商品图片
        Glide.with(mContext).load(orderItemListBean.getProductImage()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into((ImageView) holder.getView(R.id.iv_product));

        CheckBox cb=holder.getView(R.id.checkbox);
        View.OnClickListener cbClick=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                // The row index comes from the tag set at bind time, so the handler updates the
                // bean of the row this checkbox shows now.
                int currentPosition = (int) checkBox.getTag();
                mDatas.get(currentPosition).setEnable(checkBox.isChecked());
                onNumChangeListener.onCheckChange(position,checkBox.isChecked());
                // Rebinds every row so the checkboxes match the beans again.
                notifyDataSetChanged();
            }
        };
        // State and tag are set on each bind because the checkbox view may have shown another row
        // before.
        cb.setChecked(selectRefundReasonBean.isEnable());
        cb.setTag(position);
        cb.setOnClickListener(cbClick);

        AddAndSubView aasv= (AddAndSubView) holder.getView(R.id.aasv);
        aasv.setType(1);
        // The refundable quantity is ordered minus already returned, for example 5 - 2 = 3; it
        // cannot go above it. The stepper shows the quantity chosen for the item, which stays
        // when the list is bound again.
        aasv.setInitValue(selectRefundReasonBean.getNum());
        // If every ordered unit was already returned, the maximum is 5 - 5 = 0.
        aasv.setMaxValue(orderItemListBean.getQuantity()-orderItemListBean.getReturnQuantity());
        aasv.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
            @Override
            public void onNumChange(View view, int oldValue, int newValue) {
                // Stored in the bean so the next bind restores it through setInitValue.
                mDatas.get(position).setNum(newValue);
                onNumChangeListener.onNumChange(position,newValue);
            }
        });

    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        this.onNumChangeListener = listener;
    }

    /**
     * 监听商品勾选状态和退款数量的变化
     */
    public interface OnNumChangeListener {

        //选中或未选中时执行事件
        void onCheckChange(int position, boolean isChecked);

        //数量改变时执行事件
        void onNumChange(int position, int num);
    }



}
