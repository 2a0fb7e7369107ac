/*
 * ARouter provider contract for starting the home screen in two variants and for switching its
 * page by index, optionally with a string.
 */
package com.vallador.lib_base.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface HomeService extends IProvider {


    void startHomeActivity(Context context);

    void startHomeActivity1(Context context);
    void switchPage(int index);

    void switchPage(int position,String s);
}
