/*
 * Drives the receiver-address list and edit screens under Robolectric against the test server's
 * JSON store, where member m1's addresses are the array at receivers.m1. address seeds records
 * into that array, open starts the list with an optional order id and waits for a given row count,
 * and click presses a view then idles the main looper so posted work is handled before asserting.
 * Results are checked on the server data through receivers(), not only on screen. Two tests use
 * delete and answered to leave one reply unhandled while a second request goes out.
 */
package com.vallador.lib_address_manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalix.test.AppTestCase;
import com.dorvalix.ft_my.activity.PersonalInformationActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallador.greendao_generator.util.DatabaseHelp;
import com.vallador.lib_base.service.impl.AddressImpl;
import com.vallador.lib_commin_ui.bean.ReceiveAddressBean;
import com.vallador.lib_network.okhttp.CommonOkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReceiverAddressActivityTest extends AppTestCase {

    @Before
    public void login() {
        // Seeded records carry memberId m1, matching this login, and receivers() reads only m1's
        // array.
        loginAs("m1", "u1");
        // EventBus.getDefault is shared by all tests, so a sticky pick left by an earlier test
        // would otherwise satisfy the order-picking assertion.
        EventBus.getDefault().removeStickyEvent(ReceiveAddressBean.DataBean.class);
    }

    @Test
    public void theProfilesAddressesShowTheEmptyViewWithoutAddresses() {
        View mine = openTab(3).getView();
        mine.findViewById(R.id.ll_login).performClick();
        Activity profile = next((Activity) mine.getContext(), PersonalInformationActivity.class);
        profile.findViewById(R.id.ll_address).performClick();
        Activity list = next(profile, ReceiverAddressActivity.class);
        // Nothing is seeded, so reaching the empty view shows the list loaded for a member with no
        // addresses.
        waitFor(() -> list.findViewById(R.id.adresses_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void addsAnAddressFromTheList() {
        Activity list = open(null, 0);
        click(list, R.id.tv_add_address);
        // Robolectric records started activities without launching them, so each edit screen is
        // built from the recorded intent; type 0 marks adding, and type 1, below, marks editing.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(0, intent.getIntExtra("type", -1));
        Activity edit = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        fill(edit, "王芳", "13900000002", "科技园1号");
        // Picks items 3, 1 and 2 in the cascading area dialogs, which this test expects to yield
        // 广东省深圳市南山区 with area id 440305.
        chooseShenzhenNanshan(edit);
        click(edit, R.id.tv_save);
        waitFor(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = receivers().get(0).getAsJsonObject();
        assertEquals("广东省深圳市南山区", saved.get("areaName").getAsString());
        assertEquals("440305", saved.get("areaId").getAsString());
        // With no other address stored, the new one is saved as the default even though the form
        // never asked.
        assertTrue(saved.get("isDefault").getAsBoolean());
    }

    @Test
    public void editsAnAddress() {
        address("r1", true);
        Activity list = open(null, 1);
        click(row(list, 0), R.id.ll_edit);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("type", -1));
        Activity edit = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        // The form is prefilled from the seeded record, whose consignee is "收货人" plus the id.
        assertEquals("收货人r1", ((TextView) edit.findViewById(R.id.et_consignee)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13700000003");
        click(edit, R.id.tv_save);
        waitFor(edit::isFinishing);
        // Only the phone changed, and the record is updated in place at index 0 rather than added.
        assertEquals("13700000003", receivers().get(0).getAsJsonObject().get("phone").getAsString());
    }

    @Test
    public void setsTheDefault() {
        address("r1", true);
        address("r2", false);
        Activity list = open(null, 2);
        click(row(list, 1), R.id.ll_checkbox);
        // The local default in DatabaseHelp turning to r2 shows the reply was handled; the server
        // flags are then checked to have swapped.
        waitFor(() -> "r2".equals(DatabaseHelp.getDefaultAddress().getId()));
        assertFalse(receivers().get(0).getAsJsonObject().get("isDefault").getAsBoolean());
        assertTrue(receivers().get(1).getAsJsonObject().get("isDefault").getAsBoolean());
    }

    @Test
    public void deletesOnlyAnAddressThatIsNotTheDefault() {
        address("r1", true);
        address("r2", false);
        Activity list = open(null, 2);
        // Row 0 is r1, the default, so its delete is refused with a toast; row 1, r2, is then
        // deleted.
        click(row(list, 0), R.id.ll_delete);
        confirm();
        assertEquals("不能删除默认地址", ShadowToast.getTextOfLatestToast());
        click(row(list, 1), R.id.ll_delete);
        confirm();
        // Both the server array and the laid-out rows must drop to one, so the list is refreshed
        // as well as the store.
        waitFor(() -> receivers().size() == 1 && rows(list) == 1);
        assertEquals("r1", receivers().get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void twoDeletesSentTogetherRemoveTheirOwnAddresses() throws Exception {
        Activity list = openThree();
        // Both row views are taken before any delete, since after r2 goes the children shift and
        // index 2 no longer exists.
        View r2 = row(list, 1), r3 = row(list, 2);
        // r2's delete is answered by the server, but its reply is left on the main looper when
        // r3's delete goes out, so each reply must remove its own address.
        delete(r2);
        answered();
        delete(r3);
        waitFor(() -> receivers().size() == 1 && rows(list) == 1);
        assertEquals("收货人r1", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aDefaultSetWhileADeleteIsOnItsWayFlagsItsOwnAddress() throws Exception {
        Activity list = openThree();
        View r2 = row(list, 1), r3 = row(list, 2);
        delete(r2);
        answered();
        // The default is set on r3 while r2's delete reply is still pending.
        r3.findViewById(R.id.ll_checkbox).performClick();
        waitFor(() -> rows(list) == 2 && "r3".equals(DatabaseHelp.getDefaultAddress().getId()));
        // With r2 gone, r3 moves to position 1, both on screen and in the server array.
        assertEquals("收货人r3", ((TextView) row(list, 1).findViewById(R.id.tv_name)).getText().toString());
        assertTrue(receivers().get(1).getAsJsonObject().get("isDefault").getAsBoolean());
    }

    @Test
    public void returningLeavesNoStaleRowWhenTheListComesBackEmptyOrFails() {
        address("r1", true);
        // The controller is kept so pause and resume can be repeated on the same list.
        ActivityController<ReceiverAddressActivity> screen = Robolectric.buildActivity(ReceiverAddressActivity.class).setup();
        Activity list = screen.get();
        waitFor(() -> rows(list) == 1);
        // The address is removed on the server only; the test expects resuming to reload and show
        // the empty view with no row left over.
        receivers().remove(0);
        screen.pause().resume();
        waitFor(() -> list.findViewById(R.id.adresses_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list));

        address("r2", true);
        screen.pause().resume();
        waitFor(() -> rows(list) == 1);
        // Removing the whole receivers object makes the list request fail with 请求参数错误, and the row
        // shown before must still be cleared.
        server.db.remove("receivers");
        screen.pause().resume();
        waitFor(() -> "请求参数错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(list));
    }

    @Test
    public void picksAnAddressForTheOrderBeingConfirmed() {
        address("r1", true);
        address("r2", false);
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        // AddressImpl starts the list from the given activity; the recorded intent opens it in the
        // mode where tapping a row picks that address.
        AddressImpl.getInstance().startAddressActivity(order);
        Intent intent = shadowOf(order).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(ReceiverAddressActivity.class, intent).setup().get();
        waitFor(() -> rows(list) == 2);
        row(list, 1).performClick();
        // The pick finishes the list at once, with no looper idling, and leaves the chosen address
        // as a sticky EventBus event.
        assertTrue(list.isFinishing());
        assertEquals("r2", EventBus.getDefault().getStickyEvent(ReceiveAddressBean.DataBean.class).getId());
    }

    @Test
    public void changesAnOrdersAddressOnlyWhenTheServerAccepts() {
        address("r1", true);
        // An empty orders array means o1 does not exist, so the server refuses the change and the
        // list stays open.
        server.db.add("orders", new JsonArray());
        Activity list = open("o1", 1);
        row(list, 0).performClick();
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(list.isFinishing());
        // Once order o1 of member m1 is present, the same tap is accepted and the list finishes.
        JsonObject order = new JsonObject();
        order.addProperty("id", "o1");
        order.addProperty("memberId", "m1");
        order.addProperty("orderStatus", "20");
        server.db.getAsJsonArray("orders").add(order);
        row(list, 0).performClick();
        waitFor(list::isFinishing);
    }

    @Test
    public void savingChecksEachField() {
        // Built with no intent, the form starts empty; each fill fixes one more field, so each
        // save reaches the next check in order: consignee, phone (the 7-digit 1390000 is
        // rejected), area, then detail address.
        Activity edit = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        assertSaveSays(edit, "请填写收货人");
        fill(edit, "王芳", "1390000", "");
        assertSaveSays(edit, "请填写正确的手机号码");
        fill(edit, "王芳", "13900000002", "");
        assertSaveSays(edit, "请选择所在地区");
        chooseShenzhenNanshan(edit);
        assertEquals("广东省深圳市南山区", ((TextView) edit.findViewById(R.id.tv_area)).getText().toString());
        assertSaveSays(edit, "请填写详细地址");
        assertEquals(0, receivers().size());
    }

    private static void assertSaveSays(Activity edit, String message) {
        click(edit, R.id.tv_save);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    /**
     * A null orderId is still put as an extra; the list is then expected to show exactly count
     * rows.
     */
    private static Activity open(String orderId, int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiverAddressActivity.class);
        intent.putExtra("orderId", orderId);
        Activity list = Robolectric.buildActivity(ReceiverAddressActivity.class, intent).setup().get();
        waitFor(() -> rows(list) == count);
        return list;
    }

    private static Activity openThree() {
        address("r1", true);
        address("r2", false);
        address("r3", false);
        // Seeds r1 as the default, then r2 and r3, so rows 0 to 2 are r1, r2 and r3.
        return open(null, 3);
    }

    /** Confirms the row's delete without letting any reply in. */
    private static void delete(View row) {
        // Uses performClick without idling the main looper, unlike click, so the confirmed
        // delete's reply is not handled yet.
        row.findViewById(R.id.ll_delete).performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
    }

    /** Waits until the requests sent are answered, their replies still waiting on the main looper. */
    private static void answered() throws Exception {
        // The shared OkHttp client is a private static field, read with get(null), so that its
        // dispatcher can be polled.
        Field client = CommonOkHttpClient.class.getDeclaredField("mOkHttpClient");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
        // Polls every 5 ms for up to 2000 rounds, about 10 seconds, and returns without failing if
        // calls are still running then.
        for (int i = 0; i < 2000 && dispatcher.runningCallsCount() > 0; i++) {
            Thread.sleep(5);
        }
    }

    private static void fill(Activity edit, String consignee, String phone, String address) {
        ((EditText) edit.findViewById(R.id.et_consignee)).setText(consignee);
        ((EditText) edit.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) edit.findViewById(R.id.et_address)).setText(address);
    }

    private static void chooseShenzhenNanshan(Activity edit) {
        click(edit, R.id.tv_area);
        // Each item click is followed by idling the looper, so the next level's dialog is the
        // latest one for the next click.
        for (int item : new int[]{3, 1, 2}) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void confirm() {
        click(popup(), R.id.tv_confirm);
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Builds a receiver with a fixed phone and Beijing area; the consignee and street derive from
     * id, for example r2 gives 收货人r2 and 长安街r2.
     */
    private static void address(String id, boolean isDefault) {
        JsonObject receiver = new JsonObject();
        receiver.addProperty("id", id);
        receiver.addProperty("memberId", "m1");
        receiver.addProperty("consignee", "收货人" + id);
        receiver.addProperty("phone", "13800000001");
        receiver.addProperty("areaId", "110101");
        receiver.addProperty("areaName", "北京市东城区");
        receiver.addProperty("cityId", "110100");
        receiver.addProperty("province", "北京市");
        receiver.addProperty("address", "长安街" + id);
        receiver.addProperty("isDefault", isDefault);
        // receivers() returns a detached empty array when m1 has none, so the array is created
        // first or the add would be lost; the store must already hold a receivers object.
        if (!server.db.getAsJsonObject("receivers").has("m1")) {
            server.db.getAsJsonObject("receivers").add("m1", new JsonArray());
        }
        receivers().add(receiver);
    }

    private static JsonArray receivers() {
        JsonElement all = server.db.getAsJsonObject("receivers").get("m1");
        // Returns the live array when it is present, so edits reach the server store; otherwise it
        // returns a new array that is not stored.
        return all == null ? new JsonArray() : all.getAsJsonArray();
    }

    private static int rows(Activity list) {
        // Counts the rows laid out as child views, not the adapter's items.
        return ((RecyclerView) list.findViewById(R.id.rv_address)).getChildCount();
    }

    private static View row(Activity list, int index) {
        // The index counts laid-out children, so row 0 is the first one shown.
        return ((RecyclerView) list.findViewById(R.id.rv_address)).getChildAt(index);
    }

    private static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling runs what the click posted to the main looper, such as a toast or a reply already
        // waiting, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
