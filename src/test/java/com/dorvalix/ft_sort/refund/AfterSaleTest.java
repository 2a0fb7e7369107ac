package com.dorvalix.ft_sort.refund;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.api.RequestCenter;
import com.dorvalix.ft_sort.model.SelectRefundReasonBean;
import com.dorvalix.ft_sort.model.refund.RefundApplyBean;
import com.dorvalix.ft_sort.model.refund.RefundDetailBean;
import com.dorvalix.ft_sort.model.refund.RefundListBean;
import com.dorvalix.test.AppTestCase;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.vallador.lib_qrcode.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import shopserver.RefundApi;

import static com.dorvalix.ft_sort.refund.RefundTestSupport.call;
import static com.dorvalix.ft_sort.refund.RefundTestSupport.pickPictures;
import static com.dorvalix.ft_sort.refund.RefundTestSupport.screen;
import static com.dorvalix.ft_sort.refund.RefundTestSupport.takePictures;
import static com.dorvalix.ft_sort.refund.RefundTestSupport.text;
import static com.dorvalix.ft_sort.refund.RefundTestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After-sale of the received order o1 of member m1: item oi1 (2 x 59.0) and item oi2 (1 x 89.0).
 */
public class AfterSaleTest extends AppTestCase {
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    @Before
    public void login() {
        loginAs("m1", "u1");
    }

