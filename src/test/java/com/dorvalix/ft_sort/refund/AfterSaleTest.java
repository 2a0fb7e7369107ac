/*
 * Tests after-sale of order o1, from applying through the type and refund screens to listing,
 * withdrawing, platform escalation, return parcels and barcode scanning. login() runs before each
 * test, so every request is made as m1. Many tests create refunds straight through RequestCenter
 * with apply() and most(), and RefundApi moves a refund on at the server. Screens then show the
 * new state only after a reload, pull or resume. The middle section checks the server's limits on
 * quantity and amount, and the last checks each screen's messages.
 */
package com.dorvalix.ft_sort.refund;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.api.RequestCenter;
import com.dorvalix.ft_sort.model.SelectRefundReasonBean;
import com.dorvalix.ft_sort.model.refund.RefundApplyBean;
import com.dorvalix.ft_sort.model.refund.RefundDetailBean;
import com.dorvalix.ft_sort.model.refund.RefundListBean;
import com.dorvalix.ft_sort.order.OrderDetailActivity;
import com.dorvalix.test.AppTestCase;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.vallador.lib_base.service.impl.SortImpl;
import com.vallador.lib_base.view.AddAndSubView;
import com.vallador.lib_qrcode.CaptureActivity;
import com.vallador.logistics.LogisticsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import shopserver.RefundApi;

import static com.dorvalix.ft_sort.refund.RefundTestSupport.call;
import static com.dorvalix.ft_sort.refund.RefundTestSupport.started;
import static com.dorvalix.ft_sort.refund.RefundTestSupport.order;
import static com.dorvalix.ft_sort.refund.RefundTestSupport.pickPictures;
import static com.dorvalix.ft_sort.refund.RefundTestSupport.popup;
import static com.dorvalix.ft_sort.refund.RefundTestSupport.row;
import static com.dorvalix.ft_sort.refund.RefundTestSupport.shows;
import static com.dorvalix.ft_sort.refund.RefundTestSupport.takePictures;
import static com.dorvalix.ft_sort.refund.RefundTestSupport.text;
import static com.dorvalix.ft_sort.refund.RefundTestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After-sale of the received order o1 of member m1: item oi1 (2 x 59.0) and item oi2 (1 x 89.0).
 */
public class AfterSaleTest extends AppTestCase {

