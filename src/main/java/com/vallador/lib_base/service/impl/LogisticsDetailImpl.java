/*
 * Lazily created singleton facade that forwards logistics-detail navigation to
 * mLogisticsDetailService. Its private constructor runs ARouter injection, and the single public
 * method calls the service directly.
 */
package com.vallador.lib_base.service.impl;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vallador.lib_base.service.LogisticsDetailService;

public class LogisticsDetailImpl {
    private static LogisticsDetailImpl mLogisticsDetailImpl;

    protected LogisticsDetailService mLogisticsDetailService;

    public static LogisticsDetailImpl getInstance() {
        if (mLogisticsDetailImpl == null) {
            synchronized (LogisticsDetailImpl.class) {
                if (mLogisticsDetailImpl == null) {
                    mLogisticsDetailImpl = new LogisticsDetailImpl();
                }
            }
        }
        return mLogisticsDetailImpl;
    }

    /**
     * Runs ARouter injection on the new instance before any forwarding call can reach
     * mLogisticsDetailService.
     */
    private LogisticsDetailImpl() {
        ARouter.getInstance().inject(this);
    }

    /**
     * The tracking number, carrier code and carrier name are passed through unchanged.
     */
    public void startLogisticsDetailActivity(Context context, String trackingNo, String corpCode, String corpName) {
        mLogisticsDetailService.startLogisticsDetailActivity(context, trackingNo, corpCode, corpName);
    }

}