    /** Closed, so that it no longer hears the events of later tests. */
    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void open(String name, Intent intent) {
        controller = Robolectric.buildActivity(screen("com.dorvalix.ft_sort.refund." + name), intent).setup();
        activity = controller.get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String shown(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private View row(int listId, int row) {
        return ((RecyclerView) view(listId)).getChildAt(row);
    }

    private View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private boolean has(String text) {
        return text(activity.getWindow().getDecorView(), text) != null;
    }

    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The body the refund screen sends for these items of o1: id, quantity pairs. */
    private static String body(String refundType, String amount, Object... items) {
        RefundApplyBean bean = new RefundApplyBean();
        bean.setOrderId("o1");
        bean.setReasonId("2");
        bean.setRefundType(refundType);
        bean.setRefundAmount(amount);
        bean.setMiddleRefundApplyItemParam(new ArrayList<>());
        for (int i = 0; i < items.length; i += 2) {
            RefundApplyBean.MiddleRefundApplyItemParamBean item = new RefundApplyBean.MiddleRefundApplyItemParamBean();
            item.setOrderItemId((String) items[i]);
            item.setQuantity((Integer) items[i + 1]);
            bean.getMiddleRefundApplyItemParam().add(item);
        }
        return new Gson().toJson(bean);
    }

    private static Object most(Object... items) {
        return call(l -> RequestCenter.orderRefundQuery("o1", body("10", "", items), l));
    }

    private static String apply(String refundType, String amount, Object... items) {
        return ((RefundDetailBean) call(l -> RequestCenter.orderRefund("o1", body(refundType, amount, items), l))).getData().getId();
    }

    private JsonObject refund() {
        return server.db.getAsJsonArray("refunds").get(0).getAsJsonObject();
    }

    // ---- the limits of the server ----

    @Test
    public void refundIsLimitedToWhatIsLeftAndItsWorth() {
        assertEquals(207.0, most("oi1", 2, "oi2", 1));
        assertEquals("退款数量超过可退数量", most("oi1", 3));
        assertEquals("退款金额超过可退金额", call(l -> RequestCenter.orderRefund("o1", body("10", "59.01", "oi1", 1), l)));
        assertEquals("退款金额超过可退金额", call(l -> RequestCenter.orderRefund("o1", body("10", "0", "oi1", 1), l)));
        String refundId = apply("10", "59", "oi1", 1);
        assertEquals("该订单不能申请售后", most("oi2", 1));
        RefundApi.accept(server, refundId);
        assertEquals(59.0, most("oi1", 1));
        assertEquals("退款数量超过可退数量", most("oi1", 2));
    }

    // ---- SelectRefundTypeActivity ----

    private void openTypes(String orderStatus) {
        open("SelectRefundTypeActivity", new Intent().putExtra("orderId", "o1").putExtra("type", orderStatus));
        waitFor(() -> ((RecyclerView) view(R.id.rv_refund_products)).getChildCount() == 2);
    }

    /** Taps "-" (0) or "+" (2) of an item's quantity. */
    private void step(int item, int button) {
        ((ViewGroup) row(R.id.rv_refund_products, item).findViewById(R.id.aasv)).getChildAt(button).performClick();
    }

    @Test
    public void checkedItemAndQuantityGoOnToTheRefund() {
        openTypes("50");
        row(R.id.rv_refund_products, 0).findViewById(R.id.checkbox).performClick();
        step(0, 0);
        row(R.id.rv_refund_type, 1).performClick();
        Intent refund = started();
        assertEquals("com.dorvalix.ft_sort.refund.RefundActivity", refund.getComponent().getClassName());
        ArrayList<SelectRefundReasonBean> chosen = refund.getParcelableArrayListExtra("refundList");
        assertEquals(1, chosen.size());
        assertEquals("oi1", chosen.get(0).getTag().getId());
        assertEquals(1, chosen.get(0).getTag().getQuantity());
        assertEquals("20", refund.getStringExtra("refundtype"));
        assertEquals("SN202401050001", refund.getStringExtra("sn"));
    }

    @Test
    public void typesFollowTheOrderAndChecksShowTheirMessages() {
        openTypes("30");
        assertEquals(1, ((RecyclerView) view(R.id.rv_refund_type)).getChildCount());
        step(1, 2);
        assertEquals("不能超过最大订购数量", ShadowToast.getTextOfLatestToast());
        row(R.id.rv_refund_type, 0).performClick();
        assertEquals("请选择要退款的商品", ShadowToast.getTextOfLatestToast());
    }

    // ---- RefundActivity ----

    /** The refund screen for 2 of item oi1. */
    private void openRefund(String refundType) {
        JsonObject item = server.db.getAsJsonArray("orders").get(0).getAsJsonObject().getAsJsonArray("orderItemList").get(0).getAsJsonObject();
        SelectRefundReasonBean chosen = new SelectRefundReasonBean();
        chosen.setTag(new Gson().fromJson(item, RefundListBean.DataBean.OrderItemListBean.class));
        open("RefundActivity", new Intent().putParcelableArrayListExtra("refundList", new ArrayList<>(Collections.singletonList(chosen)))
                .putExtra("sn", "SN202401050001").putExtra("refundtype", refundType).putExtra("orderId", "o1"));
    }

    /** Picks reason 商品质量问题 and waits for the most that can be refunded. */
    private void chooseReason() {
        view(R.id.rl_select_refund_reason).performClick();
        RecyclerView reasons = popup().findViewById(R.id.rv);
        waitFor(() -> reasons.getChildCount() > 1);
        reasons.getChildAt(1).performClick();
        waitFor(() -> !shown(R.id.tv_refund_money).isEmpty());
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private void submitFails(String toast) {
        view(R.id.tv_refund_submit).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 1; i < content.getChildCount(); i++) {
            assertFalse("screen blocked", content.getChildAt(i).isShown());
        }
    }

    @Test
    public void refundWithoutReturnOpensItsDetail() {
        openRefund("10");
        chooseReason();
        assertEquals("118.0", shown(R.id.tv_refund_money));
        type(R.id.et_cancle_reason, "瓶盖漏液");
        view(R.id.tv_refund_submit).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = started();
        assertEquals("r1", detail.getStringExtra("orderId"));
        assertEquals("applyId", detail.getStringExtra("detailType"));
        assertEquals("商品质量问题", refund().get("refundReason").getAsString());
        assertEquals(118.0, refund().get("refundAmount").getAsDouble(), 0);
    }

    @Test
    public void returnSendsItsPictures() throws Exception {
        takePictures(2);
        openRefund("20");
        chooseReason();
        type(R.id.et_cancle_reason, "瓶盖漏液");
        row(R.id.rv_add_img, 0).findViewById(R.id.fiv).performClick();
        pickPictures(2);
        view(R.id.tv_refund_submit).performClick();
        waitFor(() -> server.db.has("refunds"));
        JsonArray images = refund().getAsJsonArray("images");
        assertNotEquals(images.get(0), images.get(1));
        for (int i = 0; i < 2; i++) {
            String url = images.get(i).getAsString();
            assertNotNull(RefundApi.upload(server, url.substring(url.indexOf("refund/"))));
        }
    }

    @Test
    public void refundChecksShowTheirMessagesAndLeaveTheScreenFree() {
        openRefund("20");
        submitFails("退款原因不能为空");
        chooseReason();
        submitFails("退款说明不能为空");
        type(R.id.et_cancle_reason, "瓶盖漏液");
        type(R.id.tv_refund_money, "0");
        submitFails("退款金额必须大于零");
        type(R.id.tv_refund_money, "118.01");
        submitFails("退款金额大于可退金额");
        type(R.id.tv_refund_money, "100");
        submitFails("请根据要求上传图片");
    }

    // ---- RefundListActivity ----

    /** The list with a refund that the shop refused. */
    private String openRefusedInList() {
        String refundId = apply("10", "59", "oi1", 1);
        RefundApi.refuse(server, refundId, "商品已拆封", "");
        open("RefundListActivity", new Intent());
        waitFor(() -> has("拒绝退款"));
        return refundId;
    }

    @Test
    public void withdrawnRefundMovesToTheRecords() {
        String refundId = openRefusedInList();
        ((View) text(activity.getWindow().getDecorView(), "商品已拆封").getParent()).performClick();
        assertEquals(refundId, started().getStringExtra("orderId"));
        text(activity.getWindow().getDecorView(), "撤销申请").performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()) && has("退款关闭") && has("哎呀, 订单里面空荡荡的~"));
    }

