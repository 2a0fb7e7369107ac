package com.vallador.lib_commin_ui.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the given pixels to the right of and below every item.
 */
public class RecyclerViewItemDecorator extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public RecyclerViewItemDecorator(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item gets the gap, the last one included, so the list also ends with one gap of
        // space.
        outRect.right = mSpace;
        outRect.bottom = mSpace;
    }
}
