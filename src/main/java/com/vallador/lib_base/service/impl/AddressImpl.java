/*
 * Lazily created singleton facade that forwards address-screen calls to the AddressService held in
 * mAddressService. The private constructor runs ARouter injection on the new instance, and both
 * public methods then call the service directly.
 */
package com.vallador.lib_base.service.impl;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vallador.lib_base.service.AddressService;

public class AddressImpl {
    private static AddressImpl mAddressImpl;

    /**
     * Nothing in this class assigns this field directly; if it is still null, every forwarding
     * method throws NullPointerException.
     */
    protected AddressService mAddressService;

    public static AddressImpl getInstance() {
        if (mAddressImpl == null) {
            synchronized (AddressImpl.class) {
                if (mAddressImpl == null) {
                    mAddressImpl = new AddressImpl();
                }
            }
        }
        return mAddressImpl;
    }

    private AddressImpl() {
        ARouter.getInstance().inject(this);
    }

    public void startAddressActivity(Context context) {
        mAddressService.startAddressActivity(context);
    }


    public void startAddressActivityWithOrderId(Context context, String orderId) {
        mAddressService.startAddressActivityWithOrderId(context, orderId);
    }

}
