package com.vallador.lib_commin_ui.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a grid: the spacing between columns and rows, and the given edge on
 * the grid's left and right.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpacing;
    private final int mSpanCount;
    private final int mEdge;

    public GridSpaceItemDecoration(Context context, int spacing, int spanCount, int edge) {
        mSpacing = spacing;
        mSpanCount = spanCount;
        mEdge = edge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The column comes from the position modulo the span count, which assumes every item spans
        // one column. Example: span count 3, position 7 gives column 1. A span count of 0 throws.
        int column = parent.getChildAdapterPosition(view) % mSpanCount;
        // The outer side of an edge column gets mEdge, and each inner side gets half the spacing.
        // With odd spacing, such as 5, neighbours end up 4 apart.
        outRect.left = column == 0 ? mEdge : mSpacing / 2;
        outRect.right = column == mSpanCount - 1 ? mEdge : mSpacing / 2;
        outRect.bottom = mSpacing;
    }
}
