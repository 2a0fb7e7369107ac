/*
 * Lazily created singleton that runs ARouter injection on itself and forwards My-fragment requests
 * to mMyService.
 */
package com.vallador.lib_base.service.impl;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vallador.lib_base.service.MyService;

public class MyImpl {
    /**
     * Held in a static field, so the one instance lives as long as the class stays loaded.
     */
    private static MyImpl mMyImpl;

    protected MyService mMyService;

    public static MyImpl getInstance() {
        if (mMyImpl == null) {
            synchronized (MyImpl.class) {
                if (mMyImpl == null) {
                    mMyImpl = new MyImpl();
                }
            }
        }
        return mMyImpl;
    }

    private MyImpl() {
        ARouter.getInstance().inject(this);
    }

    public Fragment getMyFragment() {
        return mMyService.getMyFragment();
    }

}
