/*
 * Puts the given text on the system clipboard as a plain-text clip labelled "title", replacing
 * whatever clip it held before.
 */
package com.vallador.lib_base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipeBoardUtil {

    public static void setClipeBoardContent(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("title", content));
    }
}