    @Test
    public void platformIsAskedToStepIn() {
        openRefusedInList();
        text(activity.getWindow().getDecorView(), "平台介入").performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> has("平台受理中"));
    }

    // ---- RefundDetailActivity ----

    private void openDetail(String refundId) {
        open("RefundDetailActivity", new Intent().putExtra("orderId", refundId).putExtra("detailType", "applyId")
                .putExtra("sn", "SN202401050001").putExtra("isClearTope", 1));
    }

    @Test
    public void askedRefundIsShownAndWithdrawn() {
        openDetail(apply("10", "100", "oi1", 2));
        waitFor(() -> shown(R.id.tv_status).equals("请等待商家处理"));
        assertEquals("¥ 100.0", shown(R.id.tv_refund_all));
        assertEquals("退款方式：仅退款", shown(R.id.tv_refund_type));
        view(R.id.tv_back_refund).performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> shown(R.id.tv_status).equals("退款关闭"));
        assertEquals("撤回售后申请，本次申请关闭", shown(R.id.tv_des));
        activity.onBackPressed();
        Intent order = started();
        assertEquals("com.dorvalix.ft_sort.order.OrderDetailActivity", order.getComponent().getClassName());
        assertEquals("o1", order.getStringExtra("orderId"));
    }

    @Test
    public void agreedReturnTakesItsParcel() {
        String refundId = apply("20", "89", "oi2", 1);
        RefundApi.accept(server, refundId);
        openDetail(refundId);
        waitFor(() -> shown(R.id.tv_status).equals("请买家退回商品, 并提交物流单号"));
        assertEquals("上海市静安区南京西路1000号", shown(R.id.tv_refund_addr));
        view(R.id.tv_fill_express).performClick();
        assertEquals(refundId, started().getStringExtra("refundId"));
        call(l -> RequestCenter.completeReceiver(refundId, "SF", "SF1234567890", l));
        controller.pause().resume();
        waitFor(() -> shown(R.id.tv_express_sn).equals("SF1234567890"));
        assertEquals("顺丰速运", shown(R.id.tv_express_company));
    }

    // ---- FillExpressActivity and the scan screen ----

    /** The parcel screen of a return the shop agreed to. */
    private String openParcel() {
        String refundId = apply("20", "89", "oi2", 1);
        RefundApi.accept(server, refundId);
        open("FillExpressActivity", new Intent().putExtra("refundId", refundId));
        return refundId;
    }

    /** Opens the carriers (again once they have arrived, as a user would) and picks one. */
    private void chooseCarrier(int row) {
        view(R.id.tv_logistics_selected).performClick();
        RecyclerView carriers = popup().findViewById(R.id.rv);
        waitFor(() -> carriers.getAdapter().getItemCount() > 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        view(R.id.tv_logistics_selected).performClick();
        waitFor(() -> true);
        views(popup(), CheckBox.class).get(row).performClick();
        popup().findViewById(R.id.tv_close).performClick();
    }

    @Test
    public void parcelGoesWithTheChosenCarrierAndTypedNumber() {
        openParcel();
        chooseCarrier(1);
        assertEquals("中通快递", shown(R.id.tv_logistics_selected));
        type(R.id.et_logistics_no, "ZT7788");
        view(R.id.tv_submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals("ZTO", refund().get("corpCode").getAsString());
        assertEquals("ZT7788", refund().get("trackingNo").getAsString());
    }

    @Test
    public void scannedBarCodeFillsTheNumber() throws Exception {
        openParcel();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        view(R.id.iv_scan).performClick();
        Intent scan = started();
        controller.pause().stop();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new MultiFormatWriter().encode("SF1234567890", BarcodeFormat.CODE_128, size.width - 20, size.height / 2);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                frame[(y + size.height / 4) * size.width + x + 10] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        capture.onPreviewFrame(frame, camera);
        assertTrue(capture.isFinishing());
        controller.restart().resume();
        assertEquals("SF1234567890", shown(R.id.et_logistics_no));
    }

    @Test
    public void parcelChecksShowTheirMessages() {
        String refundId = openParcel();
        view(R.id.tv_submit).performClick();
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
        chooseCarrier(0);
        view(R.id.tv_submit).performClick();
        assertEquals("请填写订单编号", ShadowToast.getTextOfLatestToast());
        RefundApi.refuse(server, refundId, "商品已使用", "");
        type(R.id.et_logistics_no, "SF1");
        view(R.id.tv_submit).performClick();
        waitFor(() -> "商家同意退货后才能填写物流".equals(ShadowToast.getTextOfLatestToast()));
    }
}
