/*
 * Registered with ARouter under the route path so other modules reach it through the
 * PhoneLoginService interface; login starts PhoneLoginActivity.
 */
package com.vallador.lib_login.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vallador.lib_base.service.PhoneLoginService;
import com.vallador.lib_login.PhoneLoginActivity;

/**
 * Opens the phone login screen for a plain login (type 0) for the other modules.
 */
@Route(path = "/phone_login/phone_login_service")
public class PhoneLoginServiceImpl implements PhoneLoginService {
    @Override
    public void init(Context context) {
        Log.i(PhoneLoginServiceImpl.class.getSimpleName(), "init()");
    }

    @Override
    public void login(Context context) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        // Starting an activity from a non-Activity context such as the Application needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
