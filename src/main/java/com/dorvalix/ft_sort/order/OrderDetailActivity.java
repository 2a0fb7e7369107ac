/*
 * Shows one order's details and routes its action buttons to pay, cancel, delete, refund,
 * logistics, review and address editing. onCreate binds the views, requests the detail by the
 * orderId extra and registers on EventBus; the response is stored in data and bindView fills the
 * screen. getOrderStatusText both returns the status texts and sets which of the three bottom
 * buttons show and their labels, while onClick reads orderStatus and the isLock/isPart flags that
 * this step sets. Cancel and delete post a sticky RefreshBean carrying the list position and close
 * the screen. Confirming receipt posts the updated data, and a "refundSuc" string event reloads
 * the detail.
 */
package com.dorvalix.ft_sort.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.greendao_generator.model.DefaultAddress;
import com.vallador.greendao_generator.model.DefaultShop;
import com.vallador.greendao_generator.util.DatabaseHelp;
import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.pop.CancelNotifyPop;
import com.vallador.lib_base.service.impl.AddressImpl;
import com.vallador.lib_base.service.impl.LogisticsImpl;
import com.vallador.lib_base.service.impl.StoreDeliveryImpl;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.StringHelper;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_commin_ui.bean.ReceiveAddressBean;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.github.nukc.stateview.StateView;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.adapter.order.OrderProductsAdapter;
import com.dorvalix.ft_sort.api.OrderConstant;
import com.dorvalix.ft_sort.api.RequestCenter;
import com.dorvalix.ft_sort.comment.SubmitCommentActivity;
import com.dorvalix.ft_sort.customview.CancelOrderPop;
import com.dorvalix.ft_sort.model.RefreshBean;
import com.dorvalix.ft_sort.model.order.OrderDetailBean;
import com.dorvalix.ft_sort.model.order.OrderListBean;
import com.dorvalix.ft_sort.model.order.OrderResultBean;
import com.dorvalix.ft_sort.model.refund.RefundPopBean;
import com.dorvalix.ft_sort.model.refund.RefundReasonBean;
import com.dorvalix.ft_sort.refund.RefundDetailActivity;
import com.dorvalix.ft_sort.refund.SelectRefundTypeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//订单详情
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    StateView stateView;
    private Toolbar toolbar;
    LinearLayout ll_self_pickup;
    TextView tv_product_count, tv_price_sum, tv_center, tv_right, tv_creat_time, tv_order_sn, tv_yh, tv_yh_price,
            tv_name, tv_phone, tv_addr, tv_store_type, tv_left, tv_express_status, tv_copy,tv_express_type;
    private TextView tv_status;
    private TextView tv_status_des;

    ScrollView sc;
    View addr_info;
    /**
     * Starts as an empty string rather than null, so the equals checks in onClick run before the
     * detail has loaded.
     */
    String orderStatus = "";
    RecyclerView rv_products;
    String alipayData;
    /**
     * List row of this order, read from the launching Intent; it is attached to the sticky events
     * posted after cancel, delete and confirm receipt so the subscriber can tell which row
     * changed.
     */
    private int position;
    String orderId;
    private boolean isPaying;
    /**
     * Id of the address last shown by showAddrValue, from whichever address type it was given.
     */
    private String receiveId;
    /**
     * isLock and isPart are recomputed by getOrderStatusText from data; onClick reads them, so
     * they hold the values from the most recent bind.
     */
    boolean isLock;
    boolean isPart;
    private TextView tv_is_default;
    TextView tv_link_store;
    TextView tv_deliver_store_name;
    TextView tv_addr_detail;
    private View view_three_button;
    private TextView tv_see_product_order;

    /**
     * Shared cancel reason list, filled once in onCreate and reused by every cancel popup, so the
     * selection flags must be reset before each show.
     */
    private ArrayList<RefundPopBean> mCancleReasonDatas = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setActivityWhiteBar(this);
        setContentView(R.layout.activity_order_detail);
        StatusBarUtil.setContentLayoutParamsOfTop(this);

        // Views must be found before intiData, because the request callback calls bindView, which
        // writes into them.
        initView();
        intiData();
        initEvent();
        // Registering here also delivers any sticky address or String event already on the bus to
        // the subscribers below.
        EventBus.getDefault().register(this);

        // Four fixed cancel reasons are built locally with only the reason text set; no server
        // list is used for them.
        RefundPopBean pop1 = new RefundPopBean();
        pop1.setSelected(false);
        RefundReasonBean.DataBean dataBean1 = new RefundReasonBean.DataBean();
        dataBean1.setReason("我不想买了");
        pop1.setDataBean(dataBean1);


        RefundPopBean pop2 = new RefundPopBean();
        pop2.setSelected(false);
        RefundReasonBean.DataBean dataBean2 = new RefundReasonBean.DataBean();
        dataBean2.setReason("无法联系店长");
        pop2.setDataBean(dataBean2);

        RefundPopBean pop3 = new RefundPopBean();
        pop3.setSelected(false);
        RefundReasonBean.DataBean dataBean3 = new RefundReasonBean.DataBean();
        dataBean3.setReason("店长发货太慢了");
        pop3.setDataBean(dataBean3);


        RefundPopBean pop4 = new RefundPopBean();
        pop4.setSelected(false);
        RefundReasonBean.DataBean dataBean4 = new RefundReasonBean.DataBean();
        dataBean4.setReason("其他原因");
        pop4.setDataBean(dataBean4);

        mCancleReasonDatas.add(pop1);
        mCancleReasonDatas.add(pop2);
        mCancleReasonDatas.add(pop3);
        mCancleReasonDatas.add(pop4);

    }


    /**
     * Null until the detail request succeeds; every method that dereferences it assumes the detail
     * has loaded.
     */
    OrderDetailBean.DataBean data;

    private void initEvent() {
        tv_copy.setOnClickListener(this);
        tv_left.setOnClickListener(this);
        tv_center.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        addr_info.setOnClickListener(this);
        tv_see_product_order.setOnClickListener(this);

    }



    /**
     * Sticky subscriber, so an address selected before registration is still delivered on
     * registration; it overwrites the consignee, phone and address that bindView shows, and stores
     * receiveId. It is taken off the bus, so it does not stand in for the address of a later order.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void receiveMessage(ReceiveAddressBean.DataBean dataBean) {
            if (dataBean != null) {
                EventBus.getDefault().removeStickyEvent(dataBean);
                showAddrValue(dataBean);
            }
        }

    /**
     * Takes Object so that both the network address bean and the locally stored DefaultAddress can
     * be shown; any other type only makes the address row visible. String concatenation shows a
     * null area or address part as the text null.
     */
    private void showAddrValue(Object dataBean) {


        if (dataBean instanceof ReceiveAddressBean.DataBean) {
            ReceiveAddressBean.DataBean defaultAddressBean = (ReceiveAddressBean.DataBean) dataBean;
            receiveId = defaultAddressBean.getId();
            tv_phone.setText(defaultAddressBean.getPhone());
            tv_name.setText(defaultAddressBean.getConsignee());
            // The default tag shows only for the default address.
            tv_is_default.setVisibility(defaultAddressBean.isDefault() ? View.VISIBLE : View.GONE);
            tv_addr.setText(defaultAddressBean.getAreaName() + defaultAddressBean.getAddress());

        } else if (dataBean instanceof DefaultAddress) {
            DefaultAddress defaultAddressBean = (DefaultAddress) dataBean;
            receiveId = defaultAddressBean.getId();
            tv_phone.setText(defaultAddressBean.getPhone());
            tv_name.setText(defaultAddressBean.getConsignee());
            tv_is_default.setVisibility(defaultAddressBean.getIsDefault() ? View.VISIBLE : View.GONE);
            tv_addr.setText(defaultAddressBean.getAreaName() + defaultAddressBean.getAddress());

        }
        addr_info.setVisibility(View.VISIBLE);

    }

    /**
     * 绑定数据
     */
    private void bindView() {

        // All three buttons are hidden first; getOrderStatusText then shows the ones the status
        // needs, and an unmatched status leaves them all hidden.
        initThreeButton();

        orderStatus = data.getOrderStatus();
        tv_name.setText(data.getConsignee());
        tv_phone.setText(data.getPhone());
        tv_addr.setText(data.getAreaName() + data.getAddress());
        tv_store_type.setText(data.getSupName());


        // Must not be null, because its size is used below for the item count.
        List orderItemList = data.getOrderItemList();

        OrderProductsAdapter orderProductsAdapter = new OrderProductsAdapter(mContext, orderItemList);
        rv_products.setAdapter(orderProductsAdapter);

        // Each of the three calls recomputes isLock/isPart and reapplies the same button setup;
        // only the returned index differs, element 0 being the short status and element 1 its
        // description.
        tv_status.setText(getOrderStatusText(data.getOrderStatus())[0]);
        tv_status_des.setText(getOrderStatusText(data.getOrderStatus())[1]);
        tv_express_status.setText(getOrderStatusText(data.getOrderStatus())[0]);

        // Counts list entries, not unit quantities: three item lines give "共计3件商品" whatever each
        // line's quantity.
        tv_product_count.setText("共计" + orderItemList.size() + "件商品");
        tv_price_sum.setText("￥" + data.getOrderAmount());
        tv_creat_time.setText(data.getCreateDate());
        tv_order_sn.setText(data.getSn());
        tv_yh.setText("运费");
        // The freight is turned into text before the check, so a value StringHelper.isNull treats
        // as empty shows ￥0 instead.
        if (StringHelper.isNull(data.getFreight() + "")) {
            tv_yh_price.setText("￥0");
        } else {
            tv_yh_price.setText("￥" + data.getFreight());
        }


        // The delivering shop comes from the local database, not from the order response; each
        // empty field leaves the layout's own text in place.
        DefaultShop defaultShop = DatabaseHelp.getmDefaultShop();
        if (defaultShop != null) {
            String name = defaultShop.getName();
            String address = defaultShop.getAddress();
            String phone = defaultShop.getPhone();
            if (!TextUtils.isEmpty(name)) {
                tv_deliver_store_name.setText(name);
            }

            if (!TextUtils.isEmpty(address)) {
                tv_addr_detail.setText(address);
            }

            // The dial listener is set only when a phone number exists, so without one the link
            // view gets no click action from here.
            if (!TextUtils.isEmpty(phone)) {
                tv_link_store.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.playPhone(mContext, phone);
                    }
                });
            }

        }

    }

    private void initThreeButton() {
        tv_left.setVisibility(View.GONE);
        tv_center.setVisibility(View.GONE);
        tv_right.setVisibility(View.GONE);

    }

    /**
     * Also called again by receiveMessages to reload after a refund; a missing position extra
     * defaults to 0.
     */
    private void intiData() {
        orderId = getIntent().getStringExtra("orderId");
        position = getIntent().getIntExtra("position", 0);



        RequestCenter.getSeeOrderDetail(orderId, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                OrderDetailBean orderDetailBean = (OrderDetailBean) responseObj;
                data = orderDetailBean.getData();

                // Runs only on success; on failure a toast shows and the screen keeps its layout
                // defaults, with orderStatus still empty.
                bindView();

            }

            @Override
            public void onFailure(OkHttpException reasonObj) {
                Utils.showToast(reasonObj.getEmsg());
            }
        });

    }


    private void initView() {
        setBackClick();
        setTitleText("订单详情");
        sc = findViewById(R.id.sc);
        tv_see_product_order = findViewById(R.id.tv_see_product_order);
        tv_is_default = findViewById(R.id.tv_is_default);
        tv_link_store = findViewById(R.id.tv_link_store);
        tv_deliver_store_name = findViewById(R.id.tv_deliver_store_name);
        tv_addr_detail = findViewById(R.id.tv_addr_detail);
        view_three_button = findViewById(R.id.view_three_button);
        tv_creat_time = findViewById(R.id.tv_creat_time);
        tv_order_sn = findViewById(R.id.tv_order_sn);
        tv_copy = findViewById(R.id.tv_copy);
        tv_yh = findViewById(R.id.tv_yh);
        tv_yh_price = findViewById(R.id.tv_yh_price);
        tv_product_count = findViewById(R.id.tv_product_count);
        tv_price_sum = findViewById(R.id.tv_price_sum);
        tv_status = findViewById(R.id.tv_status);
        tv_status_des = findViewById(R.id.tv_status_des);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_addr = findViewById(R.id.tv_addr);
        tv_store_type = findViewById(R.id.tv_store_type);
        tv_express_type = findViewById(R.id.tv_express_type);
        tv_express_status = findViewById(R.id.tv_express_status);
        addr_info = findViewById(R.id.addr_info);
        ll_self_pickup = findViewById(R.id.ll_self_pickup);

        rv_products = findViewById(R.id.rv_products);
        LinearLayoutManager rv_Manager = new LinearLayoutManager(mContext);
        rv_Manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_products.setLayoutManager(rv_Manager);


        tv_left = findViewById(R.id.tv_left);
        tv_center = findViewById(R.id.tv_center);
        tv_right = findViewById(R.id.tv_right);
        tv_center.setText("申请退款");

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_center) {

            // orderStatus is assigned only in bindView, so the button routing depends on the order
            // detail having loaded; until then it is empty and no button does anything.
            if (orderStatus.equals(OrderConstant.OrderStatus.NO_PAY)) { //待付款
                //取消订单
                showCanclePop();
            } else if (orderStatus.equals(OrderConstant.OrderStatus.SEND_GOODS) || orderStatus.equals(OrderConstant.OrderStatus.RECEIVED)) { //待收货、待评价
                //查看物流
                seeLogidtics();

            } else if (orderStatus.equals(OrderConstant.OrderStatus.COMPLETE)) { //订单完成
                gotoRefund();

            }else if (orderStatus.equals(OrderConstant.OrderStatus.NO_SEND)) { //待发货

                // In the to-ship state the center button is made visible only when the order is
                // both locked and partly shipped, and this check matches that.
                if (isLock&&isPart) {
                    seeLogidtics();
                }

            }
        } else if (v.getId() == R.id.tv_copy) {
            //复制单号
            Utils.copyUrl(tv_order_sn.getText().toString(), "复制订单编号成功");
        } else if (v.getId() == R.id.tv_left) {

            if (orderStatus.equals(OrderConstant.OrderStatus.NO_SEND) || orderStatus.equals(OrderConstant.OrderStatus.SEND_GOODS) || orderStatus.equals(OrderConstant.OrderStatus.RECEIVED)) { //待发货、待收货、待评价
                //申请售后

                gotoRefund();


            } else if (orderStatus.equals(OrderConstant.OrderStatus.COMPLETE)) { //订单完成
                //删除订单
                if (data.isCanDel()) {
                    deleteOrder();

                }
            }
        } else if (v.getId() == R.id.tv_right) {
            if (orderStatus.equals(OrderConstant.OrderStatus.NO_PAY)) { //待付款
                //付款
                gotoPay();
            } else if (orderStatus.equals(OrderConstant.OrderStatus.NO_SEND)) { //待发货
                //申请售后
                gotoRefund();
            } else if (orderStatus.equals(OrderConstant.OrderStatus.SEND_GOODS)) { //待收货
                //确认收货
                confirmReceive();
            } else if (orderStatus.equals(OrderConstant.OrderStatus.RECEIVED)) { //待评价
                //提交评价
                gotoComment();
            } else if (orderStatus.equals(OrderConstant.OrderStatus.CANCEL)) { //已取消
                //删除订单
                deleteOrder();
            } else if (orderStatus.equals(OrderConstant.OrderStatus.COMPLETE)) { //订单完成
                //查看物流

                seeLogidtics();

            } else if (orderStatus.equals(OrderConstant.OrderStatus.REFUNDING)) { //售后
                //查看售后详情
                gotoRefundDetail();
            }
        } else if (v.getId() == R.id.addr_info) {  //地址栏
            // The address can be changed only while unpaid or not yet shipped, and not once the
            // order is locked and partly shipped; the address screen gets orderId so the change
            // applies to this order.
            if (orderStatus.equals(OrderConstant.OrderStatus.NO_PAY) || orderStatus.equals(OrderConstant.OrderStatus.NO_SEND)) {  //待付款待发货状态可编辑地址

                if (isLock&&isPart) {

                } else {
                    AddressImpl.getInstance().startAddressActivityWithOrderId(mContext,orderId);
                }

            }
        } else if (v.getId() == R.id.tv_see_product_order) {

        }
    }

    private void showCanclePop() {

        // Clearing every flag stops a reason picked in an earlier, dismissed popup from showing as
        // selected again.
        for (int i = 0; i < mCancleReasonDatas.size(); i++) {
            RefundPopBean refundPopBean = mCancleReasonDatas.get(i);
            refundPopBean.setSelected(false);
        }

        CancelOrderPop cancelOrderPop = new CancelOrderPop(mContext).bindView(mCancleReasonDatas);
        cancelOrderPop.showPopupWindow();
        cancelOrderPop.setmSelectReasonClose(new CancelOrderPop.SelectReasonClose() {
            @Override
            public void close(String cancelReasonId, String cancelReasonName, String cancelReasonId_qt) {
                // The reason name the popup also returns is not sent; only the reason id and the
                // third value go to the cancel request.
                cancleOrder(cancelReasonId, cancelReasonId_qt);
            }
        });

    }

    private void deleteOrder() {


        RequestCenter.deleteCompletedOrder(data.getId(), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                Utils.showToast("删除订单成功");
                RefreshBean refreshBean = new RefreshBean();
                refreshBean.setReFreshPosition(position);
                // Posted sticky so a subscriber that registers after this screen closes still gets
                // it; the position tells it which row to refresh.
                EventBus.getDefault().postSticky(refreshBean);
                finish();
            }

            @Override
            public void onFailure(OkHttpException reasonObj) {
                Utils.showToast(reasonObj.getEmsg());
            }
        });

    }

    /**
     * Same success path as deleteOrder: toast, sticky RefreshBean with the position, then the
     * screen closes.
     */
    private void cancleOrder(String reasonId,String cancelReasonId_qt) {


        RequestCenter.cancleOrder(data.getId(), reasonId, cancelReasonId_qt, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                Utils.showToast("取消订单成功");
                RefreshBean refreshBean = new RefreshBean();
                refreshBean.setReFreshPosition(position);
                EventBus.getDefault().postSticky(refreshBean);
                finish();
            }

            @Override
            public void onFailure(OkHttpException reasonObj) {
                Utils.showToast(reasonObj.getEmsg());
            }
        });

    }

    private void gotoRefundDetail() {
        Intent intent = new Intent(mContext, RefundDetailActivity.class);

        intent.putExtra("orderId", data.getId());
        intent.putExtra("sn", data.getSn());
        // Passes the literal "orderId" as detailType together with the order id and sn, so the
        // refund detail screen receives the order rather than a single refund record.
        intent.putExtra("detailType", "orderId");
        startActivity(intent);
    }

    /**
     * The order status goes with the request as "type", so the refund screen receives the state
     * the order is in.
     */
    private void gotoRefund() {
        Intent intent1 = new Intent(mContext, SelectRefundTypeActivity.class);
        intent1.putExtra("orderId", data.getId());
        intent1.putExtra("type", data.getOrderStatus());

        String deliveryLockFlag = data.getDeliveryLockFlag();
        // Local copies shadow the fields and are worked out from data again: flag "1" with
        // shipping status "20" adds isLock=true, while flag "1" with status "30" adds nothing, so
        // the receiver sees its default.
        boolean isLock = !StringHelper.isNull(deliveryLockFlag) &&  deliveryLockFlag.equals("1");

        String shippingStatus = data.getShippingStatus();
        boolean isPart =  !StringHelper.isNull(shippingStatus) && (shippingStatus.equals("10")||shippingStatus.equals("20"));

        if (isLock && isPart) {
            intent1.putExtra("isLock", true);
        }
        startActivity(intent1);
    }

    private void seeLogidtics() {
        String orderId_logistic = data.getId();

        // Store-delivered orders open the store delivery tracker and all other shipping methods
        // open the general logistics screen; getShippingMethod must not be null here.
        if (data.getShippingMethod().equals(OrderConstant.ShippingMethod.STORE_SEND)) {

            StoreDeliveryImpl.getInstance()
                    .startStoredelivetyActivity(mContext, orderId_logistic);
        } else {
            LogisticsImpl.getInstance()
                    .startLogisticsActivity(mContext, orderId_logistic);
        }

    }

    private void gotoComment() {
        Intent intent = new Intent(mContext, SubmitCommentActivity.class);
        // The detail is repacked into the list item bean, with only its items and id set, because
        // the comment screen takes the "products" extra in that shape.
        OrderListBean.DataBean.ListBean listBean = new OrderListBean.DataBean.ListBean();
        listBean.setOrderItemList(data.getOrderItemList());
        listBean.setId(data.getId());
        intent.putExtra("products", listBean);
        mContext.startActivity(intent);
    }

    private void confirmReceive() {

        new CancelNotifyPop(mContext).setmConfirmInterface(new CancelNotifyPop.ConfirmInterface() {
            @Override
            public void confirm() {
                RequestCenter.getConfirmDelivery(data.getId(), new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        // The status is changed locally instead of reloading, and bindView then
                        // switches the buttons to the review set without a new request.
                        data.setOrderStatus(OrderConstant.OrderStatus.RECEIVED);
                        data.setPosition(position);
                        bindView();
                        // The whole detail, with its position, is posted sticky so a list screen
                        // can update the matching row even if it registers later.
                        EventBus.getDefault().postSticky(data);

                    }

                    @Override
                    public void onFailure(OkHttpException reasonObj) {
                        Utils.showToast(reasonObj.getEmsg());
                    }
                });
            }
        }).bindView("是否确认已收货").showPopupWindow();
    }

    private void gotoPay() {

        // Also overwrites the orderId field with the id from the loaded detail.
        orderId = data.getId();
        String orderSn = data.getSn();

        Intent intent = new Intent(mContext, PayActivity.class);
        OrderResultBean.DataBean dataBean = new OrderResultBean.DataBean();
        dataBean.setOrderSn(orderSn);
        dataBean.setOrderId(orderId);
        // The payment screen gets the order sn, id and the order amount as total, the same figure
        // shown in the price line.
        dataBean.setOrderMoneyTotal(data.getOrderAmount());
        intent.putExtra("data", dataBean);
        startActivity(intent);


    }

    //待付款20-----待发货30-------待收货40------待评价50-------已取消70-------售后60------
    public String[] getOrderStatusText(String status) {

        String tip = "";
        String statusDes = "";

        // Besides returning the texts, this sets isLock/isPart and the button visibility and
        // labels, so it must run after data is assigned; a null status would make the switch
        // throw.
        String deliveryLockFlag = data.getDeliveryLockFlag();
        isLock = !StringHelper.isNull(deliveryLockFlag) &&  deliveryLockFlag.equals("1");

        String shippingStatus = data.getShippingStatus();
        isPart =  !StringHelper.isNull(shippingStatus) && (shippingStatus.equals("10")||shippingStatus.equals("20"));



        switch (status) {

            case OrderConstant.OrderStatus.NO_PAY:   //待付款

                controlThreeButton(false, true, true);
                tv_center.setText("取消订单");
                tv_right.setText("付款");

                tip = "待付款";
                statusDes = "喜欢就下单吧!货品正等待您带回家呢~";
                break;
            case OrderConstant.OrderStatus.NO_SEND:
                // Example: flag "1" and shipping status "10" show the left and center buttons and
                // give "发货中" with "查看物流"; otherwise only the left after-sale button shows and the
                // tip is "待发货".
                if (isLock&&isPart) {

                    controlThreeButton(true, true, false);
                    tv_center.setText("查看物流");


                    tip = "发货中";
                } else {
                    controlThreeButton(true, false, false);


                    tip = "待发货";

                }

                tv_left.setText("申请售后");
                setRightCommonConner();

                statusDes = "感谢您的购买，我们会将货品尽快送到您的手中!";
                break;
            case OrderConstant.OrderStatus.SEND_GOODS:
                // Lock and partial shipment change only the tip here; the three buttons stay the
                // same either way.
                if (isLock&&isPart) {
                    tip = "发货中";
                } else {
                    tip = "待收货";
                }


                controlThreeButton(true, true, true);
                tv_left.setText("申请售后");
                tv_center.setText("查看物流");
                tv_right.setText("确认收货");


                statusDes = "请耐心等待，货品将尽快送到您手中";
                break;
            case OrderConstant.OrderStatus.RECEIVED:
                controlThreeButton(true, true, true);
                tv_left.setText("申请售后");
                tv_center.setText("查看物流");
                tv_right.setText("评价");

                tip = "待评价";
                statusDes = "说说你的购物体验，为更多小伙伴提供参考~";

                break;
            case OrderConstant.OrderStatus.CANCEL:
                controlThreeButton(false, false, true);
                tv_right.setText("删除订单");
                setRightCommonConner();
                tip = "已取消";
                statusDes = "我们将不断改进，期待再次为您服务！";
                break;
            case OrderConstant.OrderStatus.REFUNDING: //售后

                controlThreeButton(false, false, true);
                tv_right.setText("查看售后进度");
                setRightCommonConner();
                tip = "售后中";

                statusDes = "订单处于售后状态，如有疑问请联系客服！";
                break;
            case OrderConstant.OrderStatus.COMPLETE:
                // Whether the order can be deleted decides if the left delete button appears; the
                // completed state sets no description, so element 1 stays empty.
                if (data.isCanDel()) {
                    controlThreeButton(true, true, true);
                    tv_left.setText("删除订单");
                    tv_center.setText("申请售后");
                    tv_right.setText("查看物流");
                } else {
                    controlThreeButton(false, true, true);
                    tv_center.setText("申请售后");
                    tv_right.setText("查看物流");
                }

                setRightCommonConner();
                tip = "订单完成";



                break;
        }
        // An unmatched status returns two empty strings and leaves the buttons as bindView hid
        // them.
        String[] strings = new String[2];
        strings[0] = tip;
        strings[1] = statusDes;
        return strings;


    }


    /**
     * 通用右边按钮背景
     */
    private void setRightCommonConner() {
        // Nothing here resets this background, so once applied it stays on the right button even
        // if the status later changes.
        tv_right.setBackgroundResource(R.drawable.order_corner_common);
        tv_right.setTextColor(mContext.getResources().getColor(R.color.black_80));
    }

    /**
     * 控制订单三个按钮
     *
     * @param one   左边按钮是否显示
     * @param two   中间按钮是否显示
     * @param three 右边按钮是否显示
     */
    private void controlThreeButton(boolean one, boolean two, boolean three) {
        // GONE rather than INVISIBLE, so a hidden button takes no space and the visible ones close
        // up.
        if (one) {
            tv_left.setVisibility(View.VISIBLE);
        } else {
            tv_left.setVisibility(View.GONE);

        }

        if (two) {
            tv_center.setVisibility(View.VISIBLE);
        } else {
            tv_center.setVisibility(View.GONE);

        }

        if (three) {
            tv_right.setVisibility(View.VISIBLE);
        } else {
            tv_right.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a closed screen no longer gets sticky
        // address or refund events.
        EventBus.getDefault().unregister(this);

    }


    //退款成功后重新加载订单详情
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveMessages(String msg) {

        // Unlike receiveMessage, this does not remove the sticky event, so a sticky "refundSuc"
        // still on the bus is delivered again to each later registration and reloads that screen
        // too.
        if ("refundSuc".equals(msg)) {
            intiData();
        }

    }

}
