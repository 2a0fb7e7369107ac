/*
 * Stand-in for zhitaocai's ToastCompat (not served by Maven Central): only the members this app
 * calls, over the platform Toast.
 */
package io.github.zhitaocai.toastcompat;

import android.content.Context;
import android.widget.Toast;

public class ToastCompat {
    private final Toast mToast;

    private ToastCompat(Toast toast) {
        mToast = toast;
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        return new ToastCompat(Toast.makeText(context, text, duration));
    }

    public ToastCompat setGravity(int gravity, int xOffset, int yOffset) {
        mToast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    public void show() {
        mToast.show();
    }
}
