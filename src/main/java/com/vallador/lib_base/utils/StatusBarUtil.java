package com.vallador.lib_base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status bar colours and the room that content leaves for a transparent status bar.
 */
public class StatusBarUtil {

    /**
     * Draws the content behind a transparent status bar.
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag has to be off and the bar-background flag on for setStatusBarColor
        // to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lets content reach under the status bar; LAYOUT_STABLE keeps the
        // insets the same when the bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Dark status bar icons, for light pages.
     */
    public static void statusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORed into the current flags so the layout flags set by transparencyBar stay.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setActivityWhiteBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        statusBarLightMode(activity);
    }

    public static void setActivityColorBar(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * Moves the page's content below the status bar.
     */
    public static void setContentLayoutParamsOfTop(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Replaces all of the content view's padding, so calling this twice does not add up.
        content.setPadding(0, getStatusBarHeight(activity), 0, 0);
    }

    /**
     * Moves the given view below the status bar.
     */
    public static void setContentLayoutParamsOfTopWithRootView(Activity activity, View rootView) {
        // Adds to the view's own top padding, so each call moves it down again.
        rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop() + getStatusBarHeight(activity),
                rootView.getPaddingRight(), rootView.getPaddingBottom());
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Gives 0 when the system has no such dimension, which leaves the content where it is.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
