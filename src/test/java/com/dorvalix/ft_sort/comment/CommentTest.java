/*
 * Robolectric tests of reviewing a received order against the test server. open builds the review
 * screen from order o1 as stored in the server's database. The helpers locate product rows,
 * comment boxes, star rows and picture grids, and submit waits for the toast the submission ends
 * with. The tests then read the results back through the product-review request, the review list
 * screen, or the server's database directly. They cover routing to and from the review screen,
 * score arithmetic, single submission per order, state kept across rebinding, which product each
 * picture belongs to, and paging of the review list.
 */
package com.dorvalix.ft_sort.comment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalix.ft_home.view.home.HomeActivity;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.api.RequestCenter;
import com.dorvalix.ft_sort.model.CommentBean;
import com.dorvalix.ft_sort.model.order.OrderListBean;
import com.dorvalix.ft_sort.order.MyOrderActivity;
import com.dorvalix.test.AppTestCase;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallador.lib_base.service.impl.SortImpl;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import shopserver.RefundApi;

import static com.dorvalix.ft_sort.refund.RefundTestSupport.call;
import static com.dorvalix.ft_sort.refund.RefundTestSupport.started;
import static com.dorvalix.ft_sort.refund.RefundTestSupport.order;
import static com.dorvalix.ft_sort.refund.RefundTestSupport.pickPictures;
import static com.dorvalix.ft_sort.refund.RefundTestSupport.row;
import static com.dorvalix.ft_sort.refund.RefundTestSupport.shows;
import static com.dorvalix.ft_sort.refund.RefundTestSupport.takePictures;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reviewing the received order o1 of member m1 (two items, products 101 and 102). */
public class CommentTest extends AppTestCase {

    @Before
    public void login() {
        // Every test acts as member m1, who owns order o1. Reviews and the order's review state
        // are written under that login.
        loginAs("m1", "u1");
    }

    /** The review screen, as the order's 评价 button opens it. */
    private static Activity open() {
        // Reads o1 from the server's JSON database and converts it with Gson into the bean that
        // the review screen receives as its "products" extra.
        OrderListBean.DataBean.ListBean order = new Gson().fromJson(order(server.db, "o1"), OrderListBean.DataBean.ListBean.class);
        return Robolectric.buildActivity(SubmitCommentActivity.class, new Intent().putExtra("products", order)).setup().get();
    }

    private static View product(Activity review, int i) {
        return ((RecyclerView) review.findViewById(R.id.rv_products_comment)).getChildAt(i);
    }

    /** Opens the gallery from the product's picture grid and picks one picture. */
    private static void addPicture(Activity review, int i) {
        ((RecyclerView) product(review, i).findViewById(R.id.rv_add_img)).getChildAt(0).findViewById(R.id.fiv).performClick();
        // Picks one picture from those the test staged earlier with takePictures. Tests that add
        // pictures call takePictures before opening the screen.
        pickPictures(1);
    }

    private static EditText box(Activity review, int i) {
        return product(review, i).findViewById(R.id.et_product_comment);
    }

    /** Taps star (1 to 5) of a row of scores. */
    private static void tapStar(View scoreRow, int star) {
        ((RecyclerView) scoreRow.findViewById(R.id.rv_scole_img)).getChildAt(star - 1).performClick();
    }

    /** The newest of the product's reviews, as the product screens load them. */
    private static CommentBean.DataBean.ListBean review(String productId) {
        // call turns the listener-based request into its reply. This asks for page 1 with 10 per
        // page, and the first entry is taken as the newest review.
        return ((CommentBean) call(l -> RequestCenter.getProductComment(productId, 1, 10, l))).getData().getList().get(0);
    }

    /** The row of the product's review list that shows this text. */
    private static View reviewRow(String productId, String text) {
        // Opens the product's review list screen and returns the list row that contains a view
        // showing the text.
        return row(shows(Robolectric.buildActivity(CommentDetailActivity.class, new Intent().putExtra("productId", productId)).setup().get(), text));
    }

    private static void assertDrawn(View reviewRow) {
        ImageView picture = ((RecyclerView) reviewRow.findViewById(R.id.rv_comment_img)).getChildAt(0).findViewById(R.id.iv_commnet);
        // The picture is loaded asynchronously, so the check waits until a drawable appears rather
        // than asserting it at once.
        waitFor(() -> picture.getDrawable() != null);
    }

