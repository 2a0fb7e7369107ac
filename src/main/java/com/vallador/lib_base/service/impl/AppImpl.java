/*
 * Lazily created singleton that runs ARouter injection on itself and forwards getApplication to
 * mAppService.
 */
package com.vallador.lib_base.service.impl;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vallador.lib_base.service.AppService;

public class AppImpl {
    private static AppImpl mAppImpl;

    protected AppService mAppService;

    public static AppImpl getInstance() {
        if (mAppImpl == null) {
            // The repeat null check under the class lock stops a thread that waited for the lock
            // from building a second instance.
            synchronized (AppImpl.class) {
                if (mAppImpl == null) {
                    mAppImpl = new AppImpl();
                }
            }
        }
        return mAppImpl;
    }

    private AppImpl() {
        ARouter.getInstance().inject(this);
    }

    public Context getApplication() {
        return mAppService.getApplication();
    }

}
