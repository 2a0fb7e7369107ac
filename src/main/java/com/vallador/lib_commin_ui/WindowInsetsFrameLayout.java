/*
 * A FrameLayout that hands the same window insets to every child. After its normal dispatch, if
 * the incoming insets were not consumed, it passes those original insets to each child in turn. A
 * child that consumes them therefore does not hide them from later siblings.
 */
package com.vallador.lib_commin_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

/**
 * 将窗口 insets 分发给所有子 View
 */
public class WindowInsetsFrameLayout extends FrameLayout {
    public WindowInsetsFrameLayout(Context context) {
        super(context);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs,
                                   int defStyle, @StyleRes int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public void addView(@NonNull View child) {
        super.addView(child);
        // Requests a new insets pass, so a child added through the one-argument addView also
        // receives insets.
        requestApplyInsets();
    }

    @Override public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        WindowInsets windowInsets = super.dispatchApplyWindowInsets(insets);
        if (!insets.isConsumed()) {
            int numChildren = getChildCount();
            for (int i = 0; i < numChildren; ++i) {
                // Each child gets the original insets, not the previous child's result. The
                // returned value is the last child's result, or super's when there are no
                // children.
                windowInsets = getChildAt(i).dispatchApplyWindowInsets(insets);
            }
        }
        return windowInsets;
    }
}
