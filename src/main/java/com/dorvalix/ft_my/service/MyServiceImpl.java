/*
 * Registers, under an ARouter path, the MyService implementation whose getMyFragment returns a new
 * MyFragment on each call; init only writes a log line.
 */
package com.dorvalix.ft_my.service;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vallador.lib_base.service.MyService;
import com.dorvalix.ft_my.my.MyFragment;

@Route(path = "/my/my_service")
public class MyServiceImpl implements MyService {
    @Override
    public void init(Context context) {
        Log.i(MyServiceImpl.class.getSimpleName(),"init()");
    }

    @Override
    public Fragment getMyFragment() {
        return MyFragment.newInstance();
    }
}
