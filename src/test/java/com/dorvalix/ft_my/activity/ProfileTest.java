package com.dorvalix.ft_my.activity;

import android.app.Activity;
import android.view.View;

import com.dorvalix.ft_home.view.home.HomeActivity;
import com.dorvalix.ft_my.MyTestCase;
import com.dorvalix.ft_my.R;
import com.vallador.lib_base.utils.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends MyTestCase {
    private View mine;

    @Before
    public void openMineTab() {
        assumeTrue(built("com.dorvalix.ft_my.my.MyFragment"));
        clearEvents();
        loginAs("m1", "u1");
        SharedPreferencesHelper.getSharedPreferences().edit().putString("nickName", "小悦").putString("phone", "13800000001").commit();
        mine = openTab(3).getView();
    }

    private Activity open(int button) {
        mine.findViewById(button).performClick();
        return start(shadowOf((Activity) mine.getContext()).getNextStartedActivity());
    }

    @Test
    public void aNewAvatarIsUploadedAndSaved() {
        Activity profile = open(R.id.ll_login);
        assertEquals("13800000001", text(profile, R.id.tv_userPhone));
        profile.findViewById(R.id.ll_avator).performClick();

        waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = "http://avatar-bucket.example/avatar/avatar-u1.jpg";
        assertEquals(url, pref("userPhoto"));
        assertEquals(url, server.db.getAsJsonArray("members").get(0).getAsJsonObject().get("userPhoto").getAsString());
    }

    @Test
    public void loggingOutClearsTheLoginAndTheMineTabShowsIt() {
        Activity profile = open(R.id.ll_login);
        profile.findViewById(R.id.tv_logout).performClick();

        assertFalse(SharedPreferencesHelper.getSharedPreferences().getBoolean("isLogin", true));
        assertEquals("", SharedPreferencesHelper.getSharedPreferences().getString("memberId", "x"));
        assertEquals(HomeActivity.class.getName(), nextScreen(profile));
        waitFor(() -> "立即登录".equals(text(mine, R.id.tv_userName)));
    }

    @Test
    public void settingsShowTheVersionAndFindItIsTheLatest() {
        Activity settings = open(R.id.rv_setting);
        assertEquals("当前版本:1.0.0", text(settings, R.id.tv_current_version));
        settings.findViewById(R.id.rl_update).performClick();
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
