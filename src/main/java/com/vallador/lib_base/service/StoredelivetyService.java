/*
 * ARouter provider contract that opens the Storedelivety screen for a given order id.
 */
package com.vallador.lib_base.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface StoredelivetyService extends IProvider {
    void startStoredelivetyActivity(Context context, String orderId);
}
