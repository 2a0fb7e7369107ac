package com.vallador.lib_base.service.impl;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vallador.lib_base.service.PhoneLoginService;

/**
 * Fills LoginImpl's service field by route path; the path must match the route registered for
 * the service.
 */
public class LoginImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  /**
   * Reached through ARouter.inject in LoginImpl's constructor, so the field is filled before
   * getInstance returns.
   */
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is handed anything other than a LoginImpl.
    LoginImpl substitute = (LoginImpl)target;
    // If no service is registered at this path, the field receives whatever navigation returns and
    // later calls fail.
    substitute.mPhoneLoginService = (PhoneLoginService)ARouter.getInstance().build("/phone_login/phone_login_service").navigation();
  }
}
