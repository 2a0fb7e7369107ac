/*
 * Tests of the order list opened from the mine tab: its status tabs, the buttons each row shows,
 * recovery from failed pulls and pages, and the way to a parcel's track. orders() opens the list
 * as a user would, and list() reaches one tab's RecyclerView through the pager adapter. rows()
 * waits until that tab holds count plus 2 items and returns positions 1 to count. setStatus and
 * OrderApi change only the server data, so a list shows a change only after a pull or a fresh
 * open.
 */
package com.dorvalix.ft_sort.order;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.comment.SubmitCommentActivity;
import com.dorvalix.ft_sort.model.order.OrderListBean;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.vallador.logistics.LogisticsActivity;
import com.vallador.logistics.LogisticsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.OrderApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The orders m1 has in the seed, newest first: o1001 (待付款), o1002 (待收货), o1003 (订单完成), o1004 (取消), o1 (待评价). */
public class OrderListTest extends OrderTestCase {

    /** The order list as the mine tab's "all orders" opens it. */
    private static MyOrderActivity orders() {
        // Taps the all-orders link on the fragment that openTab(3) returns, then builds
        // MyOrderActivity from the intent that tap started.
        openTab(3).getView().findViewById(R.id.tv_see_all_order).performClick();
        return open(MyOrderActivity.class);
    }

    private static RecyclerView list(Activity orders, int tab) {
        ViewPager pager = orders.findViewById(R.id.view_pager);
        // Each tab's list is reached through the fragment the pager adapter returns for that
        // position.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.mRecyclerView);
    }

    /** The rows of a tab once its list has loaded count of them (the placeholder row when it is empty). */
    private static List<View> rows(Activity orders, int tab, int count) {
        RecyclerView list = list(orders, tab);
        List<View> rows = new ArrayList<>();
        // Position 0 and the last position are taken by the header and footer, hence count plus 2.
        // For example, an empty tab counts its placeholder as 1 row, so 3 items are awaited.
        for (int position = 1; position <= count; position++) {
            rows.add(row(list, position, count + 2));
        }
        return rows;
    }

    /** Each row's status and the buttons it shows. */
    private static List<String> actions(List<View> rows) {
        List<String> actions = new ArrayList<>();
        for (View row : rows) {
            actions.add(actions(row, R.id.tv_order_status));
        }
        return actions;
    }

    private static void setStatus(String status, String... orderIds) {
        for (String orderId : orderIds) {
            // Changes only the server's JSON; open screens keep the old status until they reload.
            order(orderId).addProperty("orderStatus", status);
        }
    }

    @Test
    public void tabsListTheOrdersByStatusOpenOneAndAnEmptyTabLeadsToTheCategories() {
        member();
        // o1 is the only 待评价 order in the seed, so setting it to 80 leaves the 待评价 tab empty.
        setStatus("80", "o1");
        Activity orders = orders();
        TabLayout tabs = orders.findViewById(R.id.tab_layout);
        assertEquals("全部 待付款 待收货 待评价", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText()
                + " " + tabs.getTabAt(2).getText() + " " + tabs.getTabAt(3).getText());
        List<String> shown = new ArrayList<>();
        // The 全部 tab holds all five orders, newest first, and each row is read as store name plus
        // sum.
        for (View row : rows(orders, 0, 5)) {
            shown.add(text(row, R.id.tv_store_type) + " " + text(row, R.id.tv_sum_money));
        }
        assertEquals("[悦颜旗舰店 ￥69.0, 安和健康店 ￥128.0, 悦颜旗舰店 ￥100.0, 安和健康店 ￥79.0, 悦颜旗舰店 ￥207.0]", shown.toString());
        // Tab 1 (待付款) holds only o1001 at 69.0.
        assertEquals("￥69.0", text(rows(orders, 1, 1).get(0), R.id.tv_sum_money));
        // Tab 2 (待收货) holds only o1002, and tapping its row opens the detail with that id.
        rows(orders, 2, 1).get(0).performClick();
        assertEquals("o1002", started(OrderDetailActivity.class).getStringExtra("orderId"));

        // The empty tab shows its placeholder row, whose button finishes the list screen.
        View empty = rows(orders, 3, 1).get(0);
        assertEquals("哎呀, 订单里面空荡荡的~", text(empty, R.id.tv_des));
        empty.findViewById(R.id.tv_click).performClick();
        assertTrue(orders.isFinishing());
    }

