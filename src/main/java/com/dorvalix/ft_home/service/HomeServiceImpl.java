/*
 * ARouter service that passes other modules' requests on to HomeActivity: it starts the home
 * screen plainly or brings it back to the front, and it switches the bottom-bar tab.
 */
package com.dorvalix.ft_home.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvalix.ft_home.view.home.HomeActivity;
import com.vallador.lib_base.service.HomeService;

/**
 * Opens the home screen and switches its tabs for the other modules.
 */
@Route(path = "/home/home_service")
public class HomeServiceImpl implements HomeService {
    @Override
    public void init(Context context) {
        Log.i(HomeServiceImpl.class.getSimpleName(), "init()");
    }

    @Override
    public void startHomeActivity(Context context) {
        // No flags are added, so context should be an activity; start1 is the variant that also
        // works from other contexts.
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    @Override
    public void startHomeActivity1(Context context) {
        HomeActivity.start1(context);
    }

    @Override
    public void switchPage(int index) {
        // Does nothing while no home screen is alive, because HomeActivity checks its weak
        // reference first.
        HomeActivity.switchPage(index);
    }

    @Override
    public void switchPage(int position, String s) {
        // The string is ignored; only position picks the tab.
        HomeActivity.switchPage(position);
    }
}