    /**
     * Runs before every test, so each request is made as m1.
     */
    @Before
    public void login() {
        loginAs("m1", "u1");
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View item(Activity activity, int listId, int row) {
        // Returns the row-th child currently attached to the list, which matches the adapter
        // position only while the list shows its first rows.
        return ((RecyclerView) activity.findViewById(listId)).getChildAt(row);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The body the refund screen sends for these items of o1: id, quantity pairs. */
    private static String body(String refundType, String amount, Object... items) {
        // The reason id is fixed at "2" for every body.
        RefundApplyBean bean = new RefundApplyBean();
        bean.setOrderId("o1");
        bean.setReasonId("2");
        bean.setRefundType(refundType);
        bean.setRefundAmount(amount);
        bean.setMiddleRefundApplyItemParam(new ArrayList<>());
        // Items come as alternating id and quantity, for example "oi1", 1 gives one line for one
        // oi1. A quantity that is not an Integer fails the cast.
        for (int i = 0; i < items.length; i += 2) {
            RefundApplyBean.MiddleRefundApplyItemParamBean item = new RefundApplyBean.MiddleRefundApplyItemParamBean();
            item.setOrderItemId((String) items[i]);
            item.setQuantity((Integer) items[i + 1]);
            bean.getMiddleRefundApplyItemParam().add(item);
        }
        return new Gson().toJson(bean);
    }

    private static Object most(Object... items) {
        // Queries with type 10 and no amount. call() then yields either the largest refundable
        // amount as a number, such as 207.0, or the server's message.
        return call(l -> RequestCenter.orderRefundQuery("o1", body("10", "", items), l));
    }

    private static String apply(String refundType, String amount, Object... items) {
        // Applies and returns the new refund's id from the detail reply.
        return ((RefundDetailBean) call(l -> RequestCenter.orderRefund("o1", body(refundType, amount, items), l))).getData().getId();
    }

    /** Taps "-" (0) or "+" (2) of an item's quantity. */
    private static void step(Activity types, int item, int button) {
        ((ViewGroup) item(types, R.id.rv_refund_products, item).findViewById(R.id.aasv)).getChildAt(button).performClick();
    }

    /** Picks reason 商品质量问题 and waits for the most that can be refunded. */
    private static void chooseReason(Activity refund) {
        // Child 1 of the reason popup is picked. The wait on tv_refund_money then ensures the
        // refundable amount has arrived.
        refund.findViewById(R.id.rl_select_refund_reason).performClick();
        RecyclerView reasons = popup().findViewById(R.id.rv);
        waitFor(() -> reasons.getChildCount() > 1);
        reasons.getChildAt(1).performClick();
        waitFor(() -> !shown(refund, R.id.tv_refund_money).isEmpty());
    }

    // ---- the jobs ----

    @Test
    public void aReturnOfOneItemIsAskedFromTheOrderDetailWithItsPictures() throws Exception {
        takePictures(2);
        Activity order = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderId", "o1")).setup().get();
        shows(order, "申请售后").performClick();
        Activity types = started(SelectRefundTypeActivity.class).get();
        waitFor(() -> ((RecyclerView) types.findViewById(R.id.rv_refund_products)).getChildCount() == 2);
        // "-" on item 0 takes oi1 from 2 to 1, which the value check below confirms.
        step(types, 0, 0);
        item(types, R.id.rv_refund_products, 0).findViewById(R.id.checkbox).performClick();
        waitFor(() -> true);
        assertEquals("1", ((AddAndSubView) item(types, R.id.rv_refund_products, 0).findViewById(R.id.aasv)).getValue());
        // Type row 1 is the return with goods, shown later as 退货退款.
        item(types, R.id.rv_refund_type, 1).performClick();
        Activity refund = started(RefundActivity.class).get();
        chooseReason(refund);
        // One oi1 at 59.0 gives 59.0 as the most refundable.
        assertEquals("59.0", shown(refund, R.id.tv_refund_money));
        type(refund, R.id.et_cancle_reason, "瓶盖漏液");
        item(refund, R.id.rv_add_img, 0).findViewById(R.id.fiv).performClick();
        pickPictures(2);
        refund.findViewById(R.id.tv_refund_submit).performClick();
        waitFor(() -> shadowOf(refund).peekNextStartedActivity() != null);
        Activity detail = started(RefundDetailActivity.class).get();
        shows(detail, "请等待商家处理");
        assertEquals("¥ 59.0", shown(detail, R.id.tv_refund_all));
        assertEquals("退款方式：退货退款", shown(detail, R.id.tv_refund_type));
        assertEquals("商品质量问题", shown(detail, R.id.tv_refund_reason));
        // The server stores one path per picture, and the two must differ.
        JsonArray images = server.db.getAsJsonArray("refunds").get(0).getAsJsonObject().getAsJsonArray("images");
        assertNotEquals(images.get(0), images.get(1));
        for (JsonElement image : images) {
            // Each stored path, cut from "refund/" on, must point to an upload the server holds.
            assertNotNull(RefundApi.upload(server, image.getAsString().substring(image.getAsString().indexOf("refund/"))));
        }
        // Back from a refund detail opened after applying leads to the order detail of o1.
        detail.onBackPressed();
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("o1", back.getStringExtra("orderId"));
    }

    @Test
    public void anAskedRefundIsListedShownAndWithdrawn() {
        // A type 10 refund of one oi1 for 59.
        apply("10", "59", "oi1", 1);
        FragmentActivity mine = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Opens the refund list through SortImpl, as other modules do.
        SortImpl.getInstance().gotoRefundList(mine);
        ActivityController<RefundListActivity> lists = started(RefundListActivity.class);
        Activity list = lists.get();
        row(shows(list, "售后中")).performClick();
        Activity detail = started(RefundDetailActivity.class).get();
        shows(detail, "请等待商家处理");
        detail.findViewById(R.id.tv_back_refund).performClick();
        // Confirming the withdrawal closes the refund on the detail screen and in the list.
        popup().findViewById(R.id.tv_confirm).performClick();
        shows(detail, "退款关闭");
        assertEquals("撤回售后申请，本次申请关闭", shown(detail, R.id.tv_des));
        shows(list, "退款关闭");
        shows(list, "哎呀, 订单里面空荡荡的~");
        // After recreation the list still shows the closed refund and the placeholder.
        lists.recreate();
        shows(lists.get(), "退款关闭");
        shows(lists.get(), "哎呀, 订单里面空荡荡的~");
    }

    @Test
    public void aPullThatFailedLetsTheNextOneReload() throws Exception {
        String refundId = apply("10", "59", "oi1", 1);
        Activity list = Robolectric.buildActivity(RefundListActivity.class).setup().get();
        View rows = (View) row(shows(list, "售后中")).getParent();
        // Port 1 on localhost takes no connections, so this pull fails. The finally block restores
        // the server address so the later pull and any later test reach it.
        System.setProperty("shop.server", "http://127.0.0.1:1");
        try {
            pull(rows);
            waitForReplies();
        } finally {
            System.setProperty("shop.server", server.url());
        }
        // The refusal comes between the pulls, so only a reload after the failed pull shows its
        // reason.
        RefundApi.refuse(server, refundId, "商品已拆封", "");
        pull(rows);
        shows(list, "商品已拆封");
    }

    @Test
    public void anAcceptedReturnTakesItsParcelWhoseTrackShows() {
        // A type 20 refund of one oi2 for 89. Once accepted, the detail asks for the goods back
        // and shows the return address.
        String refundId = apply("20", "89", "oi2", 1);
        RefundApi.accept(server, refundId);
        ActivityController<RefundDetailActivity> screen = Robolectric.buildActivity(RefundDetailActivity.class,
                new Intent().putExtra("orderId", refundId).putExtra("detailType", "applyId")).setup();
        Activity detail = screen.get();
        shows(detail, "请买家退回商品, 并提交物流单号");
        assertEquals("上海市静安区南京西路1000号", shown(detail, R.id.tv_refund_addr));
        detail.findViewById(R.id.tv_fill_express).performClick();
        // The detail is paused and stopped as if covered by the fill-express screen. Restarting it
        // reloads the refund, so it shows the new tracking number.
        screen.pause().stop();
        Activity parcel = started(FillExpressActivity.class).get();
        chooseCarrier(parcel, 0);
        assertEquals("顺丰速运", shown(parcel, R.id.tv_logistics_selected));
        type(parcel, R.id.et_logistics_no, "SF1234567890");
        parcel.findViewById(R.id.tv_submit).performClick();
        waitFor(parcel::isFinishing);
        screen.restart().resume();
        shows(detail, "SF1234567890");
        assertEquals("顺丰速运", shown(detail, R.id.tv_express_company));
        detail.findViewById(R.id.tv_trace_express).performClick();
        Activity track = started(LogisticsDetailActivity.class).get();
        shows(track, "揽收");
        assertEquals("顺丰速运:SF1234567890", shown(track, R.id.tv_logistics_name));
    }

    @Test
    public void aRefusedRefundGoesToThePlatform() {
        // Once refused, the list offers 平台介入. After the platform request, an accept at the server
        // turns the detail into 同意退款 on resume and hides the platform panel.
        String refundId = apply("10", "59", "oi1", 1);
        RefundApi.refuse(server, refundId, "商品已拆封", "");
        Activity list = Robolectric.buildActivity(RefundListActivity.class).setup().get();
        shows(list, "商品已拆封");
        text(list.getWindow().getDecorView(), "平台介入").performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        shows(list, "平台受理中");
        ActivityController<RefundDetailActivity> screen = Robolectric.buildActivity(RefundDetailActivity.class,
                new Intent().putExtra("orderId", refundId).putExtra("detailType", "applyId")).setup();
        shows(screen.get(), "平台受理中");
        RefundApi.accept(server, refundId);
        screen.pause().resume();
        shows(screen.get(), "同意退款，请注意查收");
        assertFalse(screen.get().findViewById(R.id.ll_platform_process).isShown());
    }

    @Test
    public void aDetailThatDidNotLoadOnlyCloses() {
        // r404 matches no refund, so the load fails with 退款信息不存在.
        Activity detail = Robolectric.buildActivity(RefundDetailActivity.class, new Intent().putExtra("orderId", "r404")
                .putExtra("detailType", "applyId").putExtra("isClearTope", 1)).setup().get();
        waitFor(() -> "退款信息不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Neither the order row nor the title back button may start a screen. Back only finishes,
        // unlike the loaded detail above, which leads to the order detail.
        detail.findViewById(R.id.rl_order_detail).performClick();
        detail.findViewById(R.id.ll_title_left).performClick();
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    // ---- the limits of the server ----

    @Test
    public void refundIsLimitedToWhatIsLeftAndItsWorth() {
        // 2 x 59.0 + 1 x 89.0 = 207.0.
        assertEquals(207.0, most("oi1", 2, "oi2", 1));
        // Only 2 of oi1 were bought, so 3 is refused.
        assertEquals("退款数量超过可退数量", most("oi1", 3));
        // 59.01 is more than one oi1's 59.0, and 0 is refused with the same message.
        assertEquals("退款金额超过可退金额", call(l -> RequestCenter.orderRefund("o1", body("10", "59.01", "oi1", 1), l)));
        assertEquals("退款金额超过可退金额", call(l -> RequestCenter.orderRefund("o1", body("10", "0", "oi1", 1), l)));
        String refundId = apply("10", "59", "oi1", 1);
        // While the refund for oi1 is open, the order takes no further query.
        assertEquals("该订单不能申请售后", most("oi2", 1));
        RefundApi.accept(server, refundId);
        // Once that refund is accepted, one oi1 is left, worth 59.0, so asking for 2 exceeds it.
        assertEquals(59.0, most("oi1", 1));
        assertEquals("退款数量超过可退数量", most("oi1", 2));
    }

    // ---- the checks of the screens ----

    @Test
    public void typesFollowTheOrderAndChecksShowTheirMessages() {
        // With type "30" only one refund type row is shown, where the received order in the first
        // test shows two.
        Activity types = Robolectric.buildActivity(SelectRefundTypeActivity.class,
                new Intent().putExtra("orderId", "o1").putExtra("type", "30")).setup().get();
        waitFor(() -> ((RecyclerView) types.findViewById(R.id.rv_refund_products)).getChildCount() == 2);
        assertEquals(1, ((RecyclerView) types.findViewById(R.id.rv_refund_type)).getChildCount());
        // "+" on item 1, oi2 with 1 bought, goes past the bought quantity.
        step(types, 1, 2);
        assertEquals("不能超过最大订购数量", ShadowToast.getTextOfLatestToast());
        // Choosing a type with no item checked only toasts.
        item(types, R.id.rv_refund_type, 0).performClick();
        assertEquals("请选择要退款的商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChosenItemKeepsItsOrderStatusAndQuantityThroughAParcel() {
        SelectRefundReasonBean chosen = new SelectRefundReasonBean();
        chosen.setOrderStatus("50");
        chosen.setNum(1);
        Parcel parcel = Parcel.obtain();
        chosen.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Writes to a parcel and reads back, so status and quantity must survive the round trip.
        SelectRefundReasonBean received = SelectRefundReasonBean.CREATOR.createFromParcel(parcel);
        assertEquals("50", received.getOrderStatus());
        assertEquals(1, received.getNum());
    }

    /** The refund screen for 2 of item oi1, as the after-sale types open it. */
    private static Activity openRefund(String refundType) {
        // Item 0 of o1 is oi1, so the screen starts from 2 of oi1, refundable up to 118.0.
        JsonObject item = order(server.db, "o1").getAsJsonArray("orderItemList").get(0).getAsJsonObject();
        SelectRefundReasonBean chosen = new SelectRefundReasonBean();
        chosen.setTag(new Gson().fromJson(item, RefundListBean.DataBean.OrderItemListBean.class));
        return Robolectric.buildActivity(RefundActivity.class, new Intent().putExtra("sn", "SN202401050001").putExtra("orderId", "o1")
                .putParcelableArrayListExtra("refundList", new ArrayList<>(Collections.singletonList(chosen)))
                .putExtra("refundtype", refundType)).setup().get();
    }

    /**
     * After the failure toast every content child past the first must be hidden, so no loading
     * layer is left over the form.
     */
    private static void submitFails(Activity refund, String toast) {
        refund.findViewById(R.id.tv_refund_submit).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        ViewGroup content = refund.findViewById(android.R.id.content);
        for (int i = 1; i < content.getChildCount(); i++) {
            assertFalse("screen blocked", content.getChildAt(i).isShown());
        }
    }

    @Test
    public void refundChecksShowTheirMessagesAndLeaveTheScreenFree() throws Exception {
        takePictures(1);
        Activity refund = openRefund("20");
        submitFails(refund, "退款原因不能为空");
        chooseReason(refund);
        submitFails(refund, "退款说明不能为空");
        type(refund, R.id.et_cancle_reason, "瓶盖漏液");
        // Checks run in this order: reason, explanation, amount above zero, amount within 118.0,
        // then pictures.
        type(refund, R.id.tv_refund_money, "0");
        submitFails(refund, "退款金额必须大于零");
        // 118.01 is just above 2 x 59.0 = 118.0.
        type(refund, R.id.tv_refund_money, "118.01");
        submitFails(refund, "退款金额大于可退金额");
        // Typing "." and deleting it leaves the field empty, which counts as zero.
        type(refund, R.id.tv_refund_money, ".");
        ((EditText) refund.findViewById(R.id.tv_refund_money)).getText().delete(0, 1);
        submitFails(refund, "退款金额必须大于零");
        type(refund, R.id.tv_refund_money, "100");
        // An amount of 100 passes, so the missing picture is the next check.
        submitFails(refund, "请根据要求上传图片");
        item(refund, R.id.rv_add_img, 0).findViewById(R.id.fiv).performClick();
        pickPictures(1);
        // the picked picture's copy is gone, as when the cache is cleared, so its upload fails
        for (File copy : new File(refund.getCacheDir(), "PictureSelector").listFiles()) {
            copy.delete();
        }
        submitFails(refund, "图片上传失败！");
    }

    @Test
    public void aClosedFormComesBackAsItWasLeftAndIsSent() throws Exception {
        Activity refund = openRefund("10");
        chooseReason(refund);
        type(refund, R.id.et_cancle_reason, "瓶盖漏液, 瓶身破损");
        // Closes the form. Opening it again for the same order brings back the reason and
        // explanation typed before.
        refund.findViewById(R.id.iv_right).performClick();
        Activity again = openRefund("10");
        assertEquals("商品质量问题", shown(again, R.id.tv_select_reason));
        assertEquals("瓶盖漏液, 瓶身破损", shown(again, R.id.et_cancle_reason));
        waitForReplies();
        waitForReplies();
        // The restored form is complete enough to submit, shown by the next screen starting.
        again.findViewById(R.id.tv_refund_submit).performClick();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
    }

    /** Opens the carriers (again once they have arrived, as a user would) and picks one. */
    private static void chooseCarrier(Activity parcel, int row) {
        // Opens the popup once to wait for the carriers and dismisses it. Reopening gives a popup
        // already filled, whose row checkbox is then checked and confirmed with tv_close.
        parcel.findViewById(R.id.tv_logistics_selected).performClick();
        RecyclerView carriers = popup().findViewById(R.id.rv);
        waitFor(() -> carriers.getAdapter().getItemCount() > 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        parcel.findViewById(R.id.tv_logistics_selected).performClick();
        waitFor(() -> true);
        views(popup(), CheckBox.class).get(row).performClick();
        popup().findViewById(R.id.tv_close).performClick();
    }

    @Test
    public void parcelChecksShowTheirMessages() {
        String refundId = apply("20", "89", "oi2", 1);
        RefundApi.accept(server, refundId);
        Activity parcel = Robolectric.buildActivity(FillExpressActivity.class, new Intent().putExtra("refundId", refundId)).setup().get();
        // The checks run in order: carrier, then number, then the server's refusal.
        parcel.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
        chooseCarrier(parcel, 1);
        parcel.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写订单编号", ShadowToast.getTextOfLatestToast());
        // Refusing the refund after it was accepted makes the server turn the parcel down.
        RefundApi.refuse(server, refundId, "商品已使用", "");
        type(parcel, R.id.et_logistics_no, "ZT1");
        parcel.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "商家同意退货后才能填写物流".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scannedBarCodeFillsTheNumber() throws Exception {
        ActivityController<FillExpressActivity> screen = Robolectric.buildActivity(FillExpressActivity.class,
                new Intent().putExtra("refundId", "r1")).setup();
        // Camera permission is granted so the scan icon starts CaptureActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.get().findViewById(R.id.iv_scan).performClick();
        screen.pause().stop();
        CaptureActivity capture = started(CaptureActivity.class).get();
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is 20 pixels narrower than the preview and half its height.
        BitMatrix code = new MultiFormatWriter().encode("SF1234567890", BarcodeFormat.CODE_128, size.width - 20, size.height / 2);
        // A preview frame holds width x height luma bytes plus half as many for chroma, all filled
        // white. For a 640 x 480 preview that is 460800 bytes, and the code covers rows 120 to
        // 359, columns 10 to 629.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                frame[(y + size.height / 4) * size.width + x + 10] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // Decoding the frame sends the number back and finishes the capture screen.
        capture.onPreviewFrame(frame, camera);
        assertTrue(capture.isFinishing());
        // On return the scanned number fills the field.
        screen.restart().resume();
        assertEquals("SF1234567890", shown(screen.get(), R.id.et_logistics_no));
        type(screen.get(), R.id.et_logistics_no, "SF1234567891");
        // A number typed after the scan survives stop and restart and is not replaced by the scan
        // result again.
        screen.pause().stop().restart().resume();
        assertEquals("SF1234567891", shown(screen.get(), R.id.et_logistics_no));
    }
}