    @Test
    public void eachTabKeepsItsStatusWhenTheSystemRecreatesTheList() {
        member();
        openTab(3).getView().findViewById(R.id.tv_see_all_order).performClick();
        // Built through a controller so the activity can be recreated below.
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class, started(MyOrderActivity.class)).setup();
        // Waits until tab 1 has loaded its single row before recreation.
        rows(controller.get(), 1, 1);
        // as after a rotation: the tabs come back from their saved state
        MyOrderActivity orders = controller.recreate().get();
        // FragmentPagerAdapter tags its fragments "android:switcher:" + pager id + ":" + position,
        // so this finds the restored fragment for tab 1.
        Fragment pending = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        assertEquals("￥69.0", text(row(pending.getView().findViewById(R.id.mRecyclerView), 1, 3), R.id.tv_sum_money));
    }

    @Test
    public void eachStatusOffersItsActions() {
        member();
        // With o1001 still at 20, the five rows in display order now carry statuses 20, 30, 40, 50
        // and 60.
        setStatus("30", "o1002");
        setStatus("40", "o1003");
        setStatus("50", "o1004");
        setStatus("60", "o1");
        Activity orders = orders();
        assertEquals(Arrays.asList("待付款 去付款", "待发货", "待收货 查看物流 确认收货", "待评价 查看物流 评价", "售后中 查看售后进度"),
                actions(rows(orders, 0, 5)));
        setStatus("70", "o1001");
        setStatus("80", "o1002");
        // Statuses changed after loading show only after a pull, and the wait ends once the first
        // row reads 取消作废.
        pull(list(orders, 0));
        waitFor(() -> actions(rows(orders, 0, 5)).get(0).startsWith("取消作废"));
        assertEquals(Arrays.asList("取消作废 删除订单", "订单完成 删除订单 查看物流"), actions(rows(orders, 0, 5)).subList(0, 2));
    }

    @Test
    public void aPullOrAPageThatFailedIsDoneAgainByTheNextOne() throws Exception {
        member();
        // Ten copies of o1003 with ids o20 to o29 make 15 orders, so the first page holds 10 rows
        // and a second page holds the rest.
        for (int i = 0; i < 10; i++) {
            JsonObject copy = order("o1003").deepCopy();
            copy.addProperty("id", "o2" + i);
            server.db.getAsJsonArray("orders").add(copy);
        }
        Activity orders = orders();
        RecyclerView list = list(orders, 0);
        rows(orders, 0, 10);
        offline();
        // This pull fails while offline. online() waits for its reply before restoring the server
        // address.
        pull(list);
        online();
        setStatus("70", "o1001");
        // The pull after the failed one must reload, which shows as o1001's new status 70 in the
        // first row.
        pull(tall(list));
        waitFor(() -> actions(rows(orders, 0, 10)).get(0).startsWith("取消作废"));
        // the end of the list reached: the next page
        offline();
        // An idle scroll at the end asks for the next page, which fails offline. The next idle
        // scroll must ask again and bring the list to 15 rows.
        tall(list).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        online();
        tall(list).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        rows(orders, 0, 15);
    }

    @Test
    public void rowsPayConfirmReceiptReviewAndDeleteTheirOrders() {
        member();
        Activity orders = orders();
        List<View> rows = rows(orders, 0, 5);
        rows.get(0).findViewById(R.id.tv_right).performClick();
        // Paying from row 0 passes the row's position in the refreshPostion extra.
        assertEquals(0, started(PayActivity.class).getIntExtra("refreshPostion", -1));

        rows.get(1).findViewById(R.id.tv_right).performClick();
        // Confirming receipt on o1002 turns its row into 待评价, and the server status becomes 50.
        popup().findViewById(com.vallador.lib_base.R.id.tv_confirm).performClick();
        waitFor(() -> actions(rows(orders, 0, 5)).get(1).equals("待评价 查看物流 评价"));
        assertEquals("50", field("o1002", "orderStatus"));
        rows(orders, 0, 5).get(1).findViewById(R.id.tv_right).performClick();
        // The review button hands SubmitCommentActivity the row's own order bean as a parcel.
        OrderListBean.DataBean.ListBean reviewed = started(SubmitCommentActivity.class).getParcelableExtra("products");
        assertEquals("o1002", reviewed.getId());

        // o1003 is finished, and its centre button deletes it. The list then reloads to four rows
        // and the server drops the order.
        rows(orders, 0, 5).get(2).findViewById(R.id.tv_center).performClick();
        waitFor(() -> "删除订单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("待付款 去付款", "待评价 查看物流 评价", "取消作废 删除订单", "待评价 查看物流 评价"), actions(rows(orders, 0, 4)));
        assertNull(order("o1003"));
    }

    @Test
    public void theParcelOfAnOrderTheShopShippedIsFollowedToItsTrack() throws Exception {
        member();
        // The server marks o1001 paid and shipped with a carrier code and tracking number, so its
        // row offers 查看物流 in the centre.
        OrderApi.markPaid(server, "o1001");
        OrderApi.ship(server, "o1001", "YTO", "YT3000000001");
        rows(orders(), 0, 5).get(0).findViewById(R.id.tv_center).performClick();
        LogisticsActivity parcels = open(LogisticsActivity.class);
        // Three items mean a single parcel between the header and the footer.
        View parcel = row(parcels.findViewById(R.id.xrecyclerview), 1, 3);
        assertEquals("圆通速递", text(parcel, R.id.tv_logistics_name));
        parcel.performClick();
        LogisticsDetailActivity track = open(LogisticsDetailActivity.class);
        View step = row(track.findViewById(R.id.xrecyclerview), 1, 3);
        // The carrier phone fills only once the track reply has arrived, so the texts are read
        // after it.
        waitFor(() -> !text(track, R.id.tv_logistics_phone).isEmpty());
        assertEquals("圆通速递:YT3000000001 95554 揽收 圆通速递已揽收", text(track, R.id.tv_logistics_name) + " "
                + text(track, R.id.tv_logistics_phone) + " " + text(track, R.id.tv_logistics_state) + " " + text(step, R.id.tv_context));
    }
}
