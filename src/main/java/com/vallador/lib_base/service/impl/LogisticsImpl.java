/*
 * Lazily created singleton that runs ARouter injection on itself and forwards logistics navigation
 * to mLogisticsService.
 */
package com.vallador.lib_base.service.impl;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vallador.lib_base.service.LogisticsService;

public class LogisticsImpl {
    private static LogisticsImpl mLogisticsImpl;

    protected LogisticsService mLogisticsService;

    public static LogisticsImpl getInstance() {
        if (mLogisticsImpl == null) {
            synchronized (LogisticsImpl.class) {
                if (mLogisticsImpl == null) {
                    mLogisticsImpl = new LogisticsImpl();
                }
            }
        }
        return mLogisticsImpl;
    }

    private LogisticsImpl() {
        ARouter.getInstance().inject(this);
    }

    /**
     * orderSn is forwarded unchanged; a null mLogisticsService throws NullPointerException here.
     */
    public void startLogisticsActivity(Context context, String orderSn) {
        mLogisticsService.startLogisticsActivity(context, orderSn);
    }

}
