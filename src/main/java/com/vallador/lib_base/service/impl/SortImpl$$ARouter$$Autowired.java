/*
 * Fills mSortService on a SortImpl passed in by ARouter, resolving the object registered at the
 * sort service route path and casting it to SortService, so that path must match the service's
 * registration.
 */
package com.vallador.lib_base.service.impl;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vallador.lib_base.service.SortService;

public class SortImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SortImpl substitute = (SortImpl)target;
    substitute.mSortService = (SortService)ARouter.getInstance().build("/sort/sort_service").navigation();
  }
}
