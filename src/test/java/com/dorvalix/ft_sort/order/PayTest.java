/*
 * Walks the pay screen from choosing a method to the result screen, starting from an order bean
 * passed in as the "data" extra. Tapping a method's checkbox toggles it, and paying with none
 * chosen only toasts. Paying starts WebActivity with a cashier URL that carries the order sn. When
 * the server marks the order paid, pausing and resuming the pay screen leads to PayResultActivity.
 */
package com.dorvalix.ft_sort.order;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.model.order.OrderResultBean;
import com.vallador.lib_webview.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.OrderApi;

import static org.junit.Assert.assertEquals;

public class PayTest extends OrderTestCase {

    @Test
    public void anOrderTheShopMarksPaidShowsPaidOnReturnFromThePayPage() throws Exception {
        member();
        OrderResultBean.DataBean order = new OrderResultBean.DataBean();
        order.setOrderId("o1001");
        order.setOrderSn("SN202405200001");
        order.setOrderMoneyTotal(69.0);
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("data", order)).setup();
        RecyclerView methods = controller.get().findViewById(R.id.rv_pay_type);
        // Waits for the two pay methods to load before any tap.
        waitFor(() -> methods.getAdapter().getItemCount() == 2);
        tap(methods, 0);
        // a second tap on the chosen method unchooses it, so paying asks for one
        tap(methods, 0);
        controller.get().findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        tap(methods, 0);
        controller.get().findViewById(R.id.tv_pay).performClick();
        // The cashier URL is built from the order sn.
        assertEquals("https://pay.shop.example/h5/cashier?paySn=SN202405200001-1", started(WebActivity.class).getStringExtra("url"));
        OrderApi.markPaid(server, "o1001");
        // The pay screen checks the order again on resume, finds it paid and starts the result
        // screen.
        controller.pause().resume();
        Activity result = open(PayResultActivity.class);
        assertEquals("支付成功 ￥69.0", text(result, R.id.tv_pay_status) + " " + text(result, R.id.tv_pay_money));
        result.findViewById(R.id.tv_see_order).performClick();
        started(MyOrderActivity.class);
    }

    /**
     * The list is laid out tall first so the row's view holder exists to be tapped.
     */
    private static void tap(RecyclerView methods, int position) {
        tall(methods).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.checkbox).performClick();
    }
}
