package com.vallador.logistics.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vallador.lib_base.service.LogisticsDetailService;
import com.vallador.logistics.LogisticsDetailActivity;

/**
 * Opens the track of one parcel for the other modules; they pass its tracking number, carrier
 * code and carrier name, in that order.
 */
@Route(path = "/logisticsdetail/logisticsdetail_service")
public class LogisticsDetailServiceImpl implements LogisticsDetailService {
    /**
     * Nothing to set up; the router calls init when it makes this service.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void startLogisticsDetailActivity(Context context, String trackingNo, String corpCode, String corpName) {
        // Arguments pass through in the order LogisticsDetailActivity.start takes them.
        LogisticsDetailActivity.start(context, trackingNo, corpCode, corpName);
    }
}
