package com.dorvalix.ft_home;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvalix.ft_home.view.home.HomeActivity;
import com.dorvalix.test.AppTestCase;
import com.vallador.lib_base.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (`mvn test -Dtest=StartApp`): launches the app from its launcher entry against the
 * shop server stand-in, as a member who has logged in and allows the location, shows each of the
 * home screen's tabs, prints the texts on screen and saves a screenshot of each tab as
 * target/start-tab-N.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        loginAs("m1", "u1");
        // A nickname and phone give the screens that show the member something to show.
        SharedPreferencesHelper.getSharedPreferences().edit().putString("nickName", "小悦").putString("phone", "13800000001").commit();
        // Granted up front, so no permission request interrupts the launch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = launch();
        RadioGroup tabs = home.findViewById(R.id.rg_tab);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            settle();
            View screen = home.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(screen, texts);
            System.out.println("== Tab " + ((TextView) tabs.getChildAt(i)).getText() + ":" + texts);
            // Named by tab index: the first tab is start-tab-0.png.
            save(screen, new File("target/start-tab-" + i + ".png"));
        }
    }

    /** Lets the replies of the shop server and the pictures arrive and be shown. */
    private static void settle() throws Exception {
        // Replies first, then 50 rounds of idling the main looper with 20 ms pauses. That is about
        // 1 s for posted work and pictures to land.
        waitForReplies();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The texts of the views that are on screen (the pager's other pages are off it). */
    private static void collectTexts(View view, StringBuilder texts) {
        // A false getGlobalVisibleRect means the view is clipped out entirely, as the pager's
        // other pages are.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static void save(View view, File file) throws IOException {
        // The view must be laid out, since createBitmap throws on a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
