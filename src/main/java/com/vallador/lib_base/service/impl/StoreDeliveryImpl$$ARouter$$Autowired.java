/*
 * ARouter calls this for a StoreDeliveryImpl being injected: it navigates the storedelivery
 * service route path and stores the result in mStoredelivetyService.
 */
package com.vallador.lib_base.service.impl;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vallador.lib_base.service.StoredelivetyService;

public class StoreDeliveryImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StoreDeliveryImpl substitute = (StoreDeliveryImpl)target;
    // The cast requires the object registered at this path to implement StoredelivetyService, or a
    // ClassCastException is thrown here.
    substitute.mStoredelivetyService = (StoredelivetyService)ARouter.getInstance().build("/storedelivery/storedelivery_service").navigation();
  }
}
