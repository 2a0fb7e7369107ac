package com.dorvalix.ft_home;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vallador.greendao_generator.util.DatabaseHelp;

/**
 * The app's Application: starts the module router and opens the database.
 */
public class HomeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set up here, before any activity starts, so route lookups and database access work from
        // the first screen.
        ARouter.init(this);
        DatabaseHelp.init(this);
    }
}
