/*
 * Registered under an ARouter path so it can be looked up through the IndexService interface. Its
 * init only writes a log line, and getIndexFragment returns what IndexFragment.newInstance()
 * builds.
 */
package com.dorvalix.ft_index.service;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vallador.lib_base.service.IndexService;
import com.dorvalix.ft_index.IndexFragment;

@Route(path = "/index/index_service")
public class IndexServiceImpl implements IndexService {
    @Override
    public void init(Context context) {
        Log.i(IndexServiceImpl.class.getSimpleName(), "init()");
    }

    @Override
    public Fragment getIndexFragment() {
        return IndexFragment.newInstance();
    }
}
