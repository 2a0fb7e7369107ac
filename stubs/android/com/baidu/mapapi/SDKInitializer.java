/*
 * Stand-in for the Baidu map SDK's SDKInitializer (the SDK, its renderer and its map server can't
 * be had here): the stand-ins need no start-up and work in bd09ll only.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType coordType) {
    }
}
