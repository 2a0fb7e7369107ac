/*
 * Checks what the mine tab shows about the member and about their store, logged out and logged in.
 * Coarse location is granted before each test. One test sets the `baidu.location` system property
 * as a "latitude,longitude" pair before opening the tab; the property is cleared after each test.
 * Logged out, the tab must show the store nearest that point and save it as the default shop in
 * `DatabaseHelp`. Logged in, it must show the member's own store and dial its number.
 */
package com.dorvalix.ft_my.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalix.ft_my.MyTestCase;
import com.dorvalix.ft_my.R;
import com.vallador.greendao_generator.util.DatabaseHelp;
import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_login.PhoneLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyFragmentTest extends MyTestCase {

    @Before
    public void locationAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void backToDefaultPoint() {
        // Runs after every test, so a point set by one test never reaches a later one.
        System.clearProperty("baidu.location");
    }

    @Test
    public void loggedOutItShowsTheStoreNearestToTheLocationAndSavesIt() {
        // Set before the tab is opened, so its first location already uses this point.
        System.setProperty("baidu.location", "31.3000,121.5100");
        View mine = openTab(3).getView();

        assertEquals("立即登录", text(mine, R.id.tv_userName));
        waitFor(() -> "五角场店".equals(text(mine, R.id.tv_shop_name)));
        assertEquals("上海市杨浦区邯郸路600号", text(mine, R.id.tv_shop_address));
        // The nearest store is also kept as the default shop, with code "ST004".
        assertEquals("ST004", DatabaseHelp.getmDefaultShop().getCode());

        RecyclerView orders = mine.findViewById(R.id.rv_orders);
        // Logged out, the order list still has 4 entries, and tapping the first leads to phone
        // login.
        assertEquals(4, orders.getAdapter().getItemCount());
        clickRow(orders, 0);
        next((Activity) mine.getContext(), PhoneLoginActivity.class);
    }

    @Test
    public void loggedInItShowsTheMembersStoreAndDialsIt() {
        loginAs("m1", "u1");
        SharedPreferencesHelper.getSharedPreferences().edit().putString("nickName", "小悦").commit();
        // Granted ahead of time, though the tap on the phone number must produce an `ACTION_DIAL`
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        View mine = openTab(3).getView();

        assertEquals("小悦", text(mine, R.id.tv_userName));
        waitFor(() -> "静安寺店".equals(text(mine, R.id.tv_shop_name)));
        assertEquals("ST001", DatabaseHelp.getmDefaultShop().getCode());
        mine.findViewById(R.id.tv_shop_phone).performClick();
        Intent dial = shadowOf((Activity) mine.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The store's number arrives as a `tel:` URI.
        assertEquals("tel:021-60000001", dial.getDataString());
    }
}
