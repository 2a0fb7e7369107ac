/*
 * Stand-in for the missing store-delivery module (it tracks the store's own couriers, which can't
 * be had here): the provider behind "/storedelivery/storedelivery_service" opens a plain screen
 * that names the order it was given.
 */
package com.vallador.storedelivery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vallador.lib_base.service.StoredelivetyService;

@Route(path = "/storedelivery/storedelivery_service")
public class StoredelivetyServiceImpl implements StoredelivetyService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void startStoredelivetyActivity(Context context, String orderId) {
        Intent intent = new Intent(context, StoredelivetyActivity.class).putExtra("orderId", orderId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
