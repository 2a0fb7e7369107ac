/*
 * ARouter provider contract with a single call that starts login from a Context.
 */
package com.vallador.lib_base.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LoginService extends IProvider {


    void login(Context context);
}
