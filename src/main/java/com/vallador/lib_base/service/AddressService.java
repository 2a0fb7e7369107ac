/*
 * ARouter provider contract for opening the address screen, either plainly or with an order id.
 */
package com.vallador.lib_base.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AddressService extends IProvider {
    void startAddressActivity(Context context);


    void startAddressActivityWithOrderId(Context context,String  orderId);
}
