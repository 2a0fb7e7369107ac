package com.vallador.lib_base.base.constant;

import android.Manifest;

public class Constant {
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
