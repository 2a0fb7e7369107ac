/*
 * Stand-in for LuckSiege PictureSelector 2.x (not served by Maven Central): the kinds of media
 * the gallery lists; this app picks images only.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
