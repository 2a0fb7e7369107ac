/*
 * Covers how the member's store is changed: from the history on the change screen, from a word
 * search, or from a place picked on the map. It also covers search-word history kept under the
 * `storeSearch` preference, empty results, map drags, denied location, list refreshes, and screens
 * opened while logged out. `changeShop()` records the hosting activity in `home`, and `choose()`
 * later reads both tabs through it. `choose()` may therefore only follow `changeShop()` or
 * `addServeShop()`. Screens built alone use `chooseOn()` instead, which checks only the server's
 * `storeId`. `enter()` types a word, sends Enter and returns the intent that was started.
 */
package com.dorvalix.ft_my.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalix.ft_my.MyTestCase;
import com.dorvalix.ft_my.R;
import com.dorvalix.test.AppTestCase;
import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_login.PhoneLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StoreTest extends MyTestCase {
    private Activity home;

    @Before
    public void loggedIn() {
        loginAs("m1", "u1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** From the mine tab's "切换门店": the member's current store and the stores used before. */
    private ChangeShopActivity changeShop() {
        View mine = openTab(3).getView();
        // Kept in a field because `choose()` reads tabs 3 and 0 of this activity after going back
        // home.
        home = (Activity) mine.getContext();
        // Waiting for the member's current store "静安寺店" ensures the tab has loaded it before
        // "切换门店" is tapped.
        waitFor(() -> "静安寺店".equals(text(mine, R.id.tv_shop_name)));
        mine.findViewById(R.id.tv_change_shope).performClick();
        return next(home, ChangeShopActivity.class);
    }

    /** The screen to find another store, from the change screen's bottom button. */
    private AddServeShopActivity addServeShop() {
        Activity change = changeShop();
        change.findViewById(R.id.ll_bottom).performClick();
        return next(change, AddServeShopActivity.class);
    }

    /** Picks the row and confirms: the member's store changes and the home screen comes back showing it. */
    private void choose(Activity screen, RecyclerView list, int position, String storeId, String name) {
        // The tapped row opens a confirm popup; `confirmTip()` taps its confirm button.
        clickRow(list, position);
        confirmTip();
        // A started activity is the sign the choice went through; `peek` leaves it queued for
        // `backHome`.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The first member on the server must now carry the chosen store's id.
        assertEquals(storeId, server.db.getAsJsonArray("members").get(0).getAsJsonObject().get("storeId").getAsString());
        backHome(screen);
        // Both the mine tab (`tv_shop_name`) and the home tab (`tv_store_name`) must come to show
        // the new store's name.
        waitFor(() -> name.equals(text(tab(home, 3).getView(), R.id.tv_shop_name)));
        waitFor(() -> name.equals(text(tab(home, 0).getView(), R.id.tv_store_name)));
    }

    @Test
    public void aStoreUsedBeforeIsChosenFromTheHistory() {
        Activity change = changeShop();
        assertEquals("静安寺店", text(change, R.id.tv_shop_name));
        RecyclerView history = change.findViewById(R.id.rv_history_shops);
        // The history holds 4 adapter items, and the one at position 2 is "徐家汇店", which is the one
        // chosen.
        waitFor(() -> history.getAdapter().getItemCount() == 4);
        assertEquals("徐家汇店", text(row(history, 2), R.id.tv_shop_name));
        choose(change, history, 2, "st2", "徐家汇店");
    }

    private static Intent enter(Activity search, String word) {
        ((EditText) search.findViewById(R.id.et_searchwords)).setText(word);
        // Only an `ACTION_UP` of Enter is dispatched, and the screen reacts to it alone.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // `getNextStartedActivity` removes the intent from the queue and returns null when nothing
        // started, as for a blank word.
        return shadowOf(search).getNextStartedActivity();
    }

    @Test
    public void aStoreFoundByWordIsChosen() {
        Activity addServe = addServeShop();
        addServe.findViewById(R.id.ll_search).performClick();
        Activity search = next(addServe, SearchShopActiviry.class);
        ((EditText) search.findViewById(R.id.et_searchwords)).setText("徐汇");
        // Done inline rather than through `enter()`, because `enter()`'s `getNextStartedActivity`
        // would take the intent off the queue before `next()` could find it.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Activity found = next(search, StoreSearchAfterActicity.class);
        RecyclerView shops = found.findViewById(R.id.rv_shops);
        // The word "徐汇" yields 3 adapter items; position 1 is "徐家汇店".
        waitFor(() -> shops.getAdapter().getItemCount() == 3);
        assertEquals("徐家汇店", text(row(shops, 1), R.id.tv_shop_name));
        choose(found, shops, 1, "st2", "徐家汇店");
    }

    @Test
    public void aStoreNearAPlacePickedOnTheMapIsChosen() {
        Activity addServe = addServeShop();
        addServe.findViewById(R.id.ll_nearby).performClick();
        Activity map = next(addServe, NearByShopActivity.class);
        RecyclerView places = map.findViewById(R.id.xrecycleview1);
        // Any count above 2 means the places around the starting fix have arrived; position 1 is
        // then "人民广场".
        waitFor(() -> places.getAdapter().getItemCount() > 2);
        assertEquals("人民广场", text(row(places, 1), R.id.tv_shop_name));

        map.findViewById(R.id.ll_search1).performClick();
        ((EditText) map.findViewById(R.id.et_searchwords)).setText("豫园");
        // No Enter is sent: typing "豫园" into the box alone must fill the second list with 3 items.
        RecyclerView found = map.findViewById(R.id.xrecycleview2);
        waitFor(() -> found.getAdapter().getItemCount() == 3);
        clickRow(found, 1);
        map.findViewById(R.id.tv_confirm).performClick();
        Activity select = next(map, SelectShopActivity.class);
        // The picked place's coordinates reach the next screen as string extras, not numbers.
        assertEquals("31.2272", select.getIntent().getStringExtra("latitude"));
        assertEquals("121.4921", select.getIntent().getStringExtra("longitude"));

        RecyclerView shops = select.findViewById(R.id.rv_comment_shops);
        // The stores near that point come as 6 items, and "陆家嘴店" sits at position 1.
        waitFor(() -> shops.getAdapter().getItemCount() == 6);
        assertEquals("陆家嘴店", text(row(shops, 1), R.id.tv_shop_name));
        choose(select, shops, 1, "st3", "陆家嘴店");
    }

    @Test
    public void searchWordsAreKeptOnceNewestFirst() {
        Activity search = Robolectric.buildActivity(SearchShopActiviry.class).setup().get();
        // A word of just a space is refused with a toast and starts nothing.
        enter(search, " ");
        assertEquals("搜索词不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("陆家嘴", enter(search, "陆家嘴").getStringExtra("searchWord"));
        enter(search, "静安");
        // Trace: "陆家嘴" gives "陆家嘴", then "静安" gives "静安,陆家嘴"; entering "陆家嘴" again still searches
        // it but leaves the saved list as "静安,陆家嘴", with no duplicate and no reordering.
        assertEquals("陆家嘴", enter(search, "陆家嘴").getStringExtra("searchWord"));
        assertEquals("静安,陆家嘴", pref("storeSearch"));
        // The box is emptied after each word that is entered.
        assertEquals("", text(search, R.id.et_searchwords));
    }

    @Test
    public void aFullHistoryDropsItsOldestWordAndCanBeCleared() {
        // Ten saved words fill the history before the screen is built, so the screen starts with
        // them.
        SharedPreferencesHelper.getSharedPreferences().edit().putString("storeSearch", "a0,a1,a2,a3,a4,a5,a6,a7,a8,a9").commit();
        Activity search = Robolectric.buildActivity(SearchShopActiviry.class).setup().get();
        ((ViewGroup) search.findViewById(R.id.left_fl)).getChildAt(1).performClick();
        // The shown words follow the saved order: child 1 of `left_fl` searches "a1".
        assertEquals("a1", shadowOf(search).getNextStartedActivity().getStringExtra("searchWord"));
        enter(search, "新词");
        // A new word goes first and the last one, "a9", is dropped, so the list stays at ten
        // words.
        assertEquals("新词,a0,a1,a2,a3,a4,a5,a6,a7,a8", pref("storeSearch"));

        search.findViewById(R.id.ll_clear).performClick();
        // Clearing leaves the preference as an empty string.
        assertEquals("", pref("storeSearch"));
    }

    @Test
    public void aWordMatchingNoStoreSaysSo() {
        Activity found = Robolectric.buildActivity(StoreSearchAfterActicity.class,
                new Intent().putExtra("searchWord", "北京")).setup().get();
        // With no store matching "北京", the empty-state view becomes visible and names the word.
        waitFor(() -> found.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals("抱歉!未搜索到“北京”相关的店铺", text(found, R.id.tv_nodata_message));
    }

    @Test
    public void draggingTheMapListsThePlacesAroundItsNewCentre() {
        Activity map = Robolectric.buildActivity(NearByShopActivity.class).setup().get();
        RecyclerView places = map.findViewById(R.id.xrecycleview1);
        waitFor(() -> places.getAdapter().getItemCount() > 2);
        View mapView = map.findViewById(R.id.bmapView);
        long now = SystemClock.uptimeMillis();
        // A down at (500,500) and an up elsewhere, with no move events between them, are all it
        // takes for the map to read a drag.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 500, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 71, 425, 0));
        // The places list is then refreshed around the new centre, so row 1 becomes "豫园".
        waitFor(() -> "豫园".equals(text(row(places, 1), R.id.tv_shop_name)));

        // Going back to one's own position restores the first list, with row 1 again "人民广场".
        map.findViewById(R.id.iv_back_to_mylocation).performClick();
        waitFor(() -> "人民广场".equals(text(row(places, 1), R.id.tv_shop_name)));
    }

    /** A finger drawn down from the top of the list and let go. */
    private static void pull(RecyclerView list) {
        // Laying out first, through `row()` at 1080×4000, makes the header row exist before
        // `AppTestCase.pull` drags the list.
        row(list, 0);
        AppTestCase.pull(list);
    }

    /** The text of the list's refresh header row: "下拉刷新" once no refresh is running. */
    private static String header(RecyclerView list) {
        // Row 0 of these lists is the refresh header, which is itself a `TextView`.
        return ((TextView) row(list, 0)).getText().toString();
    }

    @Test
    public void beforeTheFirstFixTheMapWaitsAndSearchesTheWordTypedOnceLocationIsAllowed() {
        // Denied before the screen is built, so it starts with no location fix.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity map = Robolectric.buildActivity(NearByShopActivity.class).setup().get();
        // Cleared so the null check below sees only what the confirm tap would start.
        shadowOf(map).clearNextStartedActivities();
        // with no fix yet, confirming, going back to one's position and touching the map are harmless
        map.findViewById(R.id.tv_confirm).performClick();
        assertNull(shadowOf(map).getNextStartedActivity());
        map.findViewById(R.id.iv_back_to_mylocation).performClick();
        View mapView = map.findViewById(R.id.bmapView);
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 500, 0));
        // Up at the same point as the down, a touch with no drag.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 500, 500, 0));
        map.findViewById(R.id.ll_search1).performClick();
        ((EditText) map.findViewById(R.id.et_searchwords)).setText("豫园");

        // allowed once the map has loaded, the first fix searches the word
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The grant is delivered by calling the callback directly, with request code 1 and
        // `PERMISSION_GRANTED`.
        map.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        RecyclerView found = map.findViewById(R.id.xrecycleview2);
        // The word typed before the grant is searched once the first fix comes, giving 3 items
        // with "豫园" at position 1.
        waitFor(() -> found.getAdapter().getItemCount() == 3);
        assertEquals("豫园", text(row(found, 1), R.id.tv_shop_name));
    }

    @Test
    public void theMapsListsEndTheirRefreshAndShowOnlyTheLatestPlaces() {
        Activity map = Robolectric.buildActivity(NearByShopActivity.class).setup().get();
        RecyclerView places = map.findViewById(R.id.xrecycleview1);
        waitFor(() -> places.getAdapter().getItemCount() > 2);
        pull(places);
        // Running the main looper until it is idle lets the refresh finish; a header reading
        // "下拉刷新" then means the refresh has ended.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下拉刷新", header(places));

        // typed quickly, only the last word's places are listed
        map.findViewById(R.id.iv_back_to_mylocation).performClick();
        // "豫" and then "豫园" are set back to back before the looper runs once, so both searches
        // start together.
        map.findViewById(R.id.ll_search1).performClick();
        ((EditText) map.findViewById(R.id.et_searchwords)).setText("豫");
        ((EditText) map.findViewById(R.id.et_searchwords)).setText("豫园");
        RecyclerView found = map.findViewById(R.id.xrecycleview2);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly 3 items are expected, the results for "豫园" alone, with no rows from "豫" added or
        // left over.
        assertEquals(3, found.getAdapter().getItemCount());
    }

    /** Picks the row and confirms on a screen opened alone: the member's store is then storeId. */
    private static void chooseOn(Activity screen, RecyclerView list, int position, String storeId) {
        clickRow(list, position);
        confirmTip();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(storeId, server.db.getAsJsonArray("members").get(0).getAsJsonObject().get("storeId").getAsString());
    }

    @Test
    public void theNearbyStoresReloadCleanlyOnOneLocationClientAndGoToTheMemberWhoLoggedIn() throws Exception {
        // All preferences are cleared, so the screen opens logged out and must send the user to
        // phone login.
        SharedPreferencesHelper.getSharedPreferences().edit().clear().commit();
        ActivityController<SelectShopActivity> controller = Robolectric.buildActivity(SelectShopActivity.class,
                new Intent().putExtra("latitude", "31.2304").putExtra("longitude", "121.4737")).setup();
        Activity select = controller.get();
        next(select, PhoneLoginActivity.class);
        // Logged in while the store screen stays open; its list must still load the 6 stores.
        loginAs("m1", "u1");
        RecyclerView shops = select.findViewById(R.id.rv_comment_shops);
        waitFor(() -> shops.getAdapter().getItemCount() == 6);
        // relocated twice, then pulled: the old rows go at once
        select.findViewById(R.id.tv_location).performClick();
        select.findViewById(R.id.tv_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForReplies();
        pull(shops);
        row(shops, 0);
        // Right after the pull and a layout pass, "陆家嘴店" must already be gone from the list,
        // before the new rows come.
        assertNull(viewWithText(shops, "陆家嘴店"));
        waitFor(() -> shops.getAdapter().getItemCount() == 6);
        // The choice must land on the member who logged in after the screen opened, as `storeId`
        // "st3".
        chooseOn(select, shops, 2, "st3");

        // the screen closed, no location client is left polling
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two more seconds of main-looper time, the test expects `Duration.ZERO` as the next
        // scheduled time, meaning nothing remains scheduled.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void theFoundStoresReloadCleanlyAndGoToTheMemberWhoLoggedIn() {
        // Same flow for search results: opened logged out with "徐汇", sent to login, then the list
        // of 3 is refreshed and one store chosen.
        SharedPreferencesHelper.getSharedPreferences().edit().clear().commit();
        Activity found = Robolectric.buildActivity(StoreSearchAfterActicity.class,
                new Intent().putExtra("searchWord", "徐汇")).setup().get();
        next(found, PhoneLoginActivity.class);
        loginAs("m1", "u1");
        RecyclerView shops = found.findViewById(R.id.rv_shops);
        waitFor(() -> shops.getAdapter().getItemCount() == 3);
        pull(shops);
        row(shops, 0);
        // Right after the pull, the old "徐家汇店" row must already be gone.
        assertNull(viewWithText(shops, "徐家汇店"));
        waitFor(() -> shops.getAdapter().getItemCount() == 3);
        chooseOn(found, shops, 1, "st2");
    }
}
