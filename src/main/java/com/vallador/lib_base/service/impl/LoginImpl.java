/*
 * Lazily creates one shared LoginImpl whose constructor asks ARouter to inject mPhoneLoginService,
 * then forwards each login call to that injected service.
 */
package com.vallador.lib_base.service.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vallador.lib_base.service.PhoneLoginService;

public class LoginImpl {
    @Autowired()
    protected PhoneLoginService mPhoneLoginService;
    private static LoginImpl mLoginImpl;
    public static LoginImpl getInstance(){
        if (mLoginImpl == null) {//第一次判断
            //双重锁定----------------双重检查锁定
            synchronized (LoginImpl.class) {//锁定代码块
                if (mLoginImpl == null) {//第二次判断
                    mLoginImpl = new LoginImpl();
                }
            }
        }
        return mLoginImpl;
    }
    private LoginImpl(){
        // Injection happens only here, at first creation; later getInstance calls reuse the object
        // and its already-filled service field.
        ARouter.getInstance().inject(this);     //初始化
    }

    public void login(Context context){
        mPhoneLoginService.login(context);
    }
}
