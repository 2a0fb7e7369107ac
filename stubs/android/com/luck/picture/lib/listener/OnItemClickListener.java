/*
 * Stand-in for LuckSiege PictureSelector 2.x (not served by Maven Central): a tap on a picture of
 * a picture grid.
 */
package com.luck.picture.lib.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
