package com.vallador.logistics.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vallador.lib_base.service.LogisticsService;
import com.vallador.logistics.LogisticsActivity;

/**
 * Opens the parcels of an order for the other modules; they pass the order's id.
 */
@Route(path = "/logistics/logistics_service")
public class LogisticsServiceImpl implements LogisticsService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void startLogisticsActivity(Context context, String orderSn) {
        // The order id is handed on unchanged as orderSn.
        LogisticsActivity.start(context, orderSn);
    }
}
