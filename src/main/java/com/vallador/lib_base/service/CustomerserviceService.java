/*
 * ARouter provider contract for opening customer service, either plainly or through actionStart
 * with a service number, a user flag, an order id and mgrNo.
 */
package com.vallador.lib_base.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CustomerserviceService extends IProvider {


    void startCustomerServiceActivity(Context context);

    void actionStart(Context context, String cusServiceNo, boolean isUser, String orderId, String mgrNo);
}
