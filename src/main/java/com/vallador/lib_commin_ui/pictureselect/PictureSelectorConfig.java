/*
 * Opens the PictureSelector gallery limited to images, with GlideEngine drawing the thumbnails and
 * compression switched on; the picked LocalMedia list arrives later through the listener, not as a
 * return value.
 */
package com.vallador.lib_commin_ui.pictureselect;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.vallador.lib_base.base.BaseActivity;

/**
 * Opens the gallery to pick pictures, compressed for upload.
 */
public class PictureSelectorConfig {

    /**
     * One picture for an avatar, cut to a square.
     */
    public static void initMultiConfigAvatar(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .enableCrop(true)
                .isCompress(true)
                .forResult(listener);
    }

    /**
     * Like the avatar variant but without cropping, and it allows up to maxCount pictures; the
     * compressed paths it yields are the ones GridImageAdapter prefers when showing them.
     */
    public static void initMultiConfigNew(BaseActivity activity, int maxCount, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxCount)
                .isCompress(true)
                .forResult(listener);
    }
}
