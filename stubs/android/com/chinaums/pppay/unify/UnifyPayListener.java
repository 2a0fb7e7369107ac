/*
 * Stand-in for the chinaums UnifyPay plug-in (see UnifyPayPlugin): the result callback.
 */
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
