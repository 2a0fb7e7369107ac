/*
 * Lazily created singleton facade over the CustomerserviceService in mCustomerserviceService. Its
 * constructor runs ARouter injection on the new instance, and both public methods call the service
 * directly.
 */
package com.vallador.lib_base.service.impl;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vallador.lib_base.service.CustomerserviceService;

public class CustomerserviceImpl {
    private static CustomerserviceImpl mCustomerserviceImpl;

    protected CustomerserviceService mCustomerserviceService;

    public static CustomerserviceImpl getInstance() {
        if (mCustomerserviceImpl == null) {
            synchronized (CustomerserviceImpl.class) {
                if (mCustomerserviceImpl == null) {
                    mCustomerserviceImpl = new CustomerserviceImpl();
                }
            }
        }
        return mCustomerserviceImpl;
    }

    private CustomerserviceImpl() {
        ARouter.getInstance().inject(this);
    }

    public void startCustomerServiceActivity(Context context) {
        mCustomerserviceService.startCustomerServiceActivity(context);
    }

    /**
     * Passes all five arguments through in the same order, so the service receives exactly what
     * the caller gave.
     */
    public void actionStart( Context context, String cusServiceNo,boolean isUser, String orderId,String mgrNo) {
        mCustomerserviceService.actionStart(context,cusServiceNo,isUser,orderId,mgrNo);
    }

}
