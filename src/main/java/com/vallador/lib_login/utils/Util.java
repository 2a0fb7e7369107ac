/*
 * Shows a short toast; it must run on a thread with a Looper, normally the main thread.
 */
package com.vallador.lib_login.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 登录模块的工具方法
 */
public class Util {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
