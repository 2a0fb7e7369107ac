/*
 * Stand-in for LuckSiege PictureSelector 2.x (not served by Maven Central): how the gallery and
 * the preview draw a picture.
 */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
