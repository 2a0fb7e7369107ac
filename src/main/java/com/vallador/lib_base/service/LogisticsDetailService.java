/*
 * ARouter provider contract that opens logistics detail from a tracking number, carrier code and
 * carrier name.
 */
package com.vallador.lib_base.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LogisticsDetailService extends IProvider {


    void startLogisticsDetailActivity(Context context, String trackingNo, String corpCode, String corpName);
}
