/*
 * Shows an order's amount and number, loads the payment methods, and pays by one of two routes.
 * The QMF type gets a pay string from postAppPay and hands it to UnifyPayPlugin, whose onResult
 * callback queries the order's pay result. Every other type gets a URL from getH5Pay, opens it in
 * the web view and sets isPaying, so the next onResume runs the same query. The query's reply goes
 * to PayResultActivity, after a RefreshBean is posted when a tab position was given, and then this
 * screen finishes.
 */
package com.dorvalix.ft_sort.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.utils.Utils;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.adapter.SelectPayTypeAdapter;
import com.dorvalix.ft_sort.api.OrderConstant;
import com.dorvalix.ft_sort.api.RequestCenter;
import com.dorvalix.ft_sort.model.PayResultBean;
import com.dorvalix.ft_sort.model.RefreshBean;
import com.dorvalix.ft_sort.model.order.AppPayOrderBean;
import com.dorvalix.ft_sort.model.order.OrderResultBean;
import com.dorvalix.ft_sort.model.order.PaymentMethodBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 收银台: the order's number and amount and the payment methods. 全民付 pays through the UnifyPay
 * plug-in, 支付宝 on the H5 payment page; when either comes back, the server says whether the order
 * is paid and PayResultActivity shows it.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener, UnifyPayListener {
    /**
     * Must be present in the "data" extra; its total, sn and id drive every request on this
     * screen.
     */
    private OrderResultBean.DataBean data;
    /**
     * The order-list tab that started the payment, reloaded once the result is known; -1 otherwise.
     */
    private int refreshPostion;
    /**
     * The adapter is built on this same list, so rows are appended in place rather than the list
     * being replaced.
     */
    private List<PaymentMethodBean.DataBean> payTypes = new ArrayList<>();
    private SelectPayTypeAdapter selectPayTypeAdapter;
    /**
     * 是否在支付中，回到页面时查询支付结果
     */
    private boolean isPaying;
    /**
     * The URL returned by getH5Pay. It stays null on the QMF route and is passed on to
     * PayResultActivity on either route.
     */
    private String alipayData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setActivityWhiteBar(this);
        setContentView(R.layout.activity_pay);
        StatusBarUtil.setContentLayoutParamsOfTop(this);
        setBackClick();
        setTitleText("收银台");
        data = getIntent().getParcelableExtra("data");
        // Defaults to -1 when the extra is absent, meaning there is no list to refresh.
        refreshPostion = getIntent().getIntExtra("refreshPostion", -1);
        TextView tv_pay_money = findViewById(R.id.tv_pay_money);
        TextView tv_order_sn = findViewById(R.id.tv_order_sn);
        tv_pay_money.setText("￥" + data.getOrderMoneyTotal());
        tv_order_sn.setText("订单编号：" + data.getOrderSn());
        RecyclerView rv_pay_type = findViewById(R.id.rv_pay_type);
        rv_pay_type.setLayoutManager(new LinearLayoutManager(mContext));
        selectPayTypeAdapter = new SelectPayTypeAdapter(mContext, payTypes);
        rv_pay_type.setAdapter(selectPayTypeAdapter);
        findViewById(R.id.tv_pay).setOnClickListener(this);

        // Runs asynchronously; until the reply arrives the method list is empty.
        RequestCenter.getPaymentMethod(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // Uses addAll so the adapter, which holds this list, sees the new rows after the
                // notify call.
                payTypes.addAll(((PaymentMethodBean) responseObj).getData());
                selectPayTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(OkHttpException event) {
                Utils.showToast(event.getEmsg());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // -1 means no method is selected; the check comes before payTypes.get so that call never
        // gets -1 as an index.
        if (selectPayTypeAdapter.getSelectPosition() == -1) {
            Utils.showToast("请选择支付方式");
            return;
        }
        String payType = payTypes.get(selectPayTypeAdapter.getSelectPosition()).getPayType();
        // Puts the constant first, so a null payType goes to the H5 branch instead of throwing.
        if (OrderConstant.PayType.QMF.equals(payType)) {
            RequestCenter.postAppPay(data.getOrderMoneyTotal(), data.getOrderSn(), payType, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    UnifyPayPlugin unifyPayPlugin = UnifyPayPlugin.getInstance(mContext);
                    // The listener is set before pay so the plug-in's onResult reaches this
                    // activity.
                    unifyPayPlugin.setListener(PayActivity.this);
                    unifyPayPlugin.pay(((AppPayOrderBean) responseObj).getData());
                }

                @Override
                public void onFailure(OkHttpException event) {
                    Utils.showToast(event.getEmsg());
                }
            });
        } else {
            RequestCenter.getH5Pay(data.getOrderMoneyTotal(), data.getOrderSn(), payType, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    alipayData = ((AppPayOrderBean) responseObj).getData();
                    // Set only once the URL has arrived, so a failed request never starts a result
                    // query when the user comes back.
                    isPaying = true;
                    ARouter.getInstance().build("/webview/web_activity")
                            .withString("url", alipayData).withString("title", "支付").navigation();
                }

                @Override
                public void onFailure(OkHttpException event) {
                    Utils.showToast(event.getEmsg());
                }
            });
        }
    }

    @Override
    public void onResult(String resultCode, String resultInfo) {
        seePayResult();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the query, so later resumes do not repeat it; if the query fails it is
        // not retried.
        if (isPaying) {
            isPaying = false;
            seePayResult();
        }
    }

    private void seePayResult() {
        RequestCenter.getSeeOrderPayResult(data.getOrderId(), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // Only a screen opened from an order-list tab has a position; the posted bean
                // carries which tab to reload.
                if (refreshPostion != -1) {
                    RefreshBean refreshBean = new RefreshBean();
                    refreshBean.setReFreshPosition(refreshPostion);
                    EventBus.getDefault().post(refreshBean);
                }
                Intent intent = new Intent(mContext, PayResultActivity.class);
                intent.putExtra("data", ((PayResultBean) responseObj).getData());
                intent.putExtra("alipayData", alipayData);
                startActivity(intent);
                // Finishing means pressing back on the result screen does not return to this
                // checkout.
                finish();
            }

            @Override
            public void onFailure(OkHttpException event) {
                Utils.showToast(event.getEmsg());
            }
        });
    }
}
