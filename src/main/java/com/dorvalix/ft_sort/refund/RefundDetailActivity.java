/*
 * Shows the detail of one refund and the actions the user can take on it. onCreate reads the
 * intent extras and shows the passed sn. It then builds the views and attaches the click
 * listeners. onResume calls loadData each time the screen comes to the front; on success loadData
 * fills the header text and product list, then calls setViewByStatus to pick which status panel is
 * visible. refund_data, set by each successful load, is the shared state read by both back paths,
 * the status panels and every click action. The revoke actions reload the detail and post sticky
 * EventBus events after the server accepts them.
 */
package com.dorvalix.ft_sort.refund;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.pop.CancelNotifyPop;
import com.vallador.lib_base.service.impl.CustomerserviceImpl;
import com.vallador.lib_base.service.impl.LogisticsDetailImpl;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.adapter.RefundDesAdapter;
import com.dorvalix.ft_sort.adapter.RefundDetailProductsAdapter;
import com.dorvalix.ft_sort.api.OrderConstant;
import com.dorvalix.ft_sort.api.RequestCenter;
import com.dorvalix.ft_sort.customview.PlatformPop;
import com.dorvalix.ft_sort.model.RefreshBean;
import com.dorvalix.ft_sort.model.refund.RefundDetailBean;
import com.dorvalix.ft_sort.order.OrderDetailActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementing View.OnClickListener lets one onClick serve the eleven views registered in
 * initEvent, branching on view id; the same instance is also handed to PlatformPop.
 */
