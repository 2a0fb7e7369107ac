/*
 * Keeps one lazily created instance whose StoredelivetyService field ARouter fills during
 * construction, and passes startStoredelivetyActivity calls straight through with the given
 * context and order id.
 */
package com.vallador.lib_base.service.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vallador.lib_base.service.StoredelivetyService;

/**
 * Facade over StoredelivetyService.
 */
public class StoreDeliveryImpl {
    private static StoreDeliveryImpl mStoreDeliveryImpl;
    @Autowired()
    protected StoredelivetyService mStoredelivetyService;

    public static StoreDeliveryImpl getInstance() {
        if (mStoreDeliveryImpl == null) {//第一次判断
            //双重锁定----------------双重检查锁定
            synchronized (StoreDeliveryImpl.class) {//锁定代码块
                // The second null check inside the lock stops two threads that both passed the
                // first check from each building an instance.
                if (mStoreDeliveryImpl == null) {//第二次判断
                    mStoreDeliveryImpl = new StoreDeliveryImpl();
                }
            }
        }
        return mStoreDeliveryImpl;
    }

    private StoreDeliveryImpl() {
        ARouter.getInstance().inject(this);     //初始化
    }
    public void startStoredelivetyActivity(Context context,String orderId){
        mStoredelivetyService.startStoredelivetyActivity(context, orderId);
    }
}
