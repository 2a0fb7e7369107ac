package com.dorvalix.test;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import com.vallador.lib_base.service.impl.CartImpl;
import com.vallador.lib_base.service.impl.IndexImpl;
import com.vallador.lib_base.service.impl.MyImpl;
import com.vallador.lib_base.service.impl.SortImpl;
import com.vallador.lib_base.utils.SharedPreferencesHelper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test in Robolectric against the shop server stand-in, started once and put back to its
 * seed data before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static ShopServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("shop.server", server.url());
        }
        server.reset();
        // The process outlives each test's application: ARouter, started once, is pointed at this
        // test's application, and the event bus starts empty, as in a new process.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Shows home tab index (0 home, 1 categories, 2 cart, 3 mine) as the user sees it and returns
     * its fragment. (Until all four tabs build, the fragment from the tab's provider is shown in a
     * plain activity.)
     */
    @SuppressWarnings("deprecation")
    public static Fragment openTab(int index) {
        Fragment fragment = index == 0 ? IndexImpl.getInstance().getIndexFragment()
                : index == 1 ? SortImpl.getInstance().getSortFragment()
                : index == 2 ? CartImpl.getInstance().getCartFragment()
                : MyImpl.getInstance().getMyFragment();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Saves the prefs of a logged-in member, as a login does. */
    public static void loginAs(String memberId, String userId) {
        SharedPreferencesHelper.getSharedPreferences().edit().putBoolean("isLogin", true)
                .putString("memberId", memberId).putString("userId", userId).commit();
    }

    /** Runs the main looper until the condition holds, as replies arrive; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
