/*
 * Shows refund and after-sale orders in a list, picking for each item either a refund card or an
 * empty/error placeholder by the item's type value. To bind a card, the row's views are stored in
 * adapter-wide fields, every action view is hidden, and then the status mapper shows the message
 * and buttons that fit the refund status. Button taps come back to the adapter's own click
 * handler. It reads the row index from the view's tag and acts on the button id and refund status:
 * platform intervention, revoking the application, or opening delivery tracking. Because the view
 * fields are shared, the status mapper only changes the row bound most recently.
 */
package com.dorvalix.ft_sort.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.pop.CancelNotifyPop;
import com.vallador.lib_base.service.impl.HomeImpl;
import com.vallador.lib_base.service.impl.LogisticsImpl;
import com.vallador.lib_base.service.impl.StoreDeliveryImpl;
import com.vallador.lib_base.utils.StringHelper;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.recyclerview.MultiItemTypeAdapter;
import com.vallador.lib_commin_ui.recyclerview.base.ItemViewDelegate;
import com.vallador.lib_commin_ui.recyclerview.base.ViewHolder;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.api.OrderConstant;
import com.dorvalix.ft_sort.api.RequestCenter;
import com.dorvalix.ft_sort.comment.SubmitCommentActivity;
import com.dorvalix.ft_sort.customview.PlatformPop;
import com.dorvalix.ft_sort.model.RefreshBean;
import com.dorvalix.ft_sort.model.refund.RefundPostSaleListBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderRefundListAdapter extends MultiItemTypeAdapter<RefundPostSaleListBean.DataBean.ListBean> implements View.OnClickListener, UnifyPayListener {
    /**
     * Keys for the two item layouts. Each delegate compares them with item.getType(), so every
     * item must carry one of these values or no delegate matches it.
     */
    public static final int ORDER_TYPE = 0;
    public static final int ORDER_NODATA_TYPE = 1;
    /**
     * These fields hold the views of whichever row was bound last. Each card bind overwrites them,
     * and getOrderRefundStatusText writes into them.
     */
    TextView tv_left, tv_right, tv_msg, tv_order_status;
    LinearLayout ll_buttons;
    private boolean isPaying;
    String alipayData, orderId;
    private Context context;
    /**
     * The same list passed to the superclass. Click handlers index it with the tag value, so it
     * must stay in step with the adapter's items.
     */
    List<RefundPostSaleListBean.DataBean.ListBean> datas;

    public OrderRefundListAdapter(Context context, List<RefundPostSaleListBean.DataBean.ListBean> datas) {
        super(context, datas);
        this.datas = datas;
        addItemViewDelegate(ORDER_TYPE, new ORDERItemDelegate());
        addItemViewDelegate(ORDER_NODATA_TYPE, new ORDERNODATAItemDelegate());
    }

    /**
     * Hides every action view before a row is bound. Row views are recycled, so without this a
     * button shown for an earlier status would still be visible on a row whose status has none.
     */
    private void initButtonVisiable() {
        ll_buttons.setVisibility(View.GONE);
        tv_msg.setVisibility(View.GONE);
        tv_left.setVisibility(View.GONE);
        tv_right.setVisibility(View.GONE);
    }

    /**
     * Both buttons share this adapter as their listener, and onClick tells them apart by view id.
     */
    private void initEvent() {
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    /**
     * Maps a refund status to its label and, as a side effect, reveals the message and buttons for
     * that status on the last bound row. It expects initButtonVisiable to have run first. A status
     * that matches no case returns an empty label and leaves everything hidden.
     */
    public String getOrderRefundStatusText(String status, RefundPostSaleListBean.DataBean.ListBean listBean) {
        String statusText = "";
        // Sets the default colour on every call. Recycled rows would otherwise keep the violet
        // used for rejected refunds.
        tv_order_status.setTextColor(mContext.getResources().getColor(R.color.redD3));
        // A null or empty status shows a toast and yields an empty label.
        if (StringHelper.isNull(status)) {
            statusText = "";
            Utils.showToast("订单状态为空");
        } else {
            switch (status) {
                case OrderConstant.OrderRefundResultStatus.REFUND_STATUS_APPING:
                    statusText = "售后中";
                    break;
                // A rejected refund shows the rejection reason and both buttons. The left button
                // asks the platform to step in and the right one revokes the application.
                case OrderConstant.OrderRefundResultStatus.REFUND_STATUS_REJECT://  拒绝退款
                    statusText = "拒绝退款";
                    ll_buttons.setVisibility(View.VISIBLE);
                    tv_msg.setVisibility(View.VISIBLE);
                    tv_msg.setText(listBean.getRejectReason());
                    tv_right.setVisibility(View.VISIBLE);
                    tv_left.setVisibility(View.VISIBLE);
                    tv_left.setText("平台介入");
                    tv_right.setText("撤销申请");
                    tv_order_status.setTextColor(mContext.getResources().getColor(R.color.violet95));
                    break;
                case OrderConstant.OrderRefundResultStatus.REFUND_STATUS_PLATFORM://  平台受理中
                    tv_msg.setVisibility(View.VISIBLE);
                    tv_msg.setText(listBean.getRejectReason());
                    statusText = "平台受理中";
                    break;
                case OrderConstant.OrderRefundResultStatus.REFUND_STATUS_SUCCESS://  同意退款
                    ll_buttons.setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.VISIBLE);
                    tv_right.setText("查看物流");
                    statusText = "同意退款";
                    break;
                // The second setText replaces the rejection reason, so the fixed prompt to submit
                // shipping details is the text that shows.
                case OrderConstant.OrderRefundResultStatus.REFUND_STATUS_RETURNS:
                    tv_msg.setVisibility(View.VISIBLE);
                    tv_msg.setText(listBean.getRejectReason());
                    statusText = "售后中";
                    tv_msg.setVisibility(View.VISIBLE);
                    tv_msg.setText("商家已同意您的退货申请，请尽快提交物流信息");
                    break;
                case OrderConstant.OrderRefundResultStatus.REFUND_STATUS_CLOSE://  退款关闭
                    ll_buttons.setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.VISIBLE);
                    tv_right.setText("查看物流");
                    statusText = "退款关闭";
                    break;
            }
        }
        return statusText;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The tag holds the data index set during binding, and the same row is looked up again
        // inside each action.
        RefundPostSaleListBean.DataBean.ListBean refundData = datas.get((Integer) v.getTag());
        String stutas = refundData.getRefundStatus();

        if (id == R.id.tv_left) {
            // Switching on a String throws NullPointerException when it is null, so tapped rows
            // need a non-null refund status. Statuses without a case ignore the tap.
            switch (stutas) {/*平台拒绝 可以平台介入*/
                case OrderConstant.OrderRefundResultStatus.REFUND_STATUS_REJECT:
                    platformProcess((Integer) v.getTag());
                    break;
            }
        } else if (id == R.id.tv_right) {
            switch (stutas) {/*这些状态 可以查看物流*/
                case OrderConstant.OrderRefundResultStatus.REFUND_STATUS_SUCCESS://  同意退款
                case OrderConstant.OrderRefundResultStatus.REFUND_STATUS_CLOSE://  退款关闭
                    seeLogidtics((Integer) v.getTag());
                    break;
                case OrderConstant.OrderRefundResultStatus.REFUND_STATUS_REJECT://  拒绝退款
                    cancelApply((Integer) v.getTag());
                    break;
            }
        }
    }

    /**
     * Asks for confirmation first and only sends the revoke request for this refund id once the
     * user confirms.
     */
    private void cancelApply(int position) {
        RefundPostSaleListBean.DataBean.ListBean refundData = datas.get(position);
        String refundId = refundData.getId();
        CancelNotifyPop cancelNotifyPop = new CancelNotifyPop(mContext);
        cancelNotifyPop.bindView("确定撤销申请吗?").setmConfirmInterface(new CancelNotifyPop.ConfirmInterface() {
            @Override
            public void confirm() {
                RequestCenter.revoke(refundId, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object backData) {
                        Utils.showToast("撤销成功");
                        RefreshBean refreshBean = new RefreshBean();
                        refreshBean.setReFreshPosition(0);
                        // The event is posted as sticky, so a subscriber that registers later
                        // still receives it. Its refresh position is 0.
                        EventBus.getDefault().postSticky(refreshBean);
                    }

                    @Override
                    public void onFailure(OkHttpException e) {
                        // A failed request only shows the server's error message; the list stays
                        // as it is.
                        Utils.showToast(e.getEmsg());
                    }
                });
            }
        }).showPopupWindow();
    }

    private void platformProcess(int position) {
        RefundPostSaleListBean.DataBean.ListBean refundData = datas.get(position);
        String refundId = refundData.getId();
        PlatformPop portPop = new PlatformPop(mContext, refundId);
        portPop.showPopupWindow();
    }

    private void seeLogidtics(int position) {
        RefundPostSaleListBean.DataBean.ListBean refundData = datas.get(position);
        String expressFrom = refundData.getShippingMethod();
        String orderId = refundData.getOrderId();

        // The shipping method must be non-null, because equals is called on it. Store delivery
        // opens the store-delivery screen and any other method opens general logistics, both keyed
        // by the order id.
        if (expressFrom.equals(OrderConstant.ShippingMethod.STORE_SEND)) {/*门店配送*/
            StoreDeliveryImpl.getInstance().startStoredelivetyActivity(mContext, orderId);
        } else {
            LogisticsImpl.getInstance().startLogisticsActivity(mContext, orderId);
        }
    }

    private void gotoComment(int position) {
        Intent intent = new Intent(mContext, SubmitCommentActivity.class);
        intent.putExtra("products", datas.get(position));
        mContext.startActivity(intent);
    }

    @Override
    public void onResult(String resultCode, String resultInfo) {
        Log.d("OrderStatusAdapter", "onResult resultCode=" + resultCode + ", resultInfo=" + resultInfo);
    }

    /**
     * Binds the refund card: shop name, a nested product list, the status label with its actions,
     * and totals.
     */
    public class ORDERItemDelegate implements ItemViewDelegate<RefundPostSaleListBean.DataBean.ListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_order_refund_list;
        }

        @Override
        public boolean isForViewType(RefundPostSaleListBean.DataBean.ListBean item, int position) {
            return item.getType() == ORDER_TYPE;
        }

        @Override
        public void convert(ViewHolder holder, final RefundPostSaleListBean.DataBean.ListBean listBean, final int position) {
            List<RefundPostSaleListBean.DataBean.ListBean.ItemsBean> products = listBean.getItems();

            TextView tv_store_type = (TextView) holder.getView(R.id.tv_store_type);
            RecyclerView rv_products = (RecyclerView) holder.getView(R.id.rv_products);
            // A new layout manager and product adapter are made on every bind, so the nested list
            // always shows this item's products.
            rv_products.setLayoutManager(new LinearLayoutManager(mContext));
            rv_products.setAdapter(new OrderRefundProductsAdapter(mContext, products));


            tv_left = holder.getView(R.id.tv_left);
            tv_right = holder.getView(R.id.tv_right);
            // The tag stores the adapter position minus one. For example, position 3 is tagged 2,
            // and onClick then reads datas.get(2).
            tv_left.setTag(position - 1);
            tv_right.setTag(position - 1);
            tv_msg = holder.getView(R.id.tv_msg);
            ll_buttons = holder.getView(R.id.ll_buttons);

            TextView tv_sum_money = (TextView) holder.getView(R.id.tv_sum_money);
            TextView tv_sum_product = (TextView) holder.getView(R.id.tv_sum_product);
            tv_order_status = (TextView) holder.getView(R.id.tv_order_status);

            tv_store_type.setText(listBean.getSupName());

            String stutas = listBean.getRefundStatus();/*退货单状态*/
            initButtonVisiable();
            tv_order_status.setText(getOrderRefundStatusText(stutas, listBean));
            int productTotal = 0;
            // Adds up item quantities rather than counting lines. Two lines with quantities 2 and
            // 3 give "共计 5 件商品".
            for (int i = 0; i < products.size(); i++) {
                RefundPostSaleListBean.DataBean.ListBean.ItemsBean data = products.get(i);
                productTotal += data.getQuantity();
            }
            tv_sum_product.setText("共计 " + productTotal + " 件商品");
            tv_sum_money.setText("￥" + listBean.getRefundAmount());

            initEvent();
        }
    }

    /**
     * Placeholder row. With no error message it shows the empty-orders prompt and a reorder
     * button; otherwise it shows the error text.
     */
    public class ORDERNODATAItemDelegate implements ItemViewDelegate<RefundPostSaleListBean.DataBean.ListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.common_base_empty;
        }

        @Override
        public boolean isForViewType(RefundPostSaleListBean.DataBean.ListBean item, int position) {
            return item.getType() == ORDER_NODATA_TYPE;
        }

        @Override
        public void convert(ViewHolder holder, RefundPostSaleListBean.DataBean.ListBean bean, int position) {
            ImageView iv_no_data = holder.getView(R.id.iv_no_data);
            final TextView tv_des = holder.getView(R.id.tv_des);
            TextView tv_click = holder.getView(R.id.tv_click);
            if (StringHelper.isNull(bean.getErrorMsg())) {
                tv_click.setVisibility(View.VISIBLE);
                tv_click.setText("重新下单");
                tv_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity) mContext).finish();
                        HomeImpl.getInstance().switchPage(1);
                    }
                });
                tv_des.setText("哎呀, 订单里面空荡荡的~");
                iv_no_data.setImageResource(R.drawable.ico_no_order_data);
            } else {
                tv_des.setText(bean.getErrorMsg());
            }
        }
    }
}
