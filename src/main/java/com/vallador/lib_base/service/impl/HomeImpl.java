package com.vallador.lib_base.service.impl;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vallador.lib_base.service.HomeService;

/**
 * Facade over the home screen's service: brings the home screen back and switches its tabs.
 */
public class HomeImpl {
    /**
     * Written only inside getInstance and never reset, so every caller shares one instance.
     */
    private static HomeImpl mHomeImpl;

    protected HomeService mHomeService;

    /**
     * Lazy singleton created once under the class lock.
     */
    public static HomeImpl getInstance() {
        if (mHomeImpl == null) {
            synchronized (HomeImpl.class) {
                if (mHomeImpl == null) {
                    mHomeImpl = new HomeImpl();
                }
            }
        }
        return mHomeImpl;
    }

    /**
     * Injection fills mHomeService from "/home/home_service".
     */
    private HomeImpl() {
        ARouter.getInstance().inject(this);
    }

    public void startHomActivity1(Context context) {
        // mHomeService is only ever set by the injection in the constructor, so this call fails if
        // no service was found at its path.
        mHomeService.startHomeActivity1(context);
    }

    public void switchPage(int index) {
        // index is passed on unchecked; its valid range is up to the home service.
        mHomeService.switchPage(index);
    }
}
