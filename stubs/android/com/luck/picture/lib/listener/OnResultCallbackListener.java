/*
 * Stand-in for LuckSiege PictureSelector 2.x (not served by Maven Central): the pictures picked
 * in the gallery, or a cancel.
 */
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
