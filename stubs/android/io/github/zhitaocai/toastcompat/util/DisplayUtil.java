/*
 * Stand-in for zhitaocai's ToastCompat DisplayUtil (not served by Maven Central): the one member
 * this app calls.
 */
package io.github.zhitaocai.toastcompat.util;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
