/*
 * Stand-in for the Android support library's ActivityCompat (not served by Maven Central), which
 * ARouter 1.5.2 calls to start the activity of an ACTIVITY route: the two members it calls,
 * handing on to the platform.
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
