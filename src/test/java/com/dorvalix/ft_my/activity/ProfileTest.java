/*
 * Drives the profile screen, the settings screen and the privacy page, all reached from the mine
 * tab at index 3. Before each test, coarse location is granted, the member is logged in, a
 * nickname and phone are saved, and the tab's view is kept in `mine`. `open()` taps a button on
 * that view and hands the hosting activity to `next()` with the screen class expected. Each test
 * then checks what the screens show, and the preferences and the server's `db` or state that the
 * taps changed. After each test, the offered upgrade is set back to null.
 */
package com.dorvalix.ft_my.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.dorvalix.ft_my.MyTestCase;
import com.dorvalix.ft_my.R;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_commin_ui.upgrade.UpgradeActivity;
import com.vallador.lib_webview.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import shopserver.IndexApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends MyTestCase {
    private View mine;

    @Before
    public void openMineTab() {
        // Granted before `openTab` runs, so the tab is created with location already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        loginAs("m1", "u1");
        // `commit()` writes synchronously, so the tab opened on the next line can already read
        // these values; the phone saved here is what the profile screen must show at the first
        // assertion below.
        SharedPreferencesHelper.getSharedPreferences().edit().putString("nickName", "小悦").putString("phone", "13800000001").commit();
        mine = openTab(3).getView();
    }

    @After
    public void noUpgrade() {
        // Settings' upgrade check can be handed an offer; this runs after every test, pass or
        // fail, so the 1.1.0 offer never reaches a later test.
        Beta.offerUpgrade(null);
    }

    /**
     * A fragment's view has its hosting activity as context, hence the cast; that activity is
     * where the tapped button's intent is started.
     */
    private <T extends Activity> T open(int button, Class<T> screen) {
        mine.findViewById(button).performClick();
        return next((Activity) mine.getContext(), screen);
    }

    @Test
    public void aNewAvatarIsUploadedAndSaved() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The public Pictures directory may not exist yet, and `ImageIO.write` cannot create
        // parent directories.
        pictures.mkdirs();
        // A 40×30 PNG named "me.png" gives the gallery dialog one picture to list and pick by its
        // name.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "me.png"));
        PersonalInformationActivity profile = open(R.id.ll_login, PersonalInformationActivity.class);
        assertEquals("13800000001", text(profile, R.id.tv_userPhone));
        profile.findViewById(R.id.ll_avator).performClick();
        View gallery = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        viewWithText(gallery, "me.png").performClick();
        viewWithText(gallery, "完成").performClick();

        waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = "http://avatar-bucket.example/avatar/avatar-u1.jpg";
        // The saved `userPhoto` and the first member's record on the server must both hold the
        // uploaded URL, whose file name carries the second argument of `loginAs`.
        assertEquals(url, pref("userPhoto"));
        assertEquals(url, server.db.getAsJsonArray("members").get(0).getAsJsonObject().get("userPhoto").getAsString());
    }

    @Test
    public void loggingOutClearsTheLoginAndTheMineTabShowsIt() {
        Activity profile = open(R.id.ll_login, PersonalInformationActivity.class);
        profile.findViewById(R.id.tv_logout).performClick();

        // The default of `true` makes a missing key fail, so `isLogin` must actually be stored as
        // `false`.
        assertFalse(SharedPreferencesHelper.getSharedPreferences().getBoolean("isLogin", true));
        // Likewise, the default "x" means `memberId` must be present and stored as "".
        assertEquals("", SharedPreferencesHelper.getSharedPreferences().getString("memberId", "x"));
        backHome(profile);
        waitFor(() -> "立即登录".equals(text(mine, R.id.tv_userName)));
    }

    @Test
    public void settingsFindTheLatestVersionOrOpenTheUpgrade() {
        // The offer is for 1.1.0 while the app reports 1.0.0, but the server has not released
        // 1.1.0 yet, so the first tap must only toast and start nothing.
        UpgradeInfo upgrade = new UpgradeInfo();
        upgrade.versionName = "1.1.0";
        Beta.offerUpgrade(upgrade);
        Activity settings = open(R.id.rv_setting, SettingActivity.class);
        assertEquals("当前版本:1.0.0", text(settings, R.id.tv_current_version));
        settings.findViewById(R.id.rl_update).performClick();
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(settings).getNextStartedActivity());

        // Once the server releases 1.1.0, the same tap must start the upgrade screen.
        IndexApi.releaseVersion(server, "1.1.0");
        settings.findViewById(R.id.rl_update).performClick();
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        // `peek` leaves the intent queued, so `next()` can still take it on the following line.
        assertEquals(Beta.ACTION_UPGRADE, shadowOf(settings).peekNextStartedActivity().getAction());
        UpgradeActivity screen = next(settings, UpgradeActivity.class);
        assertEquals("版本: 1.1.0", text(screen, com.vallador.lib_commin_ui.R.id.version));
    }

    @Test
    public void settingsShowThePrivacyPage() {
        Activity settings = open(R.id.rv_setting, SettingActivity.class);
        settings.findViewById(R.id.rl_secret).performClick();
        WebActivity web = next(settings, WebActivity.class);
        assertEquals("隐私政策", text(web, R.id.tv_title));
        assertEquals("https://docs.example/agreement/privacy.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