public class RefundDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout leftBack;
    private LinearLayout rightTitle;
    private TextView tvTitle;
    private TextView tvTitleRight;
    private RecyclerView rv;
    private RecyclerView rv_refund_express;
    private RecyclerView rv_refund_businiss_handler_info;
    private RecyclerView rv_refund_products;
    private LinearLayout ll_apply_refund;
    private LinearLayout ll_agree_refund;
    private LinearLayout ll_submit_refund;
    private LinearLayout ll_agree_refund_des;
    private RelativeLayout rl_refund_all;
    private RefundDesAdapter refundDesAdapter;
    /**
     * Null until the first successful load and replaced on each later one; the null checks in
     * onClick and both back paths depend on this.
     */
    private RefundDetailBean.DataBean refund_data;
    private RefundDetailProductsAdapter refundDetailProductsAdapter;
    /**
     * Status string from the most recent load, passed straight to setViewByStatus.
     */
    private String refundStatus;
    /**
     * Handed to RefundDetailProductsAdapter in initView; loadData appends the response items to it
     * and then notifies that adapter, so it must be cleared before every reload or items would
     * appear twice.
     */
    private ArrayList<RefundDetailBean.DataBean.ItemsBean> list = new ArrayList<>();
    private TextView tv_back_refund;
    private TextView tv_fill_express;
    private TextView tv_refund_all;
    private TextView tv_refund_type;
    private TextView tv_refund_reason;
    private TextView tv_refund_sn;
    private TextView tv_link_sn;
    private TextView tv_apply_time;
    private TextView tv_cancel_refund;
    private TextView tv_status;
    private TextView tv_refund_time;
    private TextView tv_des;
    private LinearLayout ll_reject_refund;
    private TextView tv_reject_explain;
    private LinearLayout ll_platform_process;
    private TextView tv_reject_explain1;
    private TextView tv_platform_process;
    private RelativeLayout rl_order_detail;
    private TextView tv_cancel_refund2;
    private TextView tv_link_plat_service;
    private TextView tv_modify_express;
    private TextView tv_trace_express;
    private TextView tv_express_sn;
    private TextView tv_express_company;
    private TextView tv_receive_name;
    private TextView tv_receive_phone;
    private TextView tv_refund_addr;
    private TextView tv_cancel_apply;
    private TextView tv_cancel_refund3;
    /**
     * A new progress view is created on every loadData call, and this field always points at the
     * latest one.
     */
    private View progressBar;
    private String orderId;
    private String sn;
    private int isClearTope;
    /**
     * Passed to the detail request as detailType + "", so a missing extra is sent as the
     * four-character string "null" rather than a null reference.
     */
    private String detailType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightMode(this);
        //全透明
        setContentView(R.layout.activity_refund_detail);
        // A non-zero isClearTope makes both back paths return to OrderDetailActivity with
        // FLAG_ACTIVITY_CLEAR_TOP instead of only finishing, once the detail has loaded. A missing
        // extra reads as 0.
        isClearTope = getIntent().getIntExtra("isClearTope", 0);
        // Shown in tv_link_sn right away, before any request; the refund number from the response
        // goes to tv_refund_sn instead.
        sn = getIntent().getStringExtra("sn");
        orderId = getIntent().getStringExtra("orderId");
        detailType = getIntent().getStringExtra("detailType");
        tv_link_sn = findViewById(R.id.tv_link_sn);
        tv_link_sn.setText(sn);
        // initView must run before initEvent, because initEvent attaches listeners to views that
        // initView looks up; in the reverse order those fields would still be null.
        initView();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when returning from screens started here, such as
        // FillExpressActivity, so the detail is refetched each time. The list is cleared first
        // because onSuccess appends to it.
        list.clear();
        loadData();
    }

    private void loadData() {
        // The progress view stays visible until the request reports success or failure.
        progressBar = Utils.createProgressBar(this, getResources().getDrawable(R.drawable.loading_rotate));
        progressBar.setVisibility(View.VISIBLE);
        RequestCenter.orderRefundDetail(detailType + "", orderId, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // The cast relies on the listener being given a RefundDetailBean for this request.
                RefundDetailBean bean = (RefundDetailBean) responseObj;
                refund_data = bean.getData();
                tv_refund_all = findViewById(R.id.tv_refund_all);
                tv_refund_all.setText("¥ " + refund_data.getRefundAmount());
                tv_refund_type = findViewById(R.id.tv_refund_type);
                // A refund type of "10" is shown as refund only (仅退款); every other value is shown
                // as return and refund (退货退款).
                tv_refund_type.setText("退款方式：" + (refund_data.getRefundType().equals("10") ? "仅退款" : "退货退款"));
                tv_refund_reason = findViewById(R.id.tv_refund_reason);
                tv_refund_reason.setText(refund_data.getRefundReason());
                tv_refund_sn = findViewById(R.id.tv_refund_sn);
                tv_refund_sn.setText("退款编号: " + refund_data.getSn());
                tv_apply_time = findViewById(R.id.tv_apply_time);
                tv_apply_time.setText("申请时间: " + refund_data.getCreateDate());
                // Appends to the list that was cleared before loadData was called, then the
                // adapter notification below redraws the products.
                list.addAll(refund_data.getItems());
                refundDetailProductsAdapter.notifyDataSetChanged();
                refundStatus = refund_data.getRefundStatus();
                // Runs only after refund_data has been set above, because every branch of
                // setViewByStatus reads from it.
                setViewByStatus(refundStatus);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(OkHttpException e) {
                // On failure refund_data keeps its previous value, so content and actions from an
                // earlier load stay available; on a first load it stays null and clicks do
                // nothing.
                Utils.showToast(e.getEmsg());
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first and finishes this screen. When isClearTope is
        // non-zero, OrderDetailActivity is also started with CLEAR_TOP, for the refund's order as
        // from the title back button, once the detail has loaded and so names that order.
        super.onBackPressed();
        if (isClearTope != 0 && refund_data != null) {
            Intent intent = new Intent(RefundDetailActivity.this, OrderDetailActivity.class);
            intent.putExtra("orderId", refund_data.getOrderId());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return;
        } else {
            finish();
        }

    }

    /**
     * Looks up the views, wires the title back button, and attaches four RecyclerViews. Three show
     * fixed explanatory text and one shows the refund's products.
     */
    private void initView() {
        leftBack = findViewById(R.id.ll_title_left);

        // Mirrors onBackPressed without calling the default back handling. With isClearTope set
        // and data loaded it opens the order detail; otherwise it only finishes.
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClearTope != 0 && refund_data != null) {
                    Intent intent = new Intent(RefundDetailActivity.this, OrderDetailActivity.class);
                    intent.putExtra("orderId", refund_data.getOrderId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    return;
                }
                finish();
            }
        });
        rightTitle = findViewById(R.id.ll_title_right);
        tvTitle = findViewById(R.id.tv_title);
        tvTitleRight = findViewById(R.id.tv_title_right);

        tvTitle.setText("退款详情");
        // Fixed three-line explanation rendered through RefundDesAdapter; it does not depend on
        // the response and is built once here.
        final ArrayList<String> desList = new ArrayList<>();
        desList.add("如果商家同意, 申请将达成并退款给你");
        desList.add("如果商家拒绝, 你可以修改退款申请或申请客服介入");
        desList.add("如果商家逾期未处理, 退款申请将自动达成并退款给你");
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        refundDesAdapter = new RefundDesAdapter(mContext, desList);
        rv = findViewById(R.id.rv);

        rv.setLayoutManager(manager);
        rv.setAdapter(refundDesAdapter);

        // Second fixed explanation, two lines, in its own adapter and layout manager because a
        // RecyclerView cannot share a LayoutManager with another one.
        final ArrayList<String> submitExpressDesList = new ArrayList<>();
        submitExpressDesList.add("如果商家同意, 您可提交退货物流信息");
        submitExpressDesList.add("如果商家拒绝, 你可以修改退款申请或申请客服介入");
        LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
        RefundDesAdapter refundDesAdapter2 = new RefundDesAdapter(mContext, submitExpressDesList);
        rv_refund_express = findViewById(R.id.rv_refund_express);

        rv_refund_express.setLayoutManager(manager2);
        rv_refund_express.setAdapter(refundDesAdapter2);

        refundDesAdapter2.notifyDataSetChanged();
