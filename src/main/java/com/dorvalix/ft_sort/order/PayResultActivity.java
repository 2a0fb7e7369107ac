/*
 * Reads the pay result from the "data" extra, decides paid or unpaid from its status, and shows
 * the status, amount and order number. Either button leaves this screen: one opens the order list
 * on the tab that fits the status, the other goes home.
 */
package com.dorvalix.ft_sort.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallador.lib_base.base.BaseActivity;
import com.vallador.lib_base.service.impl.HomeImpl;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.model.PayResultBean;

/**
 * 支付结果: whether the server has the order paid ("20"), with ways on to the orders and home.
 */
public class PayResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept from onCreate so onClick can pick the order tab without reading the extra again.
     */
    private boolean isPaid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setActivityWhiteBar(this);
        setContentView(R.layout.activity_pay_result);
        StatusBarUtil.setContentLayoutParamsOfTop(this);
        setBackClick();
        setTitleText("支付结果");
        PayResultBean.DataBean data = getIntent().getParcelableExtra("data");
        // Only the exact string "20" counts as paid; any other value, or null, shows the unpaid
        // text.
        isPaid = "20".equals(data.getPayStatus());
        TextView tv_pay_status = findViewById(R.id.tv_pay_status);
        TextView tv_pay_money = findViewById(R.id.tv_pay_money);
        TextView tv_order_sn = findViewById(R.id.tv_order_sn);
        tv_pay_status.setText(isPaid ? "支付成功" : "订单未支付");
        tv_pay_money.setText("￥" + data.getOrderAmount());
        tv_order_sn.setText("订单编号：" + data.getOrderSn());
        findViewById(R.id.tv_see_order).setOnClickListener(this);
        findViewById(R.id.tv_goto_index).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_see_order) {
            // paid orders are on the first tab, unpaid ones on 待付款
            MyOrderActivity.start(mContext, isPaid ? 0 : 1);
        } else {
            HomeImpl.getInstance().startHomActivity1(mContext);
        }
        // Runs after either button, so this screen never stays underneath the next one.
        finish();
    }
}
