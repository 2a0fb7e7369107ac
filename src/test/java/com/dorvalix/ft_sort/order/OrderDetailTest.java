/*
 * Robolectric tests of the order detail screen, run against the shop server's order data. Each
 * test calls member(), may rewrite an order's JSON in server.db, then opens OrderDetailActivity,
 * usually through detail(). The checks read views by id, toasts, the clipboard, started intents
 * and the server's order fields. This way each action is checked both on screen and in what the
 * screen sent. Status codes go in as strings, and each expected action string pairs a code's label
 * with the buttons it shows.
 */
package com.dorvalix.ft_sort.order;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.refund.SelectRefundTypeActivity;
import com.vallador.lib_address_manage.ReceiverAddressActivity;
import com.vallador.logistics.LogisticsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailTest extends OrderTestCase {

    /**
     * Builds the screen with the order id and list position 0, and returns only once tv_status has
     * text, that is, once the order reply has been applied. A test that expects the load to fail
     * builds the screen itself, because this wait would never end.
     */
    private static Activity detail(String orderId) {
        Intent intent = new Intent().putExtra("orderId", orderId).putExtra("position", 0);
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitFor(() -> !text(detail, R.id.tv_status).isEmpty());
        return detail;
    }

    @Test
    public void detailShowsAddressStoreItemsWithGiftsAmountsAndCopiesTheNumber() {
        member();
        Activity detail = detail("o1003");
        // The product list is laid out tall so both item rows exist for texts() to read.
        RecyclerView products = tall(detail.findViewById(R.id.rv_products));
        assertEquals("订单完成 小悦 13800000001 上海市静安区南京西路1000弄1号 静安寺店", text(detail, R.id.tv_status) + " " + text(detail, R.id.tv_name) + " "
                + text(detail, R.id.tv_phone) + " " + text(detail, R.id.tv_addr) + " " + text(detail, R.id.tv_deliver_store_name));
        // texts() collects only shown views, so "[X1]" means just one of the two products shows a
        // gift count.
        assertEquals("[纯棉卫生巾套装, 暖宫贴] [X1]", texts(products, R.id.tv_title) + " " + texts(products, R.id.tv_gift_count));
        assertEquals("共计2件商品 ￥10.0 ￥100.0 2024-05-10 15:00:00", text(detail, R.id.tv_product_count) + " "
                + text(detail, R.id.tv_yh_price) + " " + text(detail, R.id.tv_price_sum) + " " + text(detail, R.id.tv_creat_time));
        // The copy button puts the order sn on the system clipboard and toasts, and the next lines
        // check both.
        detail.findViewById(R.id.tv_copy).performClick();
        assertEquals("复制订单编号成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SN202405100001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void eachStatusOffersItsActions() {
        member();
        List<String> shown = new ArrayList<>();
        // Each pass rewrites o1001's status in server.db before a fresh screen is built, so every
        // screen loads the changed order. actions() joins the status text with the shown tv_left,
        // tv_center and tv_right texts in that order, and hidden buttons drop out.
        for (String status : new String[]{"20", "30", "40", "50", "60", "70", "80"}) {
            order("o1001").addProperty("orderStatus", status);
            shown.add(actions(detail("o1001").getWindow().getDecorView(), R.id.tv_status));
        }
        assertEquals(Arrays.asList("待付款 取消订单 付款", "待发货 申请售后", "待收货 申请售后 查看物流 确认收货",
                "待评价 申请售后 查看物流 评价", "售后中 查看售后进度", "已取消 删除订单", "订单完成 删除订单 申请售后 查看物流"), shown);
    }

    @Test
    public void anUnpaidOrderIsCancelledWithAReason() throws Exception {
        member();
        Activity detail = detail("o1001");
        // On an unpaid order tv_center is the cancel button, since 付款 sits on tv_right.
        detail.findViewById(R.id.tv_center).performClick();
        View pop = popup();
        // Confirming before any reason is checked only toasts and sends nothing.
        pop.findViewById(R.id.tv_close).performClick();
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        ((RecyclerView) tall(pop).findViewById(R.id.rv)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox).performClick();
        // the delete icon closes the popup and leaves the order as it is
        pop.findViewById(R.id.iv_delete).performClick();
        // Waits for any reply still in flight, so the unchanged status below proves that closing
        // the popup sent no cancel.
        waitForReplies();
        assertFalse(detail.isFinishing());
        assertEquals("20", field("o1001", "orderStatus"));
        detail.findViewById(R.id.tv_center).performClick();
        pop = popup();
        ((RecyclerView) tall(pop).findViewById(R.id.rv)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox).performClick();
        pop.findViewById(R.id.tv_close).performClick();
        // A cancel with the first reason checked reaches the server: status becomes 70 with that
        // reason stored, and the screen finishes.
        waitFor(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());
        assertEquals("70 我不想买了", field("o1001", "orderStatus") + " " + field("o1001", "cancelReason"));
    }

    @Test
    public void theAddressAndButtonsOfAnOrderThatFailedToLoadDoNothing() {
        member();
        // With o1003 gone from the server data the detail request fails with 订单不存在, so the screen
        // holds no order.
        server.db.getAsJsonArray("orders").remove(order("o1003"));
        // Built without detail(), because tv_status never fills on a failed load.
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderId", "o1003")).setup().get();
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Taps the address and all three buttons; none may start a screen, as the assertion below
        // checks.
        for (int id : new int[]{R.id.addr_info, R.id.tv_left, R.id.tv_center, R.id.tv_right}) {
            detail.findViewById(id).performClick();
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theAddressOfAnUnshippedOrderIsChangedThroughTheAddressList() {
        member();
        // Status 30 is 待发货, the state in which the address row opens the address list.
        order("o1001").addProperty("orderStatus", "30");
        Activity detail = detail("o1001");
        // the default 小悦 first, then 王女士: the 默认 badge shows on the default alone
        for (int position = 0; position < 2; position++) {
            detail.findViewById(R.id.addr_info).performClick();
            Intent intent = started(ReceiverAddressActivity.class);
            assertEquals("o1001", intent.getStringExtra("orderId"));
            Activity addresses = Robolectric.buildActivity(ReceiverAddressActivity.class, intent).setup().get();
            row(addresses.findViewById(R.id.rv_address), position, 2).performClick();
            waitFor(addresses::isFinishing);
            // The badge is shown after the first pass only, because only r1 is the default.
            assertEquals(position == 0, detail.findViewById(R.id.tv_is_default).isShown());
        }
        // After the second pass the screen and the server's order both carry r2's fields,
        // including its area id and area name.
        assertEquals("王女士 13900000002 江苏省南京市玄武区中山路1号", text(detail, R.id.tv_name) + " " + text(detail, R.id.tv_phone) + " " + text(detail, R.id.tv_addr));
        assertEquals("王女士 13900000002 320102 江苏省南京市玄武区 中山路1号", field("o1001", "consignee") + " " + field("o1001", "phone") + " "
                + field("o1001", "areaId") + " " + field("o1001", "areaName") + " " + field("o1001", "address"));
    }

    @Test
    public void detailConfirmsReceiptTracksPaysAndLeadsToAfterSaleAndDelete() {
        member();
        // o1002 is 待收货, so its buttons are 申请售后 on the left, 查看物流 in the centre and 确认收货 on the
        // right.
        Activity shipped = detail("o1002");
        shipped.findViewById(R.id.tv_center).performClick();
        assertEquals("o1002", started(LogisticsActivity.class).getStringExtra("orderId"));
        shipped.findViewById(R.id.tv_right).performClick();
        // Confirming receipt in the popup moves the order to 待评价 on screen and to 50 at the
        // server.
        popup().findViewById(com.vallador.lib_base.R.id.tv_confirm).performClick();
        waitFor(() -> text(shipped, R.id.tv_status).equals("待评价"));
        assertEquals("50", field("o1002", "orderStatus"));
        shipped.findViewById(R.id.tv_left).performClick();
        assertEquals("o1002", started(SelectRefundTypeActivity.class).getStringExtra("orderId"));

        // On an unpaid order the right button starts the pay screen.
        detail("o1001").findViewById(R.id.tv_right).performClick();
        started(PayActivity.class);

        Activity finished = detail("o1003");
        // On a finished order the left button deletes: the screen finishes and order() no longer
        // finds o1003.
        finished.findViewById(R.id.tv_left).performClick();
        waitFor(() -> "删除订单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(finished.isFinishing());
        assertNull(order("o1003"));
    }
}
