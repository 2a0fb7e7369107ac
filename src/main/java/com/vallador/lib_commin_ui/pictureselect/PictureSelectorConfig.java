package com.vallador.lib_commin_ui.pictureselect;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.vallador.lib_base.base.BaseActivity;

/**
 * Opens the gallery to pick up to maxCount pictures, compressed for upload.
 */
public class PictureSelectorConfig {

    public static void initMultiConfigNew(BaseActivity activity, int maxCount, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxCount)
                .isCompress(true)
                .forResult(listener);
    }
}
