/*
 * Drives the cart tab, the third tab of the home screen, as member m1 against the server's JSON
 * db. Each test edits server.db or the fragment's datas, opens the tab and clicks views. It then
 * checks texts, toasts and the db lines under carts.m1. The helpers find a list row by its text,
 * click and then run the main looper's pending work, and read check states and texts. openCart
 * logs in before every test, and open() sets cart and waits for the first rows.
 */
package com.dorvalix.ft_cart;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvalix.test.AppTestCase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dorvalix.ft_sort.order.MakeSureOrderActivity;
import com.vallador.lib_base.bean.ShoppingCartsBean;
import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_login.PhoneLoginActivity;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartFragmentTest extends AppTestCase {
    /**
     * Set by open() or openTab(2); every view lookup starts from its view.
     */
    private Fragment cart;

    @Before
    public void openCart() {
        loginAs("m1", "u1");
    }

    private void open() {
        cart = openTab(2);
        // 暖宫贴 is in the cart from the start, so its row appearing means the cart reply has been
        // shown.
        waitFor(() -> row("暖宫贴") != null);
    }

    @Test
    public void showsTheCartGroupedByStore() {
        // Blanks the unit of the first SKU of products[5]; the last assertion reads this unit on
        // 暖宫贴's row.
        server.db.getAsJsonArray("products").get(5).getAsJsonObject().getAsJsonArray("skus").get(0).getAsJsonObject().addProperty("unit", "");
        open();
        View row = row("温和洁净护理液");
        // An item's price shows one decimal (￥59.0), while the totals below use two (￥118.00).
        assertEquals("规格：200ml", text(row, R.id.tv_specs));
        assertEquals("￥59.0", text(row, R.id.tv_price));
        assertEquals("/瓶", text(row, R.id.tv_unit));
        // Each item is found inside the row of its own store, which shows it is grouped under that
        // store.
        assertTrue(shows(row("悦颜旗舰店"), "温和洁净护理液"));
        assertTrue(shows(row("安和健康店"), "益生菌护理胶囊"));
        assertEquals(View.VISIBLE, cart.getView().findViewById(R.id.ll_bottom).getVisibility());
        // a row bound again to an item whose SKU has no unit shows none
        assertEquals("/盒", text(row("益生菌护理胶囊"), R.id.tv_unit));
        // Reversing the second store's items and notifying its nested list makes each reused row
        // bind a different item.
        Collections.reverse(((CartFragment) cart).datas.get(1).getProducts());
        ((RecyclerView) row("安和健康店").findViewById(R.id.rv_products)).getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(row("暖宫贴"), R.id.tv_unit));
    }

    @Test
    public void checkingFollowsItemsStoresAndAll() {
        open();
        // 温和洁净护理液 has quantity 2 at ￥59.0, so checking it alone gives 2 × 59 = ￥118.00 for one
        // item, and it also checks its store, where it is the only item.
        click(row("温和洁净护理液"), R.id.checkbox);
        assertTrue(checked(row("悦颜旗舰店"), R.id.checkbox_head));
        assertTotal("￥118.00", "去结算(1)");
        // Checking a store header checks both of its items: ￥118.00 + ￥217.70 = ￥335.70 over three
        // items, so select-all turns on.
        click(row("安和健康店"), R.id.checkbox_head);
        assertTrue(checked(cart.getView(), R.id.checkbox_all));
        assertTotal("￥335.70", "去结算(3)");
        // Unchecking one item unchecks its store and select-all but keeps the other item: ￥335.70
        // − ￥89.70 = ￥246.00.
        click(row("暖宫贴"), R.id.checkbox);
        assertFalse(checked(row("安和健康店"), R.id.checkbox_head));
        assertFalse(checked(cart.getView(), R.id.checkbox_all));
        assertTrue(checked(row("益生菌护理胶囊"), R.id.checkbox));
        assertTotal("￥246.00", "去结算(2)");
        // select-all turned off by one item keeps the rest; turned off from all checked clears all
        click(cart.getView(), R.id.checkbox_all);
        assertTotal("￥335.70", "去结算(3)");
        click(cart.getView(), R.id.checkbox_all);
        assertTotal("￥0.00", "去结算(0)");
        assertFalse(checked(row("温和洁净护理液"), R.id.checkbox));
    }

    @Test
    public void aMessageLeftBeforeTheCartIsMadeReachesNoMissingView() {
        // a login leaves its message on the bus, and a cart made afterwards is handed it at once
        EventBus.getDefault().postSticky("loginSuccess");
        open();
        // A failure inside a subscriber does not reach the test directly; the bus logs it under
        // the EventBus tag, so those logs are scanned.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("EventBus")) {
            assertFalse(log.msg, log.msg.startsWith("Could not dispatch event"));
        }
    }

    @Test
    public void aCartViewMadeAgainShowsTheCart() {
        open();
        // a pager keeping one page either side drops the cart's view two tabs away
        ((ViewPager) cart.getActivity().findViewById(R.id.vp_home)).setOffscreenPageLimit(1);
        // The first click moves the pager two pages away from the cart, so its view is dropped;
        // the second click makes the view again, and the wait passes only once the new view shows
        // the cart.
        RadioGroup tabs = cart.getActivity().findViewById(R.id.rg_tab);
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(2).performClick();
        waitFor(() -> row("暖宫贴") != null);
    }

    @Test
    public void changingAQuantityUpdatesTheServerAndTotal() {
        open();
        click(row("温和洁净护理液"), R.id.checkbox);
        ViewGroup stepper = row("温和洁净护理液").findViewById(R.id.aasv);
        // Child 2 of the stepper raises the quantity from 2 to 3, so after the server confirms,
        // the total is 3 × 59 = ￥177.00.
        stepper.getChildAt(2).performClick();
        waitFor(() -> "更新数量成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, line("ci1").getAsJsonObject().get("quantity").getAsInt());
        assertTotal("￥177.00", "去结算(1)");
        EditText field = (EditText) ((ViewGroup) row("温和洁净护理液").findViewById(R.id.aasv)).getChildAt(1);
        // Typing 5 into the focused field saves 5 to the server and gives 5 × 59 = ￥295.00.
        field.requestFocus();
        field.setText("5");
        waitFor(() -> line("ci1").getAsJsonObject().get("quantity").getAsInt() == 5);
        assertTotal("￥295.00", "去结算(1)");
    }

    @Test
    public void swipeDeletesOneItem() {
        open();
        click(row("暖宫贴"), R.id.checkbox);
        click(row("温和洁净护理液"), R.id.checkbox);
        ((View) find(row("温和洁净护理液"), "删除").getParent()).performClick();
        // The click on the parent of the 删除 text deletes the item without a swipe gesture; the
        // test waits for the success toast before reading the db.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(line("ci1"));
        // The store had only this item, so its row goes; 暖宫贴 stays checked, which leaves ￥89.70
        // for one item.
        assertNull(row("悦颜旗舰店"));
        assertTotal("￥89.70", "去结算(1)");
        // the store that moved up still answers for its own items
        click(row("益生菌护理胶囊"), R.id.checkbox);
        assertTotal("￥217.70", "去结算(2)");
    }

    @Test
    public void swipeDeletesTheItemOfARowThatShowedAnotherStore() {
        // Adds four stores, S3 to S6, each with one copy of products[5] and one cart line, cj3 to
        // cj6, of SKU s1061. The list then runs past the screen and its rows are reused.
        for (int k = 3; k <= 6; k++) {
            JsonObject product = server.db.getAsJsonArray("products").get(5).getAsJsonObject().deepCopy();
            product.addProperty("id", "9" + k);
            product.addProperty("name", "商品" + k);
            product.addProperty("supplierId", "S" + k);
            product.addProperty("supplierName", "店" + k);
            server.db.getAsJsonArray("products").add(product);
            JsonObject line = new JsonObject();
            line.addProperty("cartItemId", "cj" + k);
            line.addProperty("productId", "9" + k);
            line.addProperty("skuId", "s1061");
            line.addProperty("quantity", 1);
            server.db.getAsJsonObject("carts").getAsJsonArray("m1").add(line);
        }
        open();
        // scrolled to the end, the rows of the first stores show the last ones
        ((RecyclerView) cart.getView().findViewById(R.id.rv_cart_store_products)).scrollBy(0, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        ((View) find(row("商品6"), "删除").getParent()).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(line("cj6"));
        // Three lines at the start plus four added makes seven; only cj6 goes, which leaves six.
        assertEquals(6, server.db.getAsJsonObject("carts").getAsJsonArray("m1").size());
    }

    @Test
    public void deletesTheCheckedItemsAfterConfirming() {
        open();
        // With nothing checked, the delete only shows a toast.
        confirmDelete();
        assertEquals("请选择删除的商品", ShadowToast.getTextOfLatestToast());
        // Checking 安和健康店 checks its two items; deleting them leaves only the line of 温和洁净护理液.
        click(row("安和健康店"), R.id.checkbox_head);
        confirmDelete();
        waitFor(() -> row("安和健康店") == null && row("温和洁净护理液") != null);
        assertEquals(1, server.db.getAsJsonObject("carts").getAsJsonArray("m1").size());
    }

    @Test
    public void checkoutHandsTheCheckedItemsToTheOrderScreen() {
        open();
        // Checkout with nothing checked is refused with a toast.
        click(cart.getView(), R.id.tv_go_to_pay);
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        // a product whose own price is not its SKU's: the order gets the total the cart shows
        ((CartFragment) cart).datas.get(0).getProducts().get(0).setPrice(49.0);
        click(row("温和洁净护理液"), R.id.checkbox);
        assertTotal("￥118.00", "去结算(1)");
        click(cart.getView(), R.id.tv_go_to_pay);
        Intent order = shadowOf(cart.getActivity()).getNextStartedActivity();
        assertEquals(MakeSureOrderActivity.class.getName(), order.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<ShoppingCartsBean.DataBean> stores = (List<ShoppingCartsBean.DataBean>) order.getSerializableExtra("datas");
        assertEquals(1, stores.size());
        assertEquals("S1", stores.get(0).getSupplierId());
        assertEquals("ci1", stores.get(0).getProducts().get(0).getCartItemId());
        assertEquals("118.0", order.getStringExtra("totalMoney"));
    }

    @Test
    public void anEmptyCartShowsTheEmptyView() {
        // Removing m1's cart makes the reply empty, and the bottom bar with the totals is then
        // hidden.
        server.db.getAsJsonObject("carts").remove("m1");
        cart = openTab(2);
        waitFor(() -> cart.getView().findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals("哎哟, 一个商品都没有, 赶紧去逛逛~", text(cart.getView(), R.id.tv_des));
        assertEquals("去逛逛", text(cart.getView(), R.id.tv_click));
        assertEquals(View.GONE, cart.getView().findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void loggedOutTheCartAsksToLogIn() {
        // Clearing the preferences drops the login, so the cart shows the expired-login view; its
        // button and the delete link each start the login screen.
        SharedPreferencesHelper.getSharedPreferences().edit().clear().commit();
        cart = openTab(2);
        waitFor(() -> "立即登录".equals(text(cart.getView(), R.id.tv_click)));
        assertEquals("登录信息过期", text(cart.getView(), R.id.tv_des));
        assertEquals("登录信息过期", ShadowToast.getTextOfLatestToast());
        click(cart.getView(), R.id.tv_click);
        next(cart.getActivity(), PhoneLoginActivity.class);
        click(cart.getView(), R.id.tv_delete);
        next(cart.getActivity(), PhoneLoginActivity.class);
    }

    @Test
    public void addingASkuAlreadyInTheCartAddsToItsLine() {
        // Kept in an array so the anonymous listener can set the flag; onFailure turns a failed
        // request into a failed test.
        boolean[] done = new boolean[1];
        DisposeDataListener listener = new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                done[0] = true;
            }

            @Override
            public void onFailure(OkHttpException e) {
                throw new AssertionError(e.getEmsg());
            }
        };
        // s1011 is ci1's SKU, so adding 1 raises that line from 2 to 3 instead of making a new
        // line. The two of s1012 are then found in the cart by their 400ml spec at ￥99.0.
        com.dorvalix.ft_sort.api.RequestCenter.addToCart("s1011", "1", listener);
        waitFor(() -> done[0]);
        done[0] = false;
        com.dorvalix.ft_sort.api.RequestCenter.addToCart("s1012", "2", listener);
        waitFor(() -> done[0]);
        assertEquals(3, line("ci1").getAsJsonObject().get("quantity").getAsInt());
        cart = openTab(2);
        waitFor(() -> row("规格：400ml") != null);
        assertEquals("￥99.0", text(row("规格：400ml"), R.id.tv_price));
    }

    /**
     * Opens the delete confirmation and clicks the confirm button of the most recent popup window.
     */
    private void confirmDelete() {
        click(cart.getView(), R.id.tv_delete);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.tv_confirm);
    }

    private void assertTotal(String total, String pay) {
        assertEquals(total, text(cart.getView(), R.id.tv_total_money));
        assertEquals(pay, text(cart.getView(), R.id.tv_go_to_pay));
    }

    /**
     * Walks carts.m1 and returns the line with this cartItemId, or null once that line is deleted.
     */
    private static JsonElement line(String cartItemId) {
        for (JsonElement line : server.db.getAsJsonObject("carts").getAsJsonArray("m1")) {
            if (line.getAsJsonObject().get("cartItemId").getAsString().equals(cartItemId)) {
                return line;
            }
        }
        return null;
    }

    /**
     * Idling the main looper runs what the click posted, so the assertions see its result.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean checked(View root, int id) {
        return ((CheckBox) root.findViewById(id)).isChecked();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list row (a store or an item) that shows this text. */
    private View row(String text) {
        return row(cart.getView(), text);
    }

    /**
     * Searches depth-first and looks at a child's own children before taking the child itself, so
     * the deepest list row wins. The text 温和洁净护理液 sits in an item row inside its store row, so the
     * item row is returned. 悦颜旗舰店 is shown only in the store's header, so it gives the store row.
     * Only direct children of a RecyclerView count as rows.
     */
    private static View row(View root, String text) {
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                View found = row(child, text);
                if (found == null && root instanceof RecyclerView && shows(child, text)) {
                    found = child;
                }
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /**
     * Returns the first TextView, searched depth-first, whose text equals the given text exactly;
     * visibility is not checked.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
