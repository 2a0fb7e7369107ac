package com.vallador.logistics;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalix.test.AppTestCase;
import com.vallador.lib_base.service.impl.LogisticsDetailImpl;
import com.vallador.lib_base.service.impl.LogisticsImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import shopserver.OrderApi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LogisticsTest extends AppTestCase {

    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows of the list once it holds count of them (the list has a header and a footer row). */
    private static RecyclerView.ViewHolder row(Activity activity, int position, int count) {
        RecyclerView list = activity.findViewById(R.id.xrecyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == count + 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void parcelsOfAnOrderOpenTheirTrack() {
        loginAs("m1", "u1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LogisticsImpl.getInstance().startLogisticsActivity(host, "o1002");
        Activity list = Robolectric.buildActivity(LogisticsActivity.class, started(host)).setup().get();
        View parcel = row(list, 1, 1).itemView;
        assertEquals("顺丰速运", ((TextView) parcel.findViewById(R.id.tv_logistics_name)).getText().toString());
        parcel.performClick();
        Intent detail = started(list);
        assertEquals(LogisticsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SF1000000001", detail.getStringExtra("number"));
        assertEquals("SF", detail.getStringExtra("type"));
    }

    @Test
    public void trackOfAParcelShowsCarrierStateAndSteps() throws Exception {
        loginAs("m1", "u1");
        OrderApi.markPaid(server, "o1001");
        OrderApi.ship(server, "o1001", "YTO", "YT3000000001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LogisticsDetailImpl.getInstance().startLogisticsDetailActivity(host, "YT3000000001", "YTO", "圆通速递");
        Activity track = Robolectric.buildActivity(LogisticsDetailActivity.class, started(host)).setup().get();
        View step = row(track, 1, 1).itemView;
        waitFor(() -> !text(track, R.id.tv_logistics_phone).isEmpty());
        assertEquals("圆通速递:YT3000000001", text(track, R.id.tv_logistics_name));
        assertEquals("95554", text(track, R.id.tv_logistics_phone));
        assertEquals("揽收", text(track, R.id.tv_logistics_state));
        assertEquals("圆通速递已揽收", ((TextView) step.findViewById(R.id.tv_context)).getText().toString());
    }

    @Test
    public void anUnshippedOrderHasNoParcels() {
        loginAs("m1", "u1");
        Activity list = Robolectric.buildActivity(LogisticsActivity.class,
                new Intent().putExtra("orderId", "o1001")).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无物流信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.xrecyclerview)).getAdapter().getItemCount() - 2);
    }
}
