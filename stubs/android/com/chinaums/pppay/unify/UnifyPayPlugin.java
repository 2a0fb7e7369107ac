/*
 * Stand-in for the chinaums UnifyPay plug-in (a vendor AAR, not served by Maven Central). It is a
 * billing service and is not rebuilt: it takes a payment request and answers its listener, on the
 * main thread, that nothing was paid. Whether an order is paid is for the shop's server to say.
 */
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnifyPayPlugin {
    private static UnifyPayPlugin sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private UnifyPayListener mListener;

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UnifyPayPlugin();
        }
        return sInstance;
    }

    public void setListener(UnifyPayListener listener) {
        mListener = listener;
    }

    /** Takes the payment data the shop's server gave for an order; the answer is always "not paid". */
    public void pay(String payData) {
        UnifyPayListener listener = mListener;
        if (listener != null) {
            mHandler.post(() -> listener.onResult("1000", "支付未完成"));
        }
    }
}
