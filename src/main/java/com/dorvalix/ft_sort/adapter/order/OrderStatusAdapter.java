/*
 * Shows a user's orders as a list whose rows are either an order card or an empty-state card,
 * chosen by each item's type field. Binding an order card first stores that row's status,
 * container and button views in shared fields. It then resets the buttons and lets
 * getOrderStatusText pick the status label, the visible buttons and their styles. Each button
 * carries the row index as its tag, and onClick maps that index plus the order status to an
 * action: pay, review, after-sales detail, confirm receipt, view logistics or delete.
 */
package com.dorvalix.ft_sort.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.dorvalix.ft_sort.model.RefreshBean;
import com.dorvalix.ft_sort.model.order.OrderListBean;
import com.dorvalix.ft_sort.model.order.OrderResultBean;
import com.dorvalix.ft_sort.order.MyOrderActivity;
import com.dorvalix.ft_sort.order.PayActivity;
import com.dorvalix.ft_sort.refund.RefundDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Both delegates are registered against the same backing list. An item whose type is neither
 * ORDER_TYPE nor ORDER_NODATA_TYPE matches no delegate.
 */
public class OrderStatusAdapter extends MultiItemTypeAdapter<OrderListBean.DataBean.ListBean> implements View.OnClickListener, UnifyPayListener {
    public static final int ORDER_TYPE = 0;
    public static final int ORDER_NODATA_TYPE = 1;
    /**
     * Set nowhere in this class; the code uses the base class's mContext instead.
     */
    private Context context;
    private boolean isPaying;
    /**
     * The same list object handed to the base adapter, so the removals in deleteOrder change what
     * the base adapter shows.
     */
    List<OrderListBean.DataBean.ListBean> datas;
    /**
     * The status label and the three buttons of the row bound most recently. Each convert call
     * overwrites them, so initButtonVisiable and getOrderStatusText act on that row's views.
     */
    TextView tv_order_status;
    TextView tv_left;
    TextView tv_center;
    TextView tv_right;
    /**
     * Container of the three buttons. NO_SEND hides it entirely; every other bind makes it visible
     * again.
     */
    View three_button;
    /**
     * Written by gotoPay together with selectPosition. The list index of the order last sent to
     * payment is kept there.
     */
    String orderId;
    int selectPosition;

    String alipayData;
    /**
     * The constructor's selectPosition argument ends up here, not in the selectPosition field. It
     * is sent unchanged with the refresh event after confirming receipt and as an extra to the pay
     * screen.
     */
    int refreshPostion;

    public OrderStatusAdapter(Context context, List<OrderListBean.DataBean.ListBean> datas, int selectPosition) {
        super(context, datas);
        this.datas = datas;
        this.refreshPostion = selectPosition;
        // The type values double as view-type keys, and isForViewType in each delegate compares
        // item.getType() against the same constants.
        addItemViewDelegate(ORDER_TYPE, new ORDERItemDelegate());
        addItemViewDelegate(ORDER_NODATA_TYPE, new ORDERNODATAItemDelegate());
    }

