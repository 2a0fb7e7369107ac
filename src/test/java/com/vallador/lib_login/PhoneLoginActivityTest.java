/*
 * Exercises phone login against the test server. The login screen is opened from a plain activity,
 * from the mine tab or through PhoneLoginActivity.start, and then a code is requested and login is
 * confirmed. After login the tests check the saved preferences and what the tabs show. sendCode
 * returns the code the server sent, and confirm fills the code and presses confirm. server.log
 * records outgoing requests, so an empty log proves validation stopped before any request.
 */
package com.vallador.lib_login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalix.ft_my.MyTestCase;
import com.google.gson.JsonElement;
import com.vallador.lib_base.service.impl.LoginImpl;
import com.vallador.lib_login.countryview.CountryActivity;
import com.vallador.lib_base.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhoneLoginActivityTest extends MyTestCase {

    /** Opens the login screen the way every "log in first" button does. */
    private static Activity openLogin() {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoginImpl.getInstance().login(from);
        return next(from, PhoneLoginActivity.class);
    }

    @Test
    public void logsInFromTheMineTabWithTheCodeTheServerSentAndTheTabsShowTheMember() {
        View mine = openTab(3).getView();
        Activity home = (Activity) mine.getContext();
        mine.findViewById(R.id.ll_login).performClick();
        Activity login = next(home, PhoneLoginActivity.class);
        // The code the server sent to this number is typed back, and true lets the login get past
        // the agreement check.
        confirm(login, sendCode(login, "13800000001"), true);

        // Login finishes asynchronously; the isLogin flag and the member and user ids then sit in
        // shared preferences.
        waitFor(() -> SharedPreferencesHelper.getSharedPreferences().getBoolean("isLogin", false));
        assertEquals("m1", pref("memberId"));
        assertEquals("u1", pref("userId"));
        backHome(login);
        waitFor(() -> "小悦".equals(text(mine, R.id.tv_userName))
                && "静安寺店".equals(text(mine, R.id.tv_shop_name)));
        // The cart tab is expected to load the logged-in member's cart, showing a product and
        // another shop's name.
        home.findViewById(R.id.rb_cart).performClick();
        View cart = shownTab(home).getView();
        waitFor(() -> viewWithText(cart, "温和洁净护理液") != null);
        assertNotNull(viewWithText(cart, "安和健康店"));
    }

    @Test
    public void aWrongCodeFails() {
        Activity login = openLogin();
        String code = sendCode(login, "13800000001");
        // Any six digits other than the sent code.
        confirm(login, code.equals("000000") ? "111111" : "000000", true);

        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SharedPreferencesHelper.getSharedPreferences().getBoolean("isLogin", false));
    }

    @Test
    public void theInputIsCheckedBeforeSendingOrLoggingIn() {
        Activity login = openLogin();
        TextView send = login.findViewById(R.id.tv_send_verify);
        // A 5-digit number fails the length check; 11 characters with a letter pass it but fail
        // the format check.
        type(login, R.id.et_phone_number, "13800");
        send.performClick();
        assertEquals("电话号码最少为6位", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone_number, "1380000000a");
        send.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // Confirm checks in this order: empty phone, empty code, agreement, then phone length and
        // format; false leaves the agreement unaccepted.
        type(login, R.id.et_phone_number, "");
        confirm(login, "123456", false);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone_number, "13800000001");
        confirm(login, "", false);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        confirm(login, "123456", false);
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone_number, "13800");
        confirm(login, "123456", true);
        assertEquals("手机号码最少为6位", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone_number, "1380000000a");
        // Pressed directly, confirm reuses the code and agreement left by the previous call.
        login.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // No request reached the server, so every check ran before sending.
        assertTrue(server.log.isEmpty());
    }

    @Test
    public void sendingWithoutTheKeySaysSoAndAsksForItAgain() {
        // Without loginCheck on the server, sending is refused, the button stays enabled and
        // nothing is logged; the element is kept so it can be restored.
        JsonElement check = server.db.remove("loginCheck");
        Activity login = openLogin();
        type(login, R.id.et_phone_number, "13800000001");
        login.findViewById(R.id.tv_send_verify).performClick();
        assertEquals("正在获取校验信息，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.tv_send_verify).isEnabled());
        assertTrue(server.log.isEmpty());

        server.db.add("loginCheck", check);
        sendCode(login, "13800000001");
    }

    @Test
    public void theCodeGoesToTheChosenAreasNumber() {
        Activity login = openLogin();
        login.findViewById(R.id.ll_select_area).performClick();
        // The area list is started for a result: it is built from the recorded intent, row 1 is
        // picked, and its result is handed back to the login screen.
        Intent pick = shadowOf(login).getNextStartedActivityForResult().intent;
        Activity countries = Robolectric.buildActivity(CountryActivity.class, pick).setup().get();
        clickRow((RecyclerView) countries.findViewById(R.id.rv_country), 1);
        shadowOf(login).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());

        assertEquals("中国香港（+852）", ((TextView) login.findViewById(R.id.tv_area_selected)).getText().toString());
        sendCode(login, "61234567");
        // The request joins the chosen area code and the number with #.
        assertTrue(server.log.get(0).contains("+852#61234567"));
    }

    @Test
    public void completingThePhoneSavesTheMember() {
        // Only a userId is saved and no memberId; start opens login to complete the phone, after
        // which the member is saved with that phone.
        SharedPreferencesHelper.getSharedPreferences().edit().putString("userId", "u1").commit();
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PhoneLoginActivity.start(from);
        Activity login = next(from, PhoneLoginActivity.class);
        confirm(login, sendCode(login, "13700000007"), true);

        waitFor(() -> "m1".equals(pref("memberId")));
        assertEquals("13700000007", pref("phone"));
        assertEquals("13700000007", server.db.getAsJsonArray("members").get(0).getAsJsonObject().get("phone").getAsString());
    }
}
