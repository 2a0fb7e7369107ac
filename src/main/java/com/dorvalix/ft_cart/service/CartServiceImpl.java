/*
 * ARouter service that lets other modules get the cart page as a Fragment without depending on
 * this module; setting it up does nothing beyond a log line.
 */
package com.dorvalix.ft_cart.service;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvalix.ft_cart.CartFragment;
import com.vallador.lib_base.service.CartService;

/**
 * Hands out the cart tab's fragment through CartService.
 */
@Route(path = "/cart/cart_service")
public class CartServiceImpl implements CartService {
    @Override
    public void init(Context context) {
        // Only logs; ARouter calls init once, when it first creates the service.
        Log.i(CartServiceImpl.class.getSimpleName(), "init()");
    }

    @Override
    public Fragment getCartFragment() {
        return CartFragment.newInstance();
    }
}