    public class ORDERItemDelegate implements ItemViewDelegate<OrderListBean.DataBean.ListBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_order_status;
        }

        @Override
        public boolean isForViewType(OrderListBean.DataBean.ListBean item, int position) {
            return item.getType() == ORDER_TYPE;
        }

        @Override
        public void convert(ViewHolder holder, OrderListBean.DataBean.ListBean orderListBean, int i) {
            three_button = holder.getView(R.id.three_button);
            TextView tv_store_type = holder.getView(R.id.tv_store_type);
            tv_store_type.setText(orderListBean.getSupName());
            List<OrderListBean.DataBean.ListBean.OrderItemListBean> list = orderListBean.getOrderItemList();
            RecyclerView rv_products = holder.getView(R.id.rv_products);
            // A fresh vertical layout manager is set on each bind along with the adapter.
            rv_products.setLayoutManager(new LinearLayoutManager(mContext));
            OrderProductsAdapter orderProductsAdapter = new OrderProductsAdapter(mContext, list);
            rv_products.setAdapter(orderProductsAdapter);
            TextView tv_sum_money = holder.getView(R.id.tv_sum_money);
            TextView tv_sum_product = holder.getView(R.id.tv_sum_product);
            tv_order_status = holder.getView(R.id.tv_order_status);
            tv_left = holder.getView(R.id.tv_left);
            tv_center = holder.getView(R.id.tv_center);
            tv_right = holder.getView(R.id.tv_right);
            String orderStatus = orderListBean.getOrderStatus();
            // The reset must come before getOrderStatusText, which only switches on the buttons it
            // needs. Without it, a recycled row could keep buttons from a different status.
            initButtonVisiable();
            tv_order_status.setText(getOrderStatusText(orderStatus, orderListBean));
            // Counts order lines rather than quantities, and expects getOrderItemList to be
            // non-null.
            tv_sum_product.setText("共计 " + list.size() + " 件商品");
            tv_sum_money.setText("￥" + orderListBean.getOrderAmount());
            // Clicks from all rows go to this adapter's onClick, which tells the rows apart by
            // tag, not by listener.
            initEvent();
            // The tag is the bound position minus one, and onClick uses it directly as an index
            // into datas. For example, a row bound at position 3 tags its buttons with 2, so a
            // click reads datas.get(2).
            tv_left.setTag(i - 1);
            tv_center.setTag(i - 1);
            tv_right.setTag(i - 1);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each button's slot, so the right button stays in place when
     * left or center are hidden.
     */
    private void initButtonVisiable() {
        three_button.setVisibility(View.VISIBLE);
        tv_left.setVisibility(View.INVISIBLE);
        tv_center.setVisibility(View.INVISIBLE);
        tv_right.setVisibility(View.INVISIBLE);
    }

    private void initEvent() {
        tv_left.setOnClickListener(this);
        tv_center.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    /**
     * Returns the label and sets button visibility, text and colours as side effects on the
     * current row's views. A null or empty status shows a toast and returns an empty label with
     * all buttons still invisible. An unmatched status also returns an empty label.
     */
    public String getOrderStatusText(String orderStatus, OrderListBean.DataBean.ListBean orderListBean) {
        if (StringHelper.isNull(orderStatus)) {
            String orderStatusText = "";
            Utils.showToast("订单状态为空");
            return orderStatusText;
        } else {
            // Default right-button style. Only REFUNDING, CANCEL and COMPLETE override it with the
            // neutral style, so a recycled row always starts from violet.
            tv_right.setBackgroundResource(R.drawable.order_corner_violet);
            tv_right.setTextColor(mContext.getResources().getColor(R.color.violet95));


            boolean isLocked = false;
            String deliveryLockFlag = orderListBean.getDeliveryLockFlag();
            //1: 锁定
            if (!StringHelper.isNull(deliveryLockFlag)) {
                if (deliveryLockFlag.equals("1")) {
                    isLocked = true;
                }
            }
            //物流状态为10或20
            boolean shippingStatus = false;
            String rawShippingStatus = orderListBean.getShippingStatus();
            if (!StringHelper.isNull(rawShippingStatus)) {
                if (rawShippingStatus.equals("10") || rawShippingStatus.equals("20")) {
                    shippingStatus = true;
                }
            }
            // A locked order whose shipping status is 10 or 20 shows "发货中" in both NO_SEND and
            // SEND_GOODS. For example, deliveryLockFlag "1" with shippingStatus "20" under NO_SEND
            // gives "发货中", while flag "0" gives "待发货".
            switch (orderStatus) {
                case OrderConstant.OrderStatus.NO_PAY:
                    //待付款
                    tv_order_status.setTextColor(mContext.getResources().getColor(R.color.redD3));
                    tv_right.setVisibility(View.VISIBLE);
                    tv_right.setText("去付款");
                    // This second colour call wins, so an unpaid order's label ends up violet like
                    // the others.
                    tv_order_status.setTextColor(mContext.getResources().getColor(R.color.violet95));
                    return "待付款";
                case OrderConstant.OrderStatus.NO_SEND:
                    // Unshipped orders get no actions at all, not just hidden buttons.
                    three_button.setVisibility(View.GONE);
                    tv_order_status.setTextColor(mContext.getResources().getColor(R.color.violet95));
                    if (isLocked && shippingStatus) {
                        return "发货中";
                    }
                    return "待发货";
                case OrderConstant.OrderStatus.SEND_GOODS:
                    String shippingMethod = orderListBean.getShippingMethod();
                    //配送方式
                    if (!StringHelper.isNull(shippingMethod)) {
                        // Only this shipping method shows the logistics button before the lock
                        // check. A locked order in shipment therefore gets it only when shipped by
                        // this method.
                        if (shippingMethod.equals(OrderConstant.ShippingMethod.DELIVER_SEND)) {
                            tv_center.setVisibility(View.VISIBLE);
                            tv_center.setText("查看物流");
                        }
                    }
                    tv_right.setVisibility(View.VISIBLE);
                    tv_right.setText("确认收货");
                    tv_order_status.setTextColor(mContext.getResources().getColor(R.color.violet95));
                    if (isLocked && shippingStatus) {
                        return "发货中";
                    }
                    // Reached for every unlocked or not-yet-shipping order, whatever its shipping
                    // method.
                    tv_center.setVisibility(View.VISIBLE);
                    tv_center.setText("查看物流");
                    return "待收货";
                case OrderConstant.OrderStatus.RECEIVED:
                    tv_right.setVisibility(View.VISIBLE);
                    tv_right.setText("评价");
                    tv_order_status.setTextColor(mContext.getResources().getColor(R.color.violet95));
                    tv_center.setVisibility(View.VISIBLE);
                    tv_center.setText("查看物流");
                    return "待评价";
                case OrderConstant.OrderStatus.REFUNDING:
                    tv_right.setVisibility(View.VISIBLE);
                    tv_right.setText("查看售后进度");
                    tv_right.setBackgroundResource(R.drawable.order_corner_common);
                    tv_right.setTextColor(mContext.getResources().getColor(R.color.black_80));
                    return "售后中";
                case OrderConstant.OrderStatus.CANCEL:
                    tv_right.setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.VISIBLE);
                    tv_right.setText("删除订单");
                    tv_right.setBackgroundResource(R.drawable.order_corner_common);
                    tv_right.setTextColor(mContext.getResources().getColor(R.color.black_80));
                    return "取消作废";
                case OrderConstant.OrderStatus.COMPLETE:
                    // The delete action appears only when the server marks the completed order as
                    // deletable. onClick checks isCanDel again before deleting.
                    if (orderListBean.isCanDel()) {
                        tv_center.setVisibility(View.VISIBLE);
                        tv_center.setText("删除订单");
                    }
                    tv_right.setVisibility(View.VISIBLE);
                    tv_right.setText("查看物流");
                    tv_right.setBackgroundResource(R.drawable.order_corner_common);
                    tv_right.setTextColor(mContext.getResources().getColor(R.color.black_80));
                    return "订单完成";
            }
            return "";
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        OrderListBean.DataBean.ListBean orderListBean = datas.get((int) view.getTag());
        String status = orderListBean.getOrderStatus();
        // The center button means logistics for shipped and received orders and delete for
        // completed ones, matching the labels getOrderStatusText sets.
        if (id == R.id.tv_center) {
            if (status.equals(OrderConstant.OrderStatus.SEND_GOODS) || status.equals(OrderConstant.OrderStatus.RECEIVED)) {
                //查看物流
                seeLogidtics((int) view.getTag());
            } else if (status.equals(OrderConstant.OrderStatus.COMPLETE)) {

                if (datas.get((int) view.getTag()).isCanDel()) {
                    deleteOrder((int) view.getTag());
                }
            }
        } else if (id == R.id.tv_right) {
            switch (status) {
                case OrderConstant.OrderStatus.NO_PAY:
                    //去付款
                    gotoPay((int) view.getTag());
                    break;
                case OrderConstant.OrderStatus.RECEIVED:
                    //去评价
                    gotoComment((int) view.getTag());
                    break;
                case OrderConstant.OrderStatus.REFUNDING:
                    //售后中
                    gotoRefundDetail((int) view.getTag());
                    break;
                case OrderConstant.OrderStatus.SEND_GOODS:
                    //确认收货
                    confirmReceive((int) view.getTag());
                    break;
                case OrderConstant.OrderStatus.CANCEL:
                    //取消作废
                    deleteOrder((int) view.getTag());
                    break;
                case OrderConstant.OrderStatus.COMPLETE:
                    //查看物流
                    seeLogidtics((int) view.getTag());
                    break;
            }
        }
    }

    /**
     * The removal uses the index captured when the request started. Both the removal and the
     * notifications run only when the server reports success; on failure the list is untouched and
     * the error message is shown as a toast.
     */
    private void deleteOrder(final int position) {
        RequestCenter.deleteCompletedOrder(datas.get(position).getId(), new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                Utils.showToast("删除订单成功");
                datas.remove(position);
                notifyItemRemoved(position);
                // A full refresh follows the targeted removal so every remaining row is rebound
                // and its buttons get a fresh index tag.
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(OkHttpException reasonObj) {
                Utils.showToast(reasonObj.getEmsg());
            }
        });
    }

    private void gotoRefundDetail(int position) {
        OrderListBean.DataBean.ListBean orderListBean = datas.get(position);
        Intent intent = new Intent(mContext, RefundDetailActivity.class);
        // Passes the first order line's orderId, so the order must have at least one item.
        intent.putExtra("orderId", orderListBean.getOrderItemList().get(0).getOrderId());
        intent.putExtra("sn", orderListBean.getSn());
        intent.putExtra("detailType", "orderId");
        mContext.startActivity(intent);
    }


    private void seeLogidtics(int position) {
        OrderListBean.DataBean.ListBean orderListBean = datas.get(position);
        String id = orderListBean.getId();
        // Store-delivery orders open the store delivery screen; any other method, including
        // unknown ones, opens the general logistics screen. equals is called on the shipping
        // method, so it must be non-null.
        if (orderListBean.getShippingMethod().equals(OrderConstant.ShippingMethod.STORE_SEND)) {
            StoreDeliveryImpl.getInstance().startStoredelivetyActivity(mContext, id);
        } else {
            LogisticsImpl.getInstance().startLogisticsActivity(mContext, id);
        }
    }

    private void gotoComment(int position) {
        Intent intent = new Intent(mContext, SubmitCommentActivity.class);
        // The whole list item goes to the review screen as an extra, so the bean type must be
        // serializable or parcelable for the Intent.
        intent.putExtra("products", datas.get(position));
        mContext.startActivity(intent);
    }

    /**
     * Sends nothing until the user confirms in the popup. On success it does not change datas
     * itself. Instead it posts a sticky RefreshBean carrying refreshPostion so a subscriber can
     * reload that list.
     */
    private void confirmReceive(final int position) {
        CancelNotifyPop confirmCancel = new CancelNotifyPop(mContext);
        confirmCancel.setmConfirmInterface(new CancelNotifyPop.ConfirmInterface() {
            @Override
            public void confirm() {
                RequestCenter.getConfirmDelivery(datas.get(position).getId(), new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object reasonObj) {
                        RefreshBean refreshBean = new RefreshBean();
                        refreshBean.setReFreshPosition(refreshPostion);
                        // Sticky posting keeps the event available to a subscriber that registers
                        // after it was sent.
                        EventBus.getDefault().postSticky(refreshBean);
                    }

                    @Override
                    public void onFailure(OkHttpException reasonObj) {
                        Utils.showToast(reasonObj.getEmsg());
                    }
                });
            }
        }).bindView("是否确认已收货").showPopupWindow();

    }

    /**
     * Builds the minimal result object the pay screen needs from the list item: id, amount and sn.
     * It also forwards refreshPostion so the pay flow can report which list to refresh.
     */
    private void gotoPay(int position) {
        selectPosition = position;
        OrderListBean.DataBean.ListBean orderListBean = datas.get(selectPosition);
        orderId = orderListBean.getId();
        String orderSn = orderListBean.getSn();
        OrderResultBean.DataBean result = new OrderResultBean.DataBean();
        result.setOrderId(orderId);
        result.setOrderMoneyTotal(orderListBean.getOrderAmount());
        result.setOrderSn(orderSn);
        Intent intent = new Intent(mContext, PayActivity.class);
        intent.putExtra("data", result);
        intent.putExtra("refreshPostion", refreshPostion);
        mContext.startActivity(intent);
    }


    @Override
    public void onResult(String s, String s1) {
        Log.d("OrderStatusAdapter", "onResult resultCode=" + s + ", resultInfo=" + s1);
    }

    public class ORDERNODATAItemDelegate implements ItemViewDelegate<OrderListBean.DataBean.ListBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.common_base_empty;
        }

        @Override
        public boolean isForViewType(OrderListBean.DataBean.ListBean item, int position) {
            return item.getType() == ORDER_NODATA_TYPE;
        }

        @Override
        public void convert(ViewHolder holder, OrderListBean.DataBean.ListBean orderListBean, int i) {
            ImageView iv_no_data = holder.getView(R.id.iv_no_data);
            TextView tv_des = holder.getView(R.id.tv_des);
            TextView tv_click = holder.getView(R.id.tv_click);
            if (StringHelper.isNull(orderListBean.getErrorMsg())) {
                tv_click.setVisibility(View.VISIBLE);
                tv_click.setText("立即下单");
                tv_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MyOrderActivity) mContext).finish();
                        HomeImpl.getInstance().switchPage(1);
                    }
                });
                tv_des.setText("哎呀, 订单里面空荡荡的~");
                iv_no_data.setImageResource(R.drawable.ico_no_order_data);
            } else {
                tv_des.setText(orderListBean.getErrorMsg());
            }
        }
    }


}
