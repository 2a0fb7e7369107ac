/*
 * Static Android helpers that mostly use the application object from AppGlobals instead of a
 * caller's context, so they need that application to be set but no Activity. They cover centred
 * toasts, density conversion, clipboard and dialer hand-offs, package version lookup, ARouter
 * navigation to the web page route and a touch-blocking progress overlay. ListToString and
 * MapToString recurse into each other to flatten nested collections into one delimited string.
 * checkIsLogin reads the same isLogin preference SpManager writes, and when it is false it hands
 * off to LoginImpl to start sign-in.
 */
package com.vallador.lib_base.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vallador.lib_base.service.audio.AppGlobals;
import com.vallador.lib_base.service.impl.LoginImpl;

import io.github.zhitaocai.toastcompat.ToastCompat;
import io.github.zhitaocai.toastcompat.util.DisplayUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class Utils {

    /**
     * CENTER_HORIZONTAL and CENTER_VERTICAL have no bits in common, so XOR combines them the same
     * way OR would. The 64 dp y offset is turned into pixels for the current screen density.
     */
    public static void showToast(String text) {
        ToastCompat.makeText(AppGlobals.getApplication(), text, Toast.LENGTH_SHORT).
                setGravity(Gravity.CENTER_HORIZONTAL ^ Gravity.CENTER_VERTICAL, 0,
                        DisplayUtil.dip2px(AppGlobals.getApplication(), 64)).show();
    }

    /**
     * setFlags replaces every paint flag with strike-through alone, so anti-aliasing, which that
     * call clears, is switched back on right after.
     */
    public static void drawTextCenterLine(TextView textView) {
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }

    /**
     * The cast truncates toward zero instead of rounding, e.g. 1.5 dp at density 1.5 gives 2.25
     * and so 2. The same holds in px2dip, where 5 px at density 2 gives 2.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale);
    }

    /**
     * 返回当前手机的mac地址
     *
     * @return
     */
    public static String getMacAddress() {
        // The fixed fallback string is returned only when the wifi service or its connection info
        // is null. Otherwise the result is whatever WifiInfo reports.
        WifiManager wifi = (WifiManager) AppGlobals.getApplication().getSystemService(AppGlobals.getApplication().WIFI_SERVICE);
        WifiInfo info = (wifi == null) ? null : wifi.getConnectionInfo();
        if (info != null) {
            return info.getMacAddress();
        } else {
            return "mac:address:unkown";
        }
    }

    /**
     * Created on the first getDeciFormat call and then shared by every later caller.
     */
    static DecimalFormat df;

    /**
     * The pattern is applied again on each call. A caller that keeps the returned object sees its
     * pattern change when another caller requests a different one.
     */
    public static DecimalFormat getDeciFormat(String pattern) {
        if (df == null) {
            df = new DecimalFormat(pattern);
        }
        df.applyPattern(pattern);
        return df;
    }

    /**
     * 自定义集合与字符串转换，方便传值
     *
     * @param list
     * @param split
     * @return
     */
    public static String ListToString(List<?> list, String split) {
        // Null entries and entries that are the "" literal by reference are skipped. Nested lists
        // and maps are flattened recursively and are always followed by split, but a plain value
        // gets split only when it is not the last index. For example [1, [2, 3]] with "," gives
        // "1,2,3,", and [1, null] gives "1," because the skipped last element leaves the earlier
        // separator.
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == null || list.get(i) == "") {
                    continue;
                }
                // 如果值是list类型则调用自己
                if (list.get(i) instanceof List) {
                    sb.append(ListToString((List<?>) list.get(i), split));
                    sb.append(split);
                } else if (list.get(i) instanceof Map) {
                    sb.append(MapToString((Map<?, ?>) list.get(i), split));
                    sb.append(split);
                } else {
                    sb.append(list.get(i));
                    // 判断是否到了最后一个
                    if (i != list.size() - 1) {
                        sb.append(split);
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * 自定义Map与字符串转换，方便传值
     *
     * @param map
     * @param split
     * @return
     */
    public static String MapToString(Map<?, ?> map, String split) {
        // Keys and values share the one separator, and entries with a null key or null value are
        // skipped. For example an insertion-ordered map a=1, b=[2] gives "a,1,b,2,", since the
        // nested one-element list adds no split of its own. Entry order follows the map's keySet.
        StringBuffer sb = new StringBuffer();
        // 遍历map中的键
        for (Object key : map.keySet()) {
            // 判断空值
            if (key == null || map.get(key) == null)
                continue;
            // 得到集合中的值
            Object value = map.get(key);
            // Every entry, including the last, ends with split.
            if (value instanceof List) {
                sb.append((key.toString() + split + ListToString((List<?>) value, split)));
                sb.append(split);
            } else if (value instanceof Map) {
                sb.append(key.toString() + split + MapToString((Map<?, ?>) value, split));
                sb.append(split);
            } else {
                sb.append(key.toString() + split + value.toString());
                sb.append(split);
            }
        }
        return sb.toString();
    }

    /**
     * 判断网络是否可用
     *
     * @return
     */
    public static boolean getNetworkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = manager.getActiveNetworkInfo();
        if (netinfo != null) {
            return netinfo.isAvailable();
        }
        return false;
    }

    /**
     * 复制
     */
    public static void copyUrl(String info, String hint) {

        // The clip label is always "title". A null or empty hint copies silently, with no toast.
        ClipboardManager cm = (ClipboardManager) AppGlobals.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("title", info));

        if (!TextUtils.isEmpty(hint)) {
            Utils.showToast(hint);
        }
    }


    /**
     * Adds a full-screen FrameLayout with a fully transparent background on top of the activity's
     * content view. Because it is clickable and focusable, it takes the taps meant for the views
     * beneath. Nothing here removes it, so the caller keeps the returned view and detaches it from
     * android.R.id.content to restore input. Without a drawable the platform's default spinner is
     * shown.
     */
    public static View createProgressBar(Activity activity, Drawable indeterminateDrawable) {
        final FrameLayout rootContainer = (FrameLayout) activity.findViewById(android.R.id.content);

        // View to disable touch events
        final FrameLayout progressContainer = new FrameLayout(activity);
        progressContainer.setClickable(true);
        progressContainer.setFocusable(true);
        progressContainer.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        progressContainer.setBackgroundColor(Color.parseColor("#00ffffff"));

        // Progress
        final FrameLayout.LayoutParams lpProgress = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lpProgress.gravity = Gravity.CENTER;
        final ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        progressBar.setLayoutParams(lpProgress);
        if (indeterminateDrawable != null) {
            progressBar.setIndeterminateDrawable(indeterminateDrawable);
        }
        progressContainer.addView(progressBar);

        rootContainer.addView(progressContainer);

        return progressContainer;
    }

    /**
     * From API 28 on, the long version code is read, which carries versionCodeMajor in its upper
     * 32 bits. Older releases read the int versionCode. A failed package lookup logs the error and
     * returns 0.
     */
    public static long getAppVersionCode(Context context) {
        long appVersionCode = 0;
        PackageManager packageManager;
        PackageInfo packageInfo;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appVersionCode = packageInfo.getLongVersionCode();
            } else {
                appVersionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return appVersionCode;
    }

    public static String getAppVersionName(Context context) {
        String appVersionName = "";
        PackageManager packageManager;
        PackageInfo packageInfo;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }

        return appVersionName;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. A blank
     * or null number shows a toast instead of starting any activity.
     */
    public static void playPhone(Context context, String phone) {
        if (!StringHelper.isNull(phone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            context.startActivity(intent);
        } else {
            showToast("电话号码不能为空");
        }
    }


    public static void gotoWebView(String url) {
        ARouter.getInstance()
                .build("/webview/web_activity")
                .withString("url", url)
                .navigation();
    }

    /**
     * Same ARouter route and url extra as the overload above, with a "title" string extra added.
     */
    public static void gotoWebView(String url, String title) {
        ARouter.getInstance()
                .build("/webview/web_activity")
                .withString("url", url)
                .withString("title", title)
                .navigation();
    }

    /**
     * When the stored flag is false, this starts LoginImpl's login flow with the given context and
     * returns false at once, without waiting for the outcome.
     */
    public static boolean checkIsLogin(Context context) {
        boolean isLogin = SharedPreferencesHelper.getSharedPreferences().getBoolean("isLogin", false);
        if (isLogin) {
            return true;
        } else {
            LoginImpl.getInstance().login(context);
            return false;
        }
    }
}