//        rv_refund_businiss_handler_info
        final ArrayList<String> businessHandlerList = new ArrayList<>();
        businessHandlerList.add("商家同意或超时未处理, 系统将退款给您");
        businessHandlerList.add("如果商家拒绝, 您可以修改退货信息, 商家会重新处理");
        LinearLayoutManager manager3 = new LinearLayoutManager(mContext);
        RefundDesAdapter refundDesAdapter3 = new RefundDesAdapter(mContext, businessHandlerList);
        rv_refund_businiss_handler_info = findViewById(R.id.rv_refund_businiss_handler_info);

        rv_refund_businiss_handler_info.setLayoutManager(manager3);
        rv_refund_businiss_handler_info.setAdapter(refundDesAdapter3);

        refundDesAdapter3.notifyDataSetChanged();
        ll_apply_refund = findViewById(R.id.ll_apply_refund);
        ll_agree_refund = findViewById(R.id.ll_agree_refund);
        ll_submit_refund = findViewById(R.id.ll_submit_refund);
        rl_refund_all = findViewById(R.id.rl_refund_all);
        ll_reject_refund = findViewById(R.id.ll_reject_refund);
        ll_platform_process = findViewById(R.id.ll_platform_process);
        tv_back_refund = findViewById(R.id.tv_back_refund);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter receives the field list, which is empty here and filled later by loadData.
        refundDetailProductsAdapter = new RefundDetailProductsAdapter(mContext, list);
        rv_refund_products = findViewById(R.id.rv_refund_products);
        rv_refund_products.setLayoutManager(linearLayoutManager);
        rv_refund_products.setAdapter(refundDetailProductsAdapter);
        // Tells the RecyclerView its own size does not change when the adapter contents change, so
        // item updates do not trigger a full relayout of the list view.
        rv_refund_products.setHasFixedSize(true);

        refundDesAdapter.notifyDataSetChanged();
        tv_fill_express = findViewById(R.id.tv_fill_express);
        tv_cancel_refund = findViewById(R.id.tv_cancel_refund);
        tv_modify_express = findViewById(R.id.tv_modify_express);
        tv_cancel_refund2 = findViewById(R.id.tv_cancel_refund2);
        tv_trace_express = findViewById(R.id.tv_trace_express);
        tv_status = findViewById(R.id.tv_status);
        tv_refund_time = findViewById(R.id.tv_refund_time);
        tv_des = findViewById(R.id.tv_des);
        tv_platform_process = findViewById(R.id.tv_platform_process);

        tv_cancel_apply = findViewById(R.id.tv_cancel_apply);
        rl_order_detail = findViewById(R.id.rl_order_detail);

        ll_agree_refund_des = findViewById(R.id.ll_agree_refund_des);
        tv_link_plat_service = findViewById(R.id.tv_link_plat_service);
        tv_cancel_refund3 = findViewById(R.id.tv_cancel_refund3);
    }

    /**
     * Starts by hiding all six status panels and showing rl_refund_all, then each branch turns on
     * the panel for its status. The reset matters because a reload can change the status, for
     * example from applying to closed after a revoke. A status matching no branch leaves every
     * panel hidden, with the status texts as last set.
     */
    private void setViewByStatus(String refundStatus) {
        ll_apply_refund.setVisibility(View.GONE);
        ll_agree_refund.setVisibility(View.GONE);
        ll_submit_refund.setVisibility(View.GONE);
        ll_reject_refund.setVisibility(View.GONE);
        ll_platform_process.setVisibility(View.GONE);
        ll_agree_refund_des.setVisibility(View.GONE);
        rl_refund_all.setVisibility(View.VISIBLE);
        // Applying: only ll_apply_refund is shown, with the expiry text from the response.
        if (OrderConstant.OrderRefundResultStatus.REFUND_STATUS_APPING.equals(refundStatus)) {
            //申请中
//            申请中展示申请退款
            ll_apply_refund.setVisibility(View.VISIBLE);
            ll_agree_refund.setVisibility(View.GONE);
            ll_submit_refund.setVisibility(View.GONE);
            tv_status.setText("请等待商家处理");
            tv_refund_time.setText(refund_data.getRefundExpireTimeText());
            tv_des.setText("您已成功发起退款申请, 请耐心等待商家处理");
        } else if (OrderConstant.OrderRefundResultStatus.REFUND_STATUS_RETURNS.equals(refundStatus)) {
            // Returns are split on the tracking number. TextUtils.isEmpty treats null and ""
            // alike, so either value shows ll_agree_refund with the address to ship to. Any other
            // value shows ll_submit_refund with the tracking number and carrier name.
            if (TextUtils.isEmpty(refund_data.getTrackingNo())) {
                ll_agree_refund.setVisibility(View.VISIBLE);
                ll_apply_refund.setVisibility(View.GONE);
                ll_submit_refund.setVisibility(View.GONE);
                tv_status.setText("请买家退回商品, 并提交物流单号");
                tv_des.setText("商家已同意您的退货申请, 请尽快提交物流信息");
                tv_receive_name = findViewById(R.id.tv_receive_name);
                tv_receive_name.setText(refund_data.getConsignee());
                tv_receive_phone = findViewById(R.id.tv_receive_phone);
                tv_receive_phone.setText(refund_data.getRefundPhone());
                tv_refund_addr = findViewById(R.id.tv_refund_addr);
                tv_refund_addr.setText(refund_data.getRefundAddress());
            } else {
                //买家已提交物流信息
                ll_agree_refund.setVisibility(View.GONE);
                ll_apply_refund.setVisibility(View.GONE);
                ll_submit_refund.setVisibility(View.VISIBLE);
                tv_status.setText("买家提交退货物流, 待商家处理");
                tv_des.setText("您已提交退货物流信息, 请耐心等待商家处理");
                tv_express_sn = findViewById(R.id.tv_express_sn);
                tv_express_sn.setText(refund_data.getTrackingNo());
                tv_express_company = findViewById(R.id.tv_express_company);
                tv_express_company.setText(refund_data.getCorpName());
            }
            // The expiry text is set for both return sub-cases, after the if/else.
            tv_refund_time.setText(refund_data.getRefundExpireTimeText());
        } else if (OrderConstant.OrderRefundResultStatus.REFUND_STATUS_SUCCESS.equals(refundStatus)) {
//            已完成
            tv_status.setText("同意退款，请注意查收");
            tv_des.setText("服务已完成，感谢您对悦颜的支持");
            tv_refund_time.setText("操作时间: " + refund_data.getUpdateDate());
            // Success keeps rl_refund_all visible and adds ll_agree_refund_des; the operation time
            // comes from the update date.
            ll_agree_refund_des.setVisibility(View.VISIBLE);
        } else if (OrderConstant.OrderRefundResultStatus.REFUND_STATUS_CLOSE.equals(refundStatus)) {
//            退款关闭
            ll_apply_refund.setVisibility(View.GONE);
            // Closed hides the amount row, and no status panel is turned on.
            rl_refund_all.setVisibility(View.GONE);
            tv_status.setText("退款关闭");

            // Made visible first because the default case below hides it. A processType matching
            // neither constant therefore hides tv_des and sets its text to the empty string.
            tv_des.setVisibility(View.VISIBLE);
            String des = "";
            switch (refund_data.getProcessType()) {
                case OrderConstant.OrderRefundDetailOptionsStatus.REFUND_USER:
                    des = "撤回售后申请，本次申请关闭";
                    break;
                case OrderConstant.OrderRefundDetailOptionsStatus.REFUND_TIME_OUT:
                    des = "因您超时未处理，本次申请关闭";
                    break;
                default:
                    tv_des.setVisibility(View.GONE);
                    break;
            }
            tv_des.setText(des);
            tv_refund_time.setText("操作时间: " + refund_data.getUpdateDate());
        } else if (OrderConstant.OrderRefundResultStatus.REFUND_STATUS_REJECT.equals(refundStatus)) {
//            已拒绝
            ll_reject_refund.setVisibility(View.VISIBLE);
            rl_refund_all.setVisibility(View.GONE);
            tv_status.setText("拒绝退款");
            tv_des.setText("拒绝原因:  " + refund_data.getRejectReason());
            tv_refund_time.setText("操作时间: " + refund_data.getUpdateDate());
            tv_reject_explain = findViewById(R.id.tv_reject_explain);
            tv_reject_explain.setText(refund_data.getRejectExplain());
        } else if (OrderConstant.OrderRefundResultStatus.REFUND_STATUS_PLATFORM.equals(refundStatus)) {
//            平台受理中
            ll_platform_process.setVisibility(View.VISIBLE);
            rl_refund_all.setVisibility(View.GONE);
            tv_status.setText("平台受理中");
            tv_des.setText("拒绝原因:  " + refund_data.getRejectReason());
            tv_refund_time.setText("操作时间: " + refund_data.getUpdateDate());
            tv_reject_explain1 = findViewById(R.id.tv_reject_explain1);
            tv_reject_explain1.setText(refund_data.getRejectExplain());
        }
    }

    /**
     * Every view here comes from initView, which is why onCreate calls initView first.
     */
    private void initEvent() {
        tv_back_refund.setOnClickListener(this);
        tv_fill_express.setOnClickListener(this);
        tv_cancel_refund.setOnClickListener(this);
        tv_modify_express.setOnClickListener(this);
        tv_cancel_refund2.setOnClickListener(this);
        tv_trace_express.setOnClickListener(this);
        tv_platform_process.setOnClickListener(this);
        tv_cancel_apply.setOnClickListener(this);
        rl_order_detail.setOnClickListener(this);
        tv_link_plat_service.setOnClickListener(this);
        tv_cancel_refund3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every action reads the loaded refund, so none runs before a detail load has succeeded.
        if (refund_data == null) {
            return;
        }
        // Three buttons, one per panel that offers withdrawal, share the same confirmation and
        // revoke flow.
        if (v.getId() == R.id.tv_back_refund || v.getId() == R.id.tv_cancel_apply || v.getId() == R.id.tv_cancel_refund3) {

            //                撤回申请
            CancelNotifyPop cancelNotifyPop = new CancelNotifyPop(mContext);
            // bindView returns the popup so the confirm callback can be chained; the revoke
            // request is sent only from confirm, so dismissing the popup sends nothing.
            cancelNotifyPop.bindView("确定撤销申请吗?").setmConfirmInterface(new CancelNotifyPop.ConfirmInterface() {
                @Override
                public void confirm() {
                    // Revokes by the refund's own id from the loaded detail, not by the orderId
                    // extra.
                    RequestCenter.revoke(refund_data.getId(), new DisposeDataListener() {
                        @Override
                        public void onSuccess(Object responseObj) {
                            Utils.showToast("撤销申请成功");
                            // Clearing the list before reloading keeps loadData's append from
                            // duplicating products, and the reload shows the new status.
                            list.clear();
                            loadData();
                            // Both events are posted sticky, so a subscriber registering after
                            // this point still receives the latest RefreshBean (position 0) and
                            // the "refundSuc" string.
                            RefreshBean refreshBean = new RefreshBean();
                            refreshBean.setReFreshPosition(0);
                            EventBus.getDefault().postSticky(refreshBean);
                            EventBus.getDefault().postSticky("refundSuc");
                        }

                        @Override
                        public void onFailure(OkHttpException e) {
                            Utils.showToast(e.getEmsg());
                        }
                    });
                }
            }).showPopupWindow();

        }
        // Type 0 opens the express form empty for a first submission; the onResume reload shows
        // the result when the user comes back.
        if (v.getId() == R.id.tv_fill_express) {
            Intent intent = new Intent(mContext, FillExpressActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("refundId", refund_data.getId());
            startActivity(intent);
        }
        // Type 1 opens the same form with the current carrier code, carrier name and tracking
        // number filled in for editing.
        if (v.getId() == R.id.tv_modify_express) {
            Intent intent = new Intent(mContext, FillExpressActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("corpCode", refund_data.getCorpCode());
            intent.putExtra("corpName", refund_data.getCorpName());
            intent.putExtra("trackingNo", refund_data.getTrackingNo());
            intent.putExtra("refundId", refund_data.getId());
            startActivity(intent);
        }
        // Opens logistics tracking for the return shipment using the tracking number, carrier code
        // and carrier name.
        if (v.getId() == R.id.tv_trace_express) {
            LogisticsDetailImpl.getInstance().startLogisticsDetailActivity(mContext, refund_data.getTrackingNo(), refund_data.getCorpCode(), refund_data.getCorpName());
        }
        if (v.getId() == R.id.tv_platform_process) {
//            申请平台处理
            PlatformPop platformPop = new PlatformPop(mContext, refund_data.getId(), this);
            platformPop.showPopupWindow();

        }
        // Opens the order detail without CLEAR_TOP, so it is stacked above this screen, unlike the
        // back paths.
        if (v.getId() == R.id.rl_order_detail) {
            Intent intent = new Intent(mContext, OrderDetailActivity.class);
            intent.putExtra("orderId", refund_data.getOrderId());
            startActivity(intent);
        }

        if (v.getId() == R.id.tv_link_plat_service) {
            String orderDesc = "";
            // Maps the order's earlier status to a Chinese label for the customer service session.
            // A status matching none of the seven cases leaves orderDesc as the empty string.
            switch (refund_data.getOldOrderStatus()) {
                case OrderConstant.OrderStatus.NO_PAY:
                    orderDesc = "待付款";
                    break;
                case OrderConstant.OrderStatus.NO_SEND:
                    orderDesc = "待发货";
                    break;
                case OrderConstant.OrderStatus.SEND_GOODS:
                    orderDesc = "已发货";
                    break;
                case OrderConstant.OrderStatus.RECEIVED:
                    orderDesc = "已收货";
                    break;
                case OrderConstant.OrderStatus.REFUNDING:
                    orderDesc = "退款中";
                    break;
                case OrderConstant.OrderStatus.CANCEL:
                    orderDesc = "取消作废";
                    break;
                case OrderConstant.OrderStatus.COMPLETE:

                    orderDesc = "订单完成";
                    break;
            }
            // The label and the refund number are passed along with the fixed arguments.
            CustomerserviceImpl.getInstance().actionStart(mContext, "13304", false, orderDesc, refund_data.getSn());
        }

        // The two cancel-return buttons send the same revoke request as the withdraw buttons. They
        // differ only in the confirmation text and success toast, and likewise reload and post the
        // two sticky events.
        if (v.getId() == R.id.tv_cancel_refund2 || v.getId() == R.id.tv_cancel_refund) {
//                    取消退货
            CancelNotifyPop cancelNotifyPop = new CancelNotifyPop(mContext);
            cancelNotifyPop.bindView("确定取消退货吗?").setmConfirmInterface(new CancelNotifyPop.ConfirmInterface() {
                @Override
                public void confirm() {
                    RequestCenter.revoke(refund_data.getId(), new DisposeDataListener() {
                        @Override
                        public void onSuccess(Object responseObj) {
                            Utils.showToast("退货申请成功");
                            list.clear();
                            loadData();
                            RefreshBean refreshBean = new RefreshBean();
                            refreshBean.setReFreshPosition(0);
                            EventBus.getDefault().postSticky(refreshBean);
                            EventBus.getDefault().postSticky("refundSuc");

                        }

                        @Override
                        public void onFailure(OkHttpException e) {
                            Utils.showToast(e.getEmsg());
                        }
                    });
                }
            }).showPopupWindow();
        }
    }
}
