package com.dorvalix.ft_sort.order;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvalix.ft_sort.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderListTest extends OrderTestCase {

    /** The rows of a tab once its list has loaded (the placeholder row when it is empty). */
    private static List<View> rows(Activity orders, int tab, int count) {
        ViewPager pager = orders.findViewById(R.id.view_pager);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count + 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int position = 1; position <= count; position++) {
            rows.add(list.findViewHolderForAdapterPosition(position).itemView);
        }
        return rows;
    }

    /** Each row's status and the buttons it shows. */
    private static List<String> actions(List<View> rows) {
        List<String> actions = new ArrayList<>();
        for (View row : rows) {
            List<String> shown = texts(row, R.id.tv_order_status);
            for (int id : new int[]{R.id.tv_left, R.id.tv_center, R.id.tv_right}) {
                shown.addAll(texts(row, id));
            }
            actions.add(String.join(" ", shown));
        }
        return actions;
    }

    private static void setStatus(String orderId, String status) {
        order(orderId).addProperty("orderStatus", status);
    }

    @Test
    public void tabsListTheOrdersByStatusAndAnEmptyTabLeadsToTheCategories() throws Exception {
        member();
        Activity orders = orders(0);
        TabLayout tabs = orders.findViewById(R.id.tab_layout);
        assertEquals("全部 待付款 待收货 待评价", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText()
                + " " + tabs.getTabAt(2).getText() + " " + tabs.getTabAt(3).getText());
        assertEquals("[悦颜旗舰店, 安和健康店, 悦颜旗舰店, 安和健康店]", rows(orders, 0, 4).stream()
                .map(row -> text(row, R.id.tv_store_type)).collect(Collectors.toList()).toString());
        assertEquals("￥128.0", text(rows(orders, 2, 1).get(0), R.id.tv_sum_money));
        View empty = rows(orders, 3, 1).get(0);
        assertEquals("哎呀, 订单里面空荡荡的~", text(empty, R.id.tv_des));
        empty.findViewById(R.id.tv_click).performClick();
        assertTrue(orders.isFinishing());
    }

    @Test
    public void eachStatusOffersItsActions() throws Exception {
        member();
        setStatus("o1002", "30");
        setStatus("o1003", "40");
        setStatus("o1004", "50");
        assertEquals(Arrays.asList("待付款 去付款", "待发货", "待收货 查看物流 确认收货", "待评价 查看物流 评价"), actions(rows(orders(0), 0, 4)));
        setStatus("o1001", "60");
        setStatus("o1002", "70");
        setStatus("o1003", "80");
        assertEquals(Arrays.asList("售后中 查看售后进度", "取消作废 删除订单", "订单完成 删除订单 查看物流"), actions(rows(orders(0), 0, 4)).subList(0, 3));
    }

    @Test
    public void rowsPayConfirmReceiptReviewTrackAndDeleteTheirOrders() throws Exception {
        member();
        Activity orders = orders(0);
        List<View> rows = rows(orders, 0, 4);
        rows.get(0).findViewById(R.id.tv_right).performClick();
        assertEquals("PayActivity", startedScreen(orders));
        rows.get(1).findViewById(R.id.tv_center).performClick();
        assertEquals("LogisticsActivity", startedScreen(orders));

        rows.get(1).findViewById(R.id.tv_right).performClick();
        popup().findViewById(com.vallador.lib_base.R.id.tv_confirm).performClick();
        waitFor(() -> order("o1002").get("orderStatus").getAsString().equals("50"));
        waitFor(() -> actions(rows(orders, 0, 4)).get(1).equals("待评价 查看物流 评价"));
        rows(orders, 0, 4).get(1).findViewById(R.id.tv_right).performClick();
        assertEquals("SubmitCommentActivity", startedScreen(orders));

        rows(orders, 0, 4).get(2).findViewById(R.id.tv_center).performClick();
        waitFor(() -> "删除订单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("待付款 去付款", "待评价 查看物流 评价", "取消作废 删除订单"), actions(rows(orders, 0, 3)));
        assertEquals(null, order("o1003"));
    }
}
