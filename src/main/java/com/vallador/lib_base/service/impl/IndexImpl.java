/*
 * Lazily created singleton that runs ARouter injection on itself and forwards index-fragment
 * requests to mIndexService.
 */
package com.vallador.lib_base.service.impl;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vallador.lib_base.service.IndexService;

public class IndexImpl {
    private static IndexImpl mIndexImpl;

    protected IndexService mIndexService;

    public static IndexImpl getInstance() {
        // The unlocked first check skips synchronization once the instance exists.
        if (mIndexImpl == null) {
            synchronized (IndexImpl.class) {
                if (mIndexImpl == null) {
                    mIndexImpl = new IndexImpl();
                }
            }
        }
        return mIndexImpl;
    }

    private IndexImpl() {
        ARouter.getInstance().inject(this);
    }

    public Fragment getIndexFragment() {
        return mIndexService.getIndexFragment();
    }

}
