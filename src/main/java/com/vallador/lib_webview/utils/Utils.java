/*
 * Static Android helpers: one reads the default display's metrics through the WindowManager, one
 * scales a dp value by the screen density into whole pixels, and one turns a Base64 string into a
 * BitmapDrawable.
 */
package com.vallador.lib_webview.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.ByteArrayInputStream;

public class Utils {

    /**
     * 获取屏幕信息
     */
    public static DisplayMetrics getDisplayMetrics(Context mContext) {
        DisplayMetrics displayMetrics = new DisplayMetrics();

        WindowManager mWindowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);

        // If the window service is unavailable, the caller gets a fresh DisplayMetrics with
        // default field values rather than null.
        if (mWindowManager == null) {

            return displayMetrics;

        }
        mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }



    /**
     * dp转化为px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The cast truncates toward zero, so 10dp at density 2.75 gives 27.5, which is returned as
        // 27.
        return (int) (dpValue * scale);
    }


    public static BitmapDrawable decodeImage(String result) {
        BitmapDrawable d;
        byte[] bitmapArray;
        bitmapArray = Base64.decode(result, Base64.DEFAULT);
        d = new BitmapDrawable(null, new ByteArrayInputStream(bitmapArray));
        return d;
    }

}
