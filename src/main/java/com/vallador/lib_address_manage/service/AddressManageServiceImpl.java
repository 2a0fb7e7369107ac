/*
 * Exposes the address-management screen through the AddressService interface and registers it
 * under the ARouter path /address/address_service so it can be looked up by that path. The two
 * start methods delegate to ReceiverAddressActivity.start, and init only writes a log line.
 */
package com.vallador.lib_address_manage.service;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vallador.lib_address_manage.ReceiverAddressActivity;
import com.vallador.lib_base.service.AddressService;

@Route(path = "/address/address_service")
public class AddressManageServiceImpl implements AddressService {

    @Override
    public void startAddressActivity(Context context) {
        ReceiverAddressActivity.start(context);
    }

    @Override
    public void startAddressActivityWithOrderId(Context context, String orderId) {
        ReceiverAddressActivity.start(context,orderId);
    }

    @Override
    public void init(Context context) {
        Log.i(AddressManageServiceImpl.class.getSimpleName(), "init()");
    }
}
