/*
 * Returns the private preferences file "vallador_shop", fetched from the application that
 * AppGlobals holds; each call asks the application for it again.
 */
package com.vallador.lib_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallador.lib_base.service.audio.AppGlobals;

/**
 * The app's one preferences store, shared by every module.
 */
public class SharedPreferencesHelper {
    private static final String FILE_NAME = "vallador_shop";

    public static SharedPreferences getSharedPreferences() {
        return AppGlobals.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
