/*
 * Stand-in for LuckSiege PictureSelector 2.x (not served by Maven Central), which is the device
 * gallery: the members this app calls. openGallery lists the pictures in the device's Pictures
 * folder; see PictureSelectionModel.
 */
package com.luck.picture.lib;

import android.app.Activity;

import com.luck.picture.lib.config.PictureMimeType;

public final class PictureSelector {
    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(mActivity, chooseMode);
    }

    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(mActivity, PictureMimeType.ofImage()).theme(themeStyleId);
    }
}
