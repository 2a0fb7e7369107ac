/*
 * Lazily created singleton that runs ARouter injection on itself and forwards cart-fragment
 * requests to mCartService.
 */
package com.vallador.lib_base.service.impl;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vallador.lib_base.service.CartService;

public class CartImpl {
    private static CartImpl mCartImpl;

    protected CartService mCartService;

    public static CartImpl getInstance() {
        if (mCartImpl == null) {
            synchronized (CartImpl.class) {
                if (mCartImpl == null) {
                    mCartImpl = new CartImpl();
                }
            }
        }
        return mCartImpl;
    }

    private CartImpl() {
        ARouter.getInstance().inject(this);
    }

    /**
     * Returns whatever Fragment the service builds; a null mCartService throws
     * NullPointerException here.
     */
    public Fragment getCartFragment() {
        return mCartService.getCartFragment();
    }

}
