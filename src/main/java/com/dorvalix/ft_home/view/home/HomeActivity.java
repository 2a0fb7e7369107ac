package com.dorvalix.ft_home.view.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvalix.ft_home.R;
import com.dorvalix.ft_home.model.CHANNEL;
import com.dorvalix.ft_home.view.home.adpater.HomePagerAdapter;
import com.vallador.lib_base.utils.StatusBarUtil;
import com.vallador.lib_base.view.CustomScrollViewPager;

import java.lang.ref.WeakReference;

/**
 * The home screen: the four tabs (home, categories, cart, mine) in a pager that only the bottom bar
 * switches. All four pages are created up front. There is one home screen; other screens return to
 * it with start1 and switch its tab with switchPage.
 */
public class HomeActivity extends FragmentActivity {
    private static final int[] TAB_IDS = {R.id.rb_index, R.id.rb_sort, R.id.rb_cart, R.id.rb_my};
    /**
     * Held weakly so this static field never keeps a finished home screen alive. While it is
     * empty, switchPage does nothing.
     */
    private static WeakReference<HomeActivity> sHome = new WeakReference<>(null);

    private CustomScrollViewPager vp_home;
    private RadioGroup rg_tab;
    private HomePagerAdapter mAdapter;

    /**
     * Brings the existing home screen back to the front, closing the screens above it, or starts it.
     */
    public static void start1(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses the running home screen instead of stacking a second
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A context that is not a FragmentActivity, such as the Application, needs NEW_TASK to
        // start an activity.
        if (!(context instanceof FragmentActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shows tab index (0 home, 1 categories, 2 cart, 3 mine) on the home screen, also while
     * another screen is on top of it.
     */
    public static void switchPage(int index) {
        HomeActivity home = sHome.get();
        if (home != null) {
            // An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
            home.rg_tab.check(TAB_IDS[index]);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightMode(this);
        setContentView(R.layout.activity_home);
        sHome = new WeakReference<>(this);
        vp_home = findViewById(R.id.vp_home);
        rg_tab = findViewById(R.id.rg_tab);
        mAdapter = new HomePagerAdapter(getSupportFragmentManager(), CHANNEL.values());
        // Four channels give a limit of 3, so every page stays alive while the bar switches
        // between them.
        vp_home.setOffscreenPageLimit(CHANNEL.values().length - 1);
        vp_home.setAdapter(mAdapter);
        rg_tab.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == checkedId) {
                    // Passing false jumps to the page without the scroll animation.
                    vp_home.setCurrentItem(i, false);
                }
            }
        });
        // Checked after the listener is set, so the listener moves the pager to page 0.
        rg_tab.check(R.id.rb_index);
    }

    /**
     * The fragments ask for permissions through this activity, so their results are handed on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every fragment gets every result, so each one must filter by its own requestCode.
        for (Fragment fragment : mAdapter.getList()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // A newer home screen may have taken sHome over. Clearing it then would stop switchPage
        // from reaching the live one.
        if (sHome.get() == this) {
            sHome.clear();
        }
        super.onDestroy();
    }
}