    private static void submit(Activity review) {
        // Clearing earlier toasts first means the wait below can end only on the toast this
        // submission produces.
        ShadowToast.reset();
        review.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void aReviewWithTwoPicturesShowsOnTheProductsReviews() throws Exception {
        takePictures(2);
        FragmentActivity mine = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Enters through the order list opened with 3, where the received order's review button
        // appears. The review screen is reached as a user would reach it, not built directly.
        SortImpl.getInstance().gotoMyOrder(mine, 3);
        shows(started(MyOrderActivity.class).get(), "评价").performClick();
        Activity review = started(SubmitCommentActivity.class).get();
        // Each of the two products gets one picture of its own, which is why each review later
        // shows exactly one.
        for (int i = 0; i < 2; i++) {
            ((RecyclerView) product(review, i).findViewById(R.id.rv_add_img)).getChildAt(0).findViewById(R.id.fiv).performClick();
            pickPictures(1);
        }
        EditText text = product(review, 0).findViewById(R.id.et_product_comment);
        text.requestFocus();
        text.setText("洗得很干净");
        submit(review);
        assertEquals("上传数据成功", ShadowToast.getTextOfLatestToast());
        Activity success = started(CommentSuccessActivity.class).get();
        success.findViewById(R.id.tv_order_list).performClick();
        // Leaving through the order-list button must mark the order list to return home.
        assertTrue(started(MyOrderActivity.class).get().getIntent().getBooleanExtra("isReturnHome", false));
        success.findViewById(R.id.tv_goto_index).performClick();
        success.findViewById(R.id.ll_title_left).performClick();
        // The home button and the title's back area each start the home activity, so two started
        // intents are taken in turn.
        for (int i = 0; i < 2; i++) {
            Intent home = shadowOf(success).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        }
        View shown = reviewRow("101", "洗得很干净");
        assertEquals("小悦", ((TextView) shown.findViewById(R.id.tv_usename)).getText().toString());
        assertEquals("200ml", ((TextView) shown.findViewById(R.id.tv_spec)).getText().toString());
        assertEquals(1, ((RecyclerView) shown.findViewById(R.id.rv_comment_img)).getAdapter().getItemCount());
        // each product's picture is drawn from the storage it was uploaded to
        assertDrawn(shown);
        // The second product's review had no text, so its row is found by the reviewer's name.
        assertDrawn(reviewRow("102", "小悦"));
        for (String productId : new String[]{"101", "102"}) {
            String url = review(productId).getImages().get(0);
            // The part of each stored URL from app/comment/ onward is looked up with
            // RefundApi.upload, and the test requires that lookup to find something for both
            // products.
            assertNotNull(RefundApi.upload(server, url.substring(url.indexOf("app/comment/"))));
        }
    }

    @Test
    public void scoreIsTwiceTheStarsTapped() {
        Activity review = open();
        View productScore = ((RecyclerView) product(review, 0).findViewById(R.id.rv_scole_img)).getChildAt(0);
        tapStar(productScore, 3);
        // The label of the third star is checked right after the tap, before submitting.
        assertEquals("一般", ((TextView) productScore.findViewById(R.id.tv_des)).getText().toString());
        RecyclerView shopScores = review.findViewById(R.id.rv_scole);
        tapStar(shopScores.getChildAt(0), 5);
        tapStar(shopScores.getChildAt(2), 1);
        submit(review);
        // Three stars give 6 for the first product, while the untouched second product sends 10. A
        // row left alone therefore counts as five stars, and the score is twice the star count.
        assertEquals(6, review("101").getProductScore());
        assertEquals(10, review("102").getProductScore());
        JsonObject shop = order(server.db, "o1").getAsJsonObject("review");
        // On the shop rows, five stars give 10, the untouched middle row gives 10, and one star
        // gives 2.
        assertEquals(10, shop.get("deliverySpeedScore").getAsInt());
        assertEquals(10, shop.get("productQualityScore").getAsInt());
        assertEquals(2, shop.get("serviceScore").getAsInt());
    }

    @Test
    public void anOrderIsReviewedOnce() {
        Activity review = open();
        submit(review);
        // The second submission of the same order must be refused with the server's message.
        submit(review);
        assertEquals("该订单不能评价", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productRowsBoundAgainKeepTheirTextStarsAndPictures() throws Exception {
        takePictures(1);
        Activity review = open();
        // the device can't keep compressed copies, so no picture is uploaded
        new File(review.getCacheDir(), "PictureSelector").createNewFile();
        addPicture(review, 0);
        addPicture(review, 1);
        tapStar(((RecyclerView) product(review, 0).findViewById(R.id.rv_scole_img)).getChildAt(0), 3);
        box(review, 0).requestFocus();
        box(review, 0).setText("洗得很干净");
        // the second box is written in and emptied again
        box(review, 1).requestFocus();
        box(review, 1).setText("好");
        box(review, 1).setText("");
        // the rows are bound again, on new views and then on the same ones, as scrolling them off and back does
        RecyclerView products = review.findViewById(R.id.rv_products_comment);
        // Setting the same adapter again binds the rows on new views. notifyDataSetChanged then
        // binds them again on the existing views, so both rebinding paths are checked.
        products.setAdapter(products.getAdapter());
        waitFor(() -> products.getChildCount() == 2);
        products.getAdapter().notifyDataSetChanged();
        // Waits until the pending layout has run, so the children read below show the rebound
        // state.
        waitFor(() -> !products.isLayoutRequested());
        assertEquals("洗得很干净", box(review, 0).getText().toString());
        assertEquals("", box(review, 1).getText().toString());
        // The product row's first score row holds its own nested list, with the same id, that
        // contains the stars.
        RecyclerView stars = ((RecyclerView) product(review, 0).findViewById(R.id.rv_scole_img)).getChildAt(0).findViewById(R.id.rv_scole_img);
        // Star 3 is selected and star 4 is not, so three stars survived both rebinds.
        assertEquals(R.drawable.ico_stars_select, shadowOf(((ImageView) stars.getChildAt(2).findViewById(R.id.iv)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ico_stars_unselect, shadowOf(((ImageView) stars.getChildAt(3).findViewById(R.id.iv)).getDrawable()).getCreatedFromResId());
        RecyclerView pictures = product(review, 0).findViewById(R.id.rv_add_img);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // The grid still holds two items after one picture was added, and rebinding has not
        // stacked a second spacing decoration on it.
        assertEquals(1, pictures.getItemDecorationCount());
        submit(review);
        assertEquals("上传数据成功", ShadowToast.getTextOfLatestToast());
        assertEquals(6, review("101").getProductScore());
        assertEquals("洗得很干净", review("101").getContent());
        // The second box was written in and then emptied, so its review must carry empty content
        // rather than the earlier text.
        assertEquals("", review("102").getContent());
    }

    @Test
    public void aPictureGoesWithItsOwnProductAlone() throws Exception {
        // an order of eleven items
        JsonArray items = order(server.db, "o1").getAsJsonArray("orderItemList");
        // Copies the second item nine times under ids oi3 to oi11, giving the order eleven items.
        for (int i = 3; i <= 11; i++) {
            JsonObject item = items.get(1).getAsJsonObject().deepCopy();
            item.addProperty("id", "oi" + i);
            items.add(item);
        }
        takePictures(1);
        Activity review = open();
        // Only the eleventh product (index 10) gets a picture. Its row is reachable because the
        // screen lays out all rows.
        addPicture(review, 10);
        submit(review);
        assertEquals("上传数据成功", ShadowToast.getTextOfLatestToast());
        JsonArray reviews = server.db.getAsJsonArray("reviews");
        for (int i = 0; i < 11; i++) {
            // The last eleven entries of the reviews array belong to this submission, in item
            // order. Only index 10 may carry an image.
            assertEquals("item " + i, i == 10 ? 1 : 0, reviews.get(reviews.size() - 11 + i).getAsJsonObject().getAsJsonArray("images").size());
        }
    }

    @Test
    public void theReviewListKeepsItsPlaceAndEachRowsOwnPicturesAsPagesLoad() throws Exception {
        // the reviews of 101's first page have a picture, but for its last (阿晴)
        for (int i = 2; i <= 10; i++) {
            // Gives reviews 2 to 10 one picture each, served by the test server.
            server.db.getAsJsonArray("reviews").get(i).getAsJsonObject().getAsJsonArray("images").add(server.url() + "/img/r" + i + ".png");
        }
        RecyclerView list = Robolectric.buildActivity(CommentDetailActivity.class, new Intent().putExtra("productId", "101")).setup().get().findViewById(R.id.rv_comment);
        waitFor(() -> list.getChildCount() > 2);
        // Scrolling far past the end brings the list to its last loaded row, where the next page
        // is requested.
        list.scrollBy(0, 10000);
        assertPicturesOfOwnReview(list);
        // the next page fails for want of a network, and comes when the list comes to rest at its end again
        System.setProperty("shop.server", "http://127.0.0.1:1");
        try {
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            waitForReplies();
        } finally {
            System.setProperty("shop.server", server.url());
        }
        // Reaching rest at the end again retries the page, which now loads and brings the list to
        // 13 items.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        // the list stays where it was scrolled to
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 1);
        assertPicturesOfOwnReview(list);
    }

    /** Each review row shown has a picture grid, with one spacing, only if its review has a picture. */
    private static void assertPicturesOfOwnReview(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView pictures = list.getChildAt(i).findViewById(R.id.rv_comment_img);
            if (pictures != null) {
                String name = ((TextView) list.getChildAt(i).findViewById(R.id.tv_usename)).getText().toString();
                // Reviews under the two names without added pictures must show none, and every
                // other shown review exactly one. This catches pictures carried over from recycled
                // rows.
                assertEquals(name, name.equals("阿晴") || name.equals("小悦") ? 0 : 1, pictures.getChildCount());
                assertTrue(name, pictures.getItemDecorationCount() <= 1);
            }
        }
    }
}
