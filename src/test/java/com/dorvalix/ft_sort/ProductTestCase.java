package com.dorvalix.ft_sort;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvalix.test.AppTestCase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Screens of the product part. */
public abstract class ProductTestCase extends AppTestCase {

    /**
     * Builds the activity, takes it through create, start, resume and visible, and returns it.
     */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lays the view out tall enough that every row of its lists is there to be read and tapped. */
    protected static View tall(View view) {
        // An exact 480 × 8000 layout, so lists bind every row instead of only the rows a
        // screen-sized view would show.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 8000);
        return view;
    }

    protected static String text(View root, int id) {
        TextView view = tall(root).findViewById(id);
        // Returns null when the id is absent, which lets callers wait for a view to appear.
        return view == null ? null : view.getText().toString();
    }

    /** The content of the popup shown last. */
    protected static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Returns null when no popup was shown or the last one is dismissed.
        return popup != null && popup.isShowing() ? tall(popup.getContentView()) : null;
    }
}
