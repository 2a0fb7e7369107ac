package com.dorvalix.ft_sort.order;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.model.order.OrderResultBean;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.OrderApi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends OrderTestCase {

    /** The cashier for the seeded unpaid order o1001, its methods loaded. */
    private static ActivityController<Activity> cashier() {
        OrderResultBean.DataBean order = new OrderResultBean.DataBean();
        order.setOrderId("o1001");
        order.setOrderSn("SN202405200001");
        order.setOrderMoneyTotal(69.0);
        ActivityController<Activity> controller = screen("PayActivity", new Intent().putExtra("data", order));
        RecyclerView methods = controller.get().findViewById(R.id.rv_pay_type);
        waitFor(() -> methods.getAdapter().getItemCount() == 2);
        methods.measure(0, 0);
        methods.layout(0, 0, 1080, 1920);
        return controller;
    }

    private static void choose(Activity cashier, int method) {
        RecyclerView methods = cashier.findViewById(R.id.rv_pay_type);
        methods.findViewHolderForAdapterPosition(method).itemView.findViewById(R.id.checkbox).performClick();
        cashier.findViewById(R.id.tv_pay).performClick();
    }

    private static Activity result(Activity cashier) {
        waitFor(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        return open("PayResultActivity", shadowOf(cashier).getNextStartedActivity());
    }

    @Test
    public void payingThroughThePlugInLeavesTheOrderUnpaid() {
        member();
        Activity cashier = cashier().get();
        assertEquals("￥69.0", text(cashier, R.id.tv_pay_money));
        cashier.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        choose(cashier, 1);
        Activity result = result(cashier);
        assertEquals("订单未支付", text(result, R.id.tv_pay_status));
        assertEquals("20", order("o1001").get("orderStatus").getAsString());
    }

    @Test
    public void anOrderTheShopMarksPaidShowsPaidOnReturnFromThePayPage() throws Exception {
        member();
        ActivityController<Activity> controller = cashier();
        choose(controller.get(), 0);
        waitFor(() -> order("o1001").has("payments"));
        OrderApi.markPaid(server, "o1001");
        controller.pause().resume();
        Activity result = result(controller.get());
        assertEquals("支付成功", text(result, R.id.tv_pay_status));
        result.findViewById(R.id.tv_see_order).performClick();
        assertEquals("MyOrderActivity", startedScreen(result));
    }
}
