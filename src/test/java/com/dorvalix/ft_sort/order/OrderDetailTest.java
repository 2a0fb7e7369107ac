package com.dorvalix.ft_sort.order;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalix.ft_sort.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OrderDetailTest extends OrderTestCase {

    private static Activity detail(String orderId) {
        Activity detail = open("OrderDetailActivity", new Intent().putExtra("orderId", orderId).putExtra("position", 0));
        waitFor(() -> !text(detail, R.id.tv_status).isEmpty());
        return detail;
    }

    /** The status and the buttons the screen shows. */
    private static String actions(Activity detail) {
        List<String> shown = new ArrayList<>(Arrays.asList(text(detail, R.id.tv_status)));
        for (int id : new int[]{R.id.tv_left, R.id.tv_center, R.id.tv_right}) {
            shown.addAll(texts(detail.getWindow().getDecorView(), id));
        }
        return String.join(" ", shown);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @Test
    public void detailShowsAddressStoreItemsWithGiftsAmountsAndCopiesTheNumber() {
        member();
        Activity detail = detail("o1003");
        layout(detail.findViewById(R.id.rv_products));
        assertEquals("订单完成", text(detail, R.id.tv_status));
        assertEquals("小悦 13800000001 上海市静安区南京西路1000弄1号", text(detail, R.id.tv_name) + " "
                + text(detail, R.id.tv_phone) + " " + text(detail, R.id.tv_addr));
        assertEquals("静安寺店", text(detail, R.id.tv_deliver_store_name));
        assertEquals("[纯棉卫生巾套装, 暖宫贴]", texts(detail.findViewById(R.id.rv_products), R.id.tv_title).toString());
        assertEquals("[X1]", texts(detail.findViewById(R.id.rv_products), R.id.tv_gift_count).toString());
        assertEquals("共计2件商品 ￥10.0 ￥100.0 2024-05-10 15:00:00", text(detail, R.id.tv_product_count) + " "
                + text(detail, R.id.tv_yh_price) + " " + text(detail, R.id.tv_price_sum) + " " + text(detail, R.id.tv_creat_time));
        detail.findViewById(R.id.tv_copy).performClick();
        assertEquals("复制订单编号成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SN202405100001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void eachStatusOffersItsActions() {
        member();
        List<String> shown = new ArrayList<>();
        for (String status : new String[]{"20", "30", "40", "50", "60", "70", "80"}) {
            order("o1001").addProperty("orderStatus", status);
            shown.add(actions(detail("o1001")));
        }
        assertEquals(Arrays.asList("待付款 取消订单 付款", "待发货 申请售后", "待收货 申请售后 查看物流 确认收货",
                "待评价 申请售后 查看物流 评价", "售后中 查看售后进度", "已取消 删除订单", "订单完成 删除订单 申请售后 查看物流"), shown);
    }

    @Test
    public void anUnpaidOrderIsCancelledWithAReason() {
        member();
        Activity detail = detail("o1001");
        detail.findViewById(R.id.tv_center).performClick();
        View pop = popup();
        pop.findViewById(R.id.tv_close).performClick();
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        layout(pop);
        ((RecyclerView) pop.findViewById(R.id.rv)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox).performClick();
        pop.findViewById(R.id.tv_close).performClick();
        waitFor(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());
        assertEquals("70 我不想买了", order("o1001").get("orderStatus").getAsString() + " " + order("o1001").get("cancelReason").getAsString());
    }

    @Test
    public void detailConfirmsReceiptTracksPaysAndLeadsToAfterSaleAndDelete() {
        member();
        Activity shipped = detail("o1002");
        shipped.findViewById(R.id.tv_center).performClick();
        assertEquals("LogisticsActivity", startedScreen(shipped));
        shipped.findViewById(R.id.tv_right).performClick();
        popup().findViewById(com.vallador.lib_base.R.id.tv_confirm).performClick();
        waitFor(() -> text(shipped, R.id.tv_status).equals("待评价"));
        assertEquals("50", order("o1002").get("orderStatus").getAsString());
        shipped.findViewById(R.id.tv_left).performClick();
        assertEquals("SelectRefundTypeActivity", startedScreen(shipped));

        Activity unpaid = detail("o1001");
        unpaid.findViewById(R.id.tv_right).performClick();
        assertEquals("PayActivity", startedScreen(unpaid));

        Activity finished = detail("o1003");
        finished.findViewById(R.id.tv_left).performClick();
        waitFor(() -> "删除订单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(finished.isFinishing());
        assertNull(order("o1003"));
    }
}
