/*
 * Stand-in for the Baidu location SDK's LocationClient (the device's positioning can't be had
 * here). The position comes from a setting: the system property "baidu.location" as
 * "latitude,longitude" (bd09ll), by default People's Square in Shanghai. start() delivers a fix on
 * the main thread, then again every scan span (1000 ms or more) until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String DEFAULT_POINT = "31.2304,121.4737";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mFix = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            String[] point = System.getProperty("baidu.location", DEFAULT_POINT).split(",");
            BDLocation location = new BDLocation(Double.parseDouble(point[0].trim()), Double.parseDouble(point[1].trim()), 30f);
            for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            mHandler.post(mFix);
        }
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mFix);
    }
}
