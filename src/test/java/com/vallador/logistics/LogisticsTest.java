/*
 * Opens the logistics screen for order o1001 as a logged-in user and checks that it reports no
 * tracking: the empty-state toast is shown and the list's adapter counts exactly 2 items.
 */
package com.vallador.logistics;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalix.test.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class LogisticsTest extends AppTestCase {

    @Test
    public void anUnshippedOrderHasNoParcels() {
        loginAs("m1", "u1");
        Activity list = Robolectric.buildActivity(LogisticsActivity.class,
                new Intent().putExtra("orderId", "o1001")).setup().get();
        // The empty answer shows up only as a toast, so the test waits for one before asserting.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无物流信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.xrecyclerview)).getAdapter().getItemCount() - 2);
    }
}
