/*
 * Stand-in for the old support library's ActivityCompat (com.android.support is not served by
 * Maven Central, and the app is on AndroidX): the two members that arouter-api 1.5.2, built
 * against the support library, calls to open an Activity route.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        activity.startActivityForResult(intent, requestCode, options);
    }
}
