package com.dorvalix.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorvalix.ft_home.R;
import com.dorvalix.ft_home.view.home.HomeActivity;
import com.dorvalix.ft_home.view.home.adpater.HomePagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_network.okhttp.CommonOkHttpClient;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test in Robolectric against the shop server stand-in, started once and put back to its
 * seed data before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Static so the server is started once for the whole test run; each test gets its data back
     * through reset below.
     */
    protected static ShopServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port, so several runs can share a machine.
            server = ShopServer.start(0);
            System.setProperty("shop.server", server.url());
            // Pictures on the storage hosts are fetched through the server, as uploads are sent.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", server.url().substring(server.url().lastIndexOf(':') + 1));
        }
        // Runs before every test, the first included, so no test sees what an earlier one wrote.
        server.reset();
        // The process outlives each test's application: ARouter, started once, is pointed at this
        // test's application, and the event bus starts empty, as in a new process.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // Static field, hence the null target.
        context.set(null, RuntimeEnvironment.getApplication());
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With defaultInstance null, EventBus.getDefault builds a new bus, dropping earlier tests'
        // subscribers and sticky events.
        bus.set(null, null);
    }

    /** Lets the replies still on their way reach this test's screens, not the next test's. */
    @After
    public void letRepliesArrive() throws Exception {
        waitForReplies();
    }

    /** Runs the main looper until every request sent has had its reply handled. */
    public static void waitForReplies() throws Exception {
        // The app's shared client is read reflectively; its dispatcher counts the asynchronous
        // calls still in flight.
        Field client = CommonOkHttpClient.class.getDeclaredField("mOkHttpClient");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
        // waitFor idles once more after the count reaches 0, so callbacks a finished call posted
        // to the main looper are handled too.
        waitFor(() -> dispatcher.runningCallsCount() == 0);
    }

    /** Launches the app from its launcher entry, as Android does: the home screen. */
    public static HomeActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails here, not in later steps, if the manifest's launcher entry stops being the home
        // screen.
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** Launches the app, taps tab index (0 home, 1 categories, 2 cart, 3 mine) and returns its fragment. */
    public static Fragment openTab(int index) {
        HomeActivity home = launch();
        ((RadioGroup) home.findViewById(R.id.rg_tab)).getChildAt(index).performClick();
        // The click only posts the tab switch and fragment work; idling runs it before the shown
        // tab is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shownTab(home);
    }

    /** The fragment of the home screen's tab index. */
    public static Fragment tab(Activity home, int index) {
        // Relies on the adapter's list being in tab order, the same index the radio group uses.
        return ((HomePagerAdapter) ((ViewPager) home.findViewById(R.id.vp_home)).getAdapter()).getList().get(index);
    }

    /** The fragment of the tab that the home screen shows. */
    public static Fragment shownTab(Activity home) {
        return tab(home, ((ViewPager) home.findViewById(R.id.vp_home)).getCurrentItem());
    }

    /** Opens the screen that the activity started last, as Android resolves it, checking that it is the expected one. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Resolved through the package manager, so an intent with no explicit component is checked
        // as Android would pick it.
        assertEquals(screen.getName(), intent.resolveActivity(from.getPackageManager()).getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Checks that the screen brought the home screen back to the front, closing the screens above it. */
    public static void backHome(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // Masks the flag, so other flags may be set as well.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /** The shown text view (or button) under root with this text, or null. */
    public static TextView viewWithText(View root, String text) {
        // contentEquals also matches styled text; isShown skips views that are hidden themselves
        // or through an ancestor. The search is depth first, and the first match in child order
        // wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = viewWithText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Draws a finger down from the top of the list, slowly so the list does not fling, and lets go. */
    public static void pull(View list) {
        long time = SystemClock.uptimeMillis();
        // Twelve events 500 ms apart: DOWN at y 20, MOVEs to y 40..220, UP at y 220 (min caps the
        // last at 10 steps). About 200 px over 5 s is too slow to fling.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + 500 * i, action, 100, 20 + 20 * Math.min(i, 10), 0));
        }
    }

    /** Saves the prefs of a logged-in member, as a login does. */
    public static void loginAs(String memberId, String userId) {
        // commit writes synchronously, so the prefs are in place before any screen reads them.
        SharedPreferencesHelper.getSharedPreferences().edit().putBoolean("isLogin", true)
                .putString("memberId", memberId).putString("userId", userId).commit();
    }

    /** Runs the main looper until the condition holds, as replies arrive; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // Wall-clock deadline, since replies arrive on real network threads, not on the looper's
        // clock.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives the network threads time between idles, so the loop does not spin.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever the last reply posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
