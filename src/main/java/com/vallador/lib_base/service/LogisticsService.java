/*
 * ARouter provider contract that opens the logistics screen for one order, identified by orderSn.
 */
package com.vallador.lib_base.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LogisticsService extends IProvider {
    void startLogisticsActivity(Context context, String orderSn);
}
