/*
 * ARouter provider contract that exposes a Context through getApplication.
 */
package com.vallador.lib_base.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AppService extends IProvider {

    Context getApplication();
}
