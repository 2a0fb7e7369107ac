/*
 * Returns the running Application by calling ActivityThread.currentApplication through reflection,
 * and turns any reflection failure into an IllegalStateException.
 */
package com.vallador.lib_base.service.audio;

import android.annotation.SuppressLint;
import android.app.Application;

import java.lang.reflect.Method;

/**
 * The running Application, for code that has no Context at hand.
 */
public class AppGlobals {

    @SuppressLint("PrivateApi")
    public static Application getApplication() {
        try {
            Method currentApplication = Class.forName("android.app.ActivityThread").getDeclaredMethod("currentApplication");
            // The target passed to invoke is null, which works only because the method is static.
            return (Application) currentApplication.invoke(null);
        } catch (Exception e) {
            // Any failure, such as a missing class or method, is rethrown unchecked with the
            // original exception as its cause.
            throw new IllegalStateException("no application", e);
        }
    }
}
