package com.dorvalix.ft_sort.comment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.api.RequestCenter;
import com.dorvalix.ft_sort.model.CommentBean;
import com.dorvalix.ft_sort.model.order.OrderListBean;
import com.dorvalix.test.AppTestCase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.RefundApi;

import static com.dorvalix.ft_sort.refund.RefundTestSupport.call;
import static com.dorvalix.ft_sort.refund.RefundTestSupport.pickPictures;
import static com.dorvalix.ft_sort.refund.RefundTestSupport.screen;
import static com.dorvalix.ft_sort.refund.RefundTestSupport.takePictures;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reviewing the received order o1 (two items, products 101 and 102). */
public class CommentTest extends AppTestCase {
    private Activity activity;

    /** The review screen, as the order's 评价 button opens it. */
    private void open() throws Exception {
        loginAs("m1", "u1");
        takePictures(1);
        OrderListBean.DataBean.ListBean order = new Gson().fromJson(server.db.getAsJsonArray("orders").get(0), OrderListBean.DataBean.ListBean.class);
        activity = Robolectric.buildActivity(screen("com.dorvalix.ft_sort.comment.SubmitCommentActivity"),
                new Intent().putExtra("products", order)).setup().get();
    }

    private View product(int i) {
        return ((RecyclerView) activity.findViewById(R.id.rv_products_comment)).getChildAt(i);
    }

    /** Taps star (1 to 5) of a row of scores. */
    private static void tapStar(View scoreRow, int star) {
        ((RecyclerView) scoreRow.findViewById(R.id.rv_scole_img)).getChildAt(star - 1).performClick();
    }

    /** The newest of the product's reviews, as the product screens load them. */
    private static CommentBean.DataBean.ListBean review(String productId) {
        return ((CommentBean) call(l -> RequestCenter.getProductComment(productId, 1, 10, l))).getData().getList().get(0);
    }

    private void submit() {
        ShadowToast.reset();
        activity.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void reviewWithTwoPicturesGoesToTheProductsReviews() throws Exception {
        open();
        for (int i = 0; i < 2; i++) {
            ((RecyclerView) product(i).findViewById(R.id.rv_add_img)).getChildAt(0).findViewById(R.id.fiv).performClick();
            pickPictures(1);
        }
        EditText text = product(0).findViewById(R.id.et_product_comment);
        text.requestFocus();
        text.setText("洗得很干净");
        submit();
        assertEquals("上传数据成功", ShadowToast.getTextOfLatestToast());
        assertEquals("com.dorvalix.ft_sort.comment.CommentSuccessActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("洗得很干净", review("101").getContent());
        for (String productId : new String[]{"101", "102"}) {
            String url = review(productId).getImages().get(0);
            assertNotNull(RefundApi.upload(server, url.substring(url.indexOf("app/comment/"))));
        }
    }

    @Test
    public void scoreIsTwiceTheStarsTapped() throws Exception {
        open();
        View productScore = ((RecyclerView) product(0).findViewById(R.id.rv_scole_img)).getChildAt(0);
        tapStar(productScore, 3);
        assertEquals("一般", ((TextView) productScore.findViewById(R.id.tv_des)).getText().toString());
        RecyclerView shopScores = activity.findViewById(R.id.rv_scole);
        tapStar(shopScores.getChildAt(0), 5);
        tapStar(shopScores.getChildAt(2), 1);
        submit();
        assertEquals(6, review("101").getProductScore());
        assertEquals(10, review("102").getProductScore());
        JsonObject shop = server.db.getAsJsonArray("orders").get(0).getAsJsonObject().getAsJsonObject("review");
        assertEquals(10, shop.get("deliverySpeedScore").getAsInt());
        assertEquals(10, shop.get("productQualityScore").getAsInt());
        assertEquals(2, shop.get("serviceScore").getAsInt());
    }

    @Test
    public void anOrderIsReviewedOnce() throws Exception {
        open();
        submit();
        submit();
        assertEquals("该订单不能评价", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void successLeadsHomeOrToTheOrders() {
        activity = Robolectric.buildActivity(screen("com.dorvalix.ft_sort.comment.CommentSuccessActivity")).setup().get();
        activity.findViewById(R.id.tv_order_list).performClick();
        Intent orders = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dorvalix.ft_sort.order.MyOrderActivity", orders.getComponent().getClassName());
        assertTrue(orders.getBooleanExtra("isReturnHome", false));
        activity.findViewById(R.id.tv_goto_index).performClick();
        activity.findViewById(R.id.ll_title_left).performClick();
        for (int i = 0; i < 2; i++) {
            Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.dorvalix.ft_home.view.home.HomeActivity", home.getComponent().getClassName());
        }
    }
}
