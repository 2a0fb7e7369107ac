/*
 * Stand-in for the missing customer-service module (its chat needs the shop's service desk, which
 * can't be had here): the provider behind "/customerservice/customerservice_service" opens a plain
 * screen that names what it was given.
 */
package com.vallador.customerservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vallador.lib_base.service.CustomerserviceService;

@Route(path = "/customerservice/customerservice_service")
public class CustomerserviceServiceImpl implements CustomerserviceService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void startCustomerServiceActivity(Context context) {
        start(context, new Intent(context, CustomerserviceActivity.class));
    }

    @Override
    public void actionStart(Context context, String cusServiceNo, boolean isUser, String orderId, String mgrNo) {
        start(context, new Intent(context, CustomerserviceActivity.class)
                .putExtra("cusServiceNo", cusServiceNo)
                .putExtra("isUser", isUser)
                .putExtra("orderId", orderId)
                .putExtra("mgrNo", mgrNo));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
