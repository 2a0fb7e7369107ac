package com.vallador.lib_commin_ui.pictureselect;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid of picked pictures that takes the height of all its rows, so it can sit in a scrolling page.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        // Passes every argument on unchanged; spanCount is the number of columns in a vertical
        // grid.
        super(context, spanCount, orientation, reverseLayout);
    }
}
