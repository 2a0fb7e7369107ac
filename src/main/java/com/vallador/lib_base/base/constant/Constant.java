package com.vallador.lib_base.base.constant;

import android.Manifest;

public class Constant {
    /**
     * The app's version name, as in the manifest; compared with the server's current version.
     */
    public static final String VALLADOR_STORE_SYSTEM_VERSION = "1.0.0";
    /**
     * These codes must match the cases in BaseActivity.onRequestPermissionsResult.
     */
    public static final int WRITE_READ_EXTERNAL_CODE = 1;  //sdcard的权限申请码
    public static final int HARDWEAR_CAMERA_CODE = 2;  //相机的权限申请码
    /**
     * Write comes first because BaseActivity checks only grantResults[0].
     */
    public static final String[] WRITE_READ_EXTERNAL_PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] HARDWEAR_CAMERA_PERMISSION = {Manifest.permission.CAMERA};
}
