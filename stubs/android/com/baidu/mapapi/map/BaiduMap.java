/*
 * Stand-in for the Baidu map SDK's BaiduMap (its renderer and map server can't be had here): the
 * map keeps its status (centre and zoom) and the user's position without drawing them. It finishes
 * loading on the main thread just after it is made and then calls the map-loaded callback set by
 * then; one set after the load is never called. Status changes apply at once; a drag on its
 * MapView moves the centre.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    private MapStatus mStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private MyLocationData mLocationData;
    private boolean mMyLocationEnabled;
    private OnMapTouchListener mTouchListener;
    private OnMapLoadedCallback mLoadedCallback;

    public interface OnMapTouchListener {
        void onTouch(MotionEvent motionEvent);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public BaiduMap() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mLoadedCallback != null) {
                    mLoadedCallback.onMapLoaded();
                }
            }
        });
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        if (mMyLocationEnabled) {
            mLocationData = data;
        }
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mTouchListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mLoadedCallback = callback;
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mStatus = new MapStatus(update.status.target == null ? mStatus.target : update.status.target, update.status.zoom);
    }

    /** A finger moved by (dx, dy) pixels drags the centre the other way, at 256 pixels a world at zoom 0. */
    void drag(float dx, float dy) {
        double degreesPerPixel = 360.0 / (256 * Math.pow(2, mStatus.zoom));
        LatLng target = mStatus.target;
        mStatus = new MapStatus(new LatLng(target.latitude + dy * degreesPerPixel, target.longitude - dx * degreesPerPixel), mStatus.zoom);
    }

    void touch(MotionEvent event) {
        if (mTouchListener != null) {
            mTouchListener.onTouch(event);
        }
    }
}
