/*
 * Covers the product detail screen: its pictures, spec and gift popups, cart and buy buttons,
 * limits and presale countdown, plus the picture viewer and the paged list of all comments. The
 * field `screen` holds the content view of the detail screen most recently opened; `openDetail()`
 * sets it and waits until the product name is shown. `click()` taps a view of `screen` and returns
 * `popup()`, which the assertions treat as null when no popup is showing. `pickSpec()`, `plus()`
 * and `firstImage()` reach into popup and banner views by child position. Several tests edit
 * `server.db` before opening a product, so the screen loads the edited data.
 */
package com.dorvalix.ft_sort;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvalix.ft_sort.comment.CommentDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallador.lib_base.bean.ProductDetailBean;
import com.vallador.lib_base.bean.ShoppingCartsBean;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductDetailTest extends ProductTestCase {
    private View screen;

    private Activity openDetail(String productId) {
        Activity detail = open(ProductDetailActivity.class, new Intent().putExtra("productId", productId));
        screen = detail.findViewById(android.R.id.content);
        // Waiting on the name text is the sign the product's data has been bound to the screen.
        waitFor(() -> text(screen, R.id.tv_product_name) != null);
        return detail;
    }

    private View click(int id) {
        screen.findViewById(id).performClick();
        return popup();
    }

    /** Taps spec value i of the spec popup's first group. */
    private static void pickSpec(View pop, int i) {
        ((TagFlowLayout) pop.findViewById(R.id.id_flowlayout)).getChildAt(i).performClick();
    }

    /**
     * The meter's third child, at index 2, is its plus button.
     */
    private static void plus(View pop) {
        ((ViewGroup) pop.findViewById(R.id.meter)).getChildAt(2).performClick();
    }

    private static ImageView firstImage(View view) {
        // A zero width means the view was not laid out, so such images are skipped.
        if (view instanceof ImageView && view.getWidth() > 0) {
            return (ImageView) view;
        }
        // Depth-first and in child order; the `instanceof` check in the loop condition makes a
        // leaf that is not a suitable image return null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView image = firstImage(((ViewGroup) view).getChildAt(i));
            if (image != null) {
                return image;
            }
        }
        return null;
    }

    @Test
    public void aHomeTabRowOpensTheProductWithItsPicturesAndReviewsAndItsCartButtonShowsTheCartTab() {
        View home = openTab(0).getView();
        Activity homeScreen = (Activity) home.getContext();
        RecyclerView products = home.findViewById(R.id.rv_product);
        // Once the adapter is set, the list is laid out again through `tall(home)` and its third
        // child is tapped.
        waitFor(() -> products.getAdapter() != null);
        ((RecyclerView) tall(home).findViewById(R.id.rv_product)).getChildAt(2).performClick();
        Activity detail = next(homeScreen, ProductDetailActivity.class);
        screen = detail.findViewById(android.R.id.content);
        waitFor(() -> text(screen, R.id.tv_product_name) != null);
        assertEquals("益生菌护理胶囊", text(screen, R.id.tv_product_name));
        assertEquals("128.0", text(screen, R.id.tv_real_price));
        assertEquals("暖宫贴", text(screen, R.id.tv_gift_spec));
        assertEquals("吃了一个月，感觉不错", text(screen, R.id.tv_comment));
        assertTrue(screen.findViewById(R.id.tv_goto_pay).isEnabled());

        firstImage(screen.findViewById(R.id.banner)).performClick();
        Intent pictures = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowMultiPictureActivity.class.getName(), pictures.getComponent().getClassName());
        // Both of the product's pictures are passed, with server-based URLs; the default of -1 on
        // the next line would expose a missing `firstPosition`.
        assertEquals(Arrays.asList(server.url() + "/img/p103-1.png", server.url() + "/img/p103-2.png"), pictures.getSerializableExtra("urls"));
        assertEquals(0, pictures.getIntExtra("firstPosition", -1));

        screen.findViewById(R.id.tv_see_all_comment).performClick();
        assertEquals("103", shadowOf(detail).getNextStartedActivity().getStringExtra("productId"));

        // The cart button closes the detail screen and switches the home pager to item 2.
        screen.findViewById(R.id.tv_cart).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(2, ((ViewPager) homeScreen.findViewById(R.id.vp_home)).getCurrentItem());
    }

    @Test
    public void picturesOpenAtTheTappedOne() {
        Intent intent = new Intent().putExtra("urls", new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png"))).putExtra("firstPosition", 2);
        Activity pictures = Robolectric.buildActivity(ShowMultiPictureActivity.class, intent).setup().get();
        ViewPager2 pager = pictures.findViewById(R.id.vp_picture);
        assertEquals(3, pager.getAdapter().getItemCount());
        // Three URLs with `firstPosition` 2 open the pager on its last page.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void theChosenSpecGivesItsSkuAndPriceAndBuyNowHandsTheItemOn() {
        loginAs("m1", "u1");
        Activity detail = openDetail("103");
        View pop = click(R.id.ll_spec);
        pop.findViewById(R.id.tv_confirm).performClick();
        // Confirming with no value chosen only toasts, and the popup stays open.
        assertEquals("请先选择规格", ShadowToast.getTextOfLatestToast());
        assertTrue(popup() != null);

        pickSpec(pop, 1);
        assertEquals("236.0", text(pop, R.id.tv_real_price));
        // Bound again, as after a scroll, the same value tapped again is still chosen once.
        ((RecyclerView) pop.findViewById(R.id.rv_spec)).getAdapter().notifyDataSetChanged();
        // Tapping the same value again after the rebind must not count it twice.
        pickSpec(tall(pop), 1);
        pickSpec(pop, 0);
        plus(pop);
        // After value 0 and one plus, the quantity is 2: a price of 128.0 makes a sum of 256.0.
        assertEquals("128.0", text(pop, R.id.tv_real_price));
        assertEquals("256.0", text(pop, R.id.tv_sum_price));
        TagFlowLayout values = pop.findViewById(R.id.id_flowlayout);
        // Choosing value 0 unchecks value 1, so one value per group is chosen.
        assertFalse(((TagView) values.getChildAt(1)).isChecked());

        pop.findViewById(R.id.tv_confirm).performClick();
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.dorvalix.ft_sort.order.MakeSureOrderActivity", order.getComponent().getClassName());
        // The order screen gets 256.0 as a string and one item of quantity 2 with sku "s1031".
        assertEquals("256.0", order.getStringExtra("totalMoney"));
        ProductDetailBean.DataBean item = ((List<ShoppingCartsBean.DataBean>) order.getSerializableExtra("datas")).get(0).getProducts().get(0);
        assertEquals(2, item.getQuantity());
        assertEquals("s1031", item.getSkus().get(0).getId());
        assertEquals(2, item.getSkus().size());
        // The detail screen's spec line shows the value chosen in the popup.
        assertEquals("30粒", text(screen, R.id.tv_spec));

        // A one-value group beside a second group, its row bound again as after a scroll.
        JsonObject gel = server.db.getAsJsonArray("products").get(1).getAsJsonObject();
        // Product index 1 gains a second group with values "9" and "8", and its first sku is tied
        // to "9,1021".
        gel.getAsJsonArray("specs").add(JsonParser.parseString("{\"name\":\"包装\",\"specValues\":[{\"id\":\"9\",\"name\":\"盒装\"},{\"id\":\"8\",\"name\":\"袋装\"}]}"));
        gel.getAsJsonArray("skus").get(0).getAsJsonObject().addProperty("specValueIds", "9,1021");
        openDetail("102");
        RecyclerView groups = click(R.id.ll_spec).findViewById(R.id.rv_spec);
        groups.getAdapter().notifyDataSetChanged();
        // The sum stays 0.0 until every group has a value; picking value 0 of the second group's
        // row then gives 89.0.
        assertEquals("0.0", text(popup(), R.id.tv_sum_price));
        ((TagFlowLayout) groups.getChildAt(1).findViewById(R.id.id_flowlayout)).getChildAt(0).performClick();
        assertEquals("89.0", text(popup(), R.id.tv_sum_price));
    }

    @Test
    public void limitedProductsAreBoughtOnlyAloneAndWithinTheirLimit() {
        loginAs("m1", "u1");
        openDetail("102");
        // This limited product cannot be added to the cart from the screen.
        assertFalse(screen.findViewById(R.id.tv_add_to_cart).isEnabled());
        View pop = click(R.id.ll_spec);
        for (int i = 0; i < 3; i++) {
            plus(pop);
        }
        // The third plus goes past the limit: it toasts, and the sum stays at 267.0.
        assertEquals("不能超过最大订购数量", ShadowToast.getTextOfLatestToast());
        assertEquals("267.0", text(pop, R.id.tv_sum_price));
        // `tv_cancle` adds to the cart here, and for a limited product it is refused with a toast.
        pop.findViewById(R.id.tv_cancle).performClick();
        assertEquals("限购商品只能单独购买", ShadowToast.getTextOfLatestToast());

        openDetail("104");
        pop = click(R.id.ll_spec);
        pickSpec(pop, 0);
        pop.findViewById(R.id.tv_cancle).performClick();
        assertEquals("限购商品只能单独购买", ShadowToast.getTextOfLatestToast());

        openDetail("101");
        // Product 101 cannot be paid for and shows its presale block.
        assertFalse(screen.findViewById(R.id.tv_goto_pay).isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_pre_buy).getVisibility());

        Activity sale = open(ProductDetailActivity.class, new Intent().putExtra("productId", "103")
                .putExtra("startTime", String.valueOf(System.currentTimeMillis() + 3_600_000)));
        screen = sale.findViewById(android.R.id.content);
        waitFor(() -> text(screen, R.id.tv_product_name) != null);
        assertFalse(screen.findViewById(R.id.tv_goto_pay).isEnabled());
        // A start one hour ahead is less than a day away, so the day counter reads "00".
        assertEquals("00", text(screen, R.id.tv_day));
    }

    @Test
    public void theProductSellsBeforeItsReviewsAnswerAndWhenTheyFail() throws Exception {
        loginAs("m1", "u1");
        Activity detail;
        // The screen is opened while holding `server`'s monitor; once released, main-looper tasks
        // are run one at a time, 5 ms apart and for at most 10 s, until pay is enabled.
        synchronized (server) {
            detail = open(ProductDetailActivity.class, new Intent().putExtra("productId", "103"));
        }
        // Only the product's answer is handled; its reviews are still on their way.
        View pay = detail.findViewById(R.id.tv_goto_pay);
        for (long end = System.currentTimeMillis() + 10_000; !pay.isEnabled() && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        pay.performClick();
        detail.findViewById(R.id.tv_add_to_cart).performClick();
        // The pay and add-to-cart taps made in that state must start no activity.
        assertNull(shadowOf(detail).getNextStartedActivity());

        // With no "reviews" on the server, the screen toasts the error and shows "暂无评价".
        server.db.remove("reviews");
        openDetail("103");
        assertEquals("请求参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(viewWithText(tall(screen), "暂无评价") != null);
        // Both the cart and pay popups must still open; the first is closed before the second.
        assertTrue(click(R.id.tv_add_to_cart) != null);
        popup().findViewById(R.id.iv_close_window).performClick();
        assertTrue(click(R.id.tv_goto_pay) != null);
    }

    @Test
    public void aClosedScreensPresaleCountdownStops() {
        ActivityController<ProductDetailActivity> sale = Robolectric.buildActivity(ProductDetailActivity.class, new Intent()
                .putExtra("productId", "103").putExtra("startTime", String.valueOf(System.currentTimeMillis() + 60_000))).setup();
        screen = sale.get().findViewById(android.R.id.content);
        waitFor(() -> text(screen, R.id.tv_product_name) != null);
        // Destroyed with the start 60 s away, then two minutes of looper time pass.
        sale.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // Pay must stay disabled, so the countdown did not go on to enable it.
        assertFalse(screen.findViewById(R.id.tv_goto_pay).isEnabled());
    }

    @Test
    public void addToCartSendsTheChosenSku() {
        loginAs("m1", "u1");
        openDetail("103");
        View pop = click(R.id.tv_add_to_cart);
        pickSpec(pop, 1);
        pop.findViewById(R.id.tv_cancle).performClick();
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // Adding with a spec chosen toasts success and closes the popup.
        assertNull(popup());
    }

    @Test
    public void giftsComeFromOneActivityWithinItsLimit() {
        loginAs("m1", "u1");
        Activity detail = openDetail("103");
        View pop = click(R.id.ll_gift);
        RecyclerView activities = pop.findViewById(R.id.rv_wrap_gift);
        RecyclerView first = activities.getChildAt(0).findViewById(R.id.rv_gift);
        first.getChildAt(0).findViewById(R.id.checkbox).performClick();
        first.getChildAt(1).findViewById(R.id.checkbox).performClick();
        // In the first gift list, the second gift is refused once the first is checked, since the
        // limit is 1.
        assertEquals("该活动最大选择赠品数为1", ShadowToast.getTextOfLatestToast());
        RecyclerView second = activities.getChildAt(1).findViewById(R.id.rv_gift);
        second.getChildAt(0).findViewById(R.id.checkbox).performClick();
        // A gift from the second gift list is refused while the first list has a checked gift.
        assertEquals("只能选择同一个活动下的商品", ShadowToast.getTextOfLatestToast());
        // Bound again, as after a scroll, the activity's row keeps its count of checked gifts.
        activities.getAdapter().notifyDataSetChanged();
        // Trace after the rebind: the first tap unchecks gift 0, the second checks it again, and
        // gift 1 is refused again, so the count of 1 survived.
        first = tall(pop).findViewById(R.id.rv_gift);
        first.getChildAt(0).findViewById(R.id.checkbox).performClick();
        first.getChildAt(0).findViewById(R.id.checkbox).performClick();
        first.getChildAt(1).findViewById(R.id.checkbox).performClick();
        assertEquals("该活动最大选择赠品数为1", ShadowToast.getTextOfLatestToast());

        pop.findViewById(R.id.tv_confirm).performClick();
        // The confirmed choice is reported in a toast that must match this exact string.
        assertEquals("a1~~~~~~~~~~~~s1061", ShadowToast.getTextOfLatestToast());

        first.getChildAt(0).performClick();
        // Tapping a gift row starts the detail screen for that gift, built here from the started
        // intent.
        Activity gift = Robolectric.buildActivity(detail.getClass(), shadowOf(detail).getNextStartedActivity()).setup().get();
        screen = gift.findViewById(android.R.id.content);
        waitFor(() -> "暖宫贴".equals(text(screen, R.id.tv_product_name)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_gift_notify).getVisibility());
        // A gift's page shows the gift notice, and pay is disabled.
        assertFalse(screen.findViewById(R.id.tv_goto_pay).isEnabled());
    }

    @Test
    public void aFirstGiftActivityWithoutGiftsLeavesTheProductShowing() {
        server.db.getAsJsonArray("buyActivitys").get(0).getAsJsonObject().add("gifts", new JsonArray());
        openDetail("103");
        RecyclerView activities = click(R.id.ll_gift).findViewById(R.id.rv_wrap_gift);
        // With the first activity's gifts emptied, the popup still lists both activities.
        assertEquals(2, activities.getChildCount());
    }

    @Test
    public void allReviewsArePaged() {
        Activity reviews = open(CommentDetailActivity.class, new Intent().putExtra("productId", "101"));
        RecyclerView list = reviews.findViewById(R.id.rv_comment);
        // The first page of comments for product 101 has 12 items, the first by "可可".
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
        assertEquals("可可", text(list, R.id.tv_usename));
        tall(list);
        // Reporting the scroll as idle after the tall layout loads the next page, bringing the
        // list to 13.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
    }
}
