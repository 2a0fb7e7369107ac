package com.dorvalix.ft_sort.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalix.ft_sort.R;
import com.dorvalix.test.AppTestCase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallador.greendao_generator.model.DefaultAddress;
import com.vallador.greendao_generator.model.DefaultShop;
import com.vallador.greendao_generator.util.DatabaseHelp;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Member m1 with two addresses at the server (r1, the default, and r2) and the store and default
 * address a login leaves in greenDAO.
 */
public abstract class OrderTestCase extends AppTestCase {

    /**
     * Addresses are kept per member id at the server. insertOrReplace lets a repeated call
     * overwrite the greenDAO rows instead of adding to them.
     */
    protected static void member() {
        loginAs("m1", "u1");
        server.db.add("receivers", JsonParser.parseString("{m1:["
                + "{id:'r1',memberId:'m1',consignee:'小悦',phone:'13800000001',areaId:'310106',areaName:'上海市静安区',address:'南京西路1000弄1号',isDefault:true},"
                + "{id:'r2',memberId:'m1',consignee:'王女士',phone:'13900000002',areaId:'320102',areaName:'江苏省南京市玄武区',address:'中山路1号',isDefault:false}]}"));
        DefaultShop shop = new DefaultShop();
        shop.setId("st1");
        shop.setName("静安寺店");
        DatabaseHelp.getmDefaultShopDao().insertOrReplace(shop);
        DatabaseHelp.getmDefaultAddressDao().insertOrReplace(new DefaultAddress("r1", "m1", "小悦", "13800000001", "310106",
                "上海市静安区", "310100", "上海市", "南京西路1000弄1号", "200040", true));
    }

    /** Takes the shop server out of reach, as when the network is lost, until online(). */
    protected static void offline() {
        // Nothing listens on port 1 of the loopback address, so requests made after this fail.
        System.setProperty("shop.server", "http://127.0.0.1:1");
    }

    /** Lets the replies sent while offline arrive, then reaches the shop server again; also after each test. */
    @After
    public void online() throws Exception {
        // Waiting first makes the requests sent offline fail before the real address is restored.
        waitForReplies();
        System.setProperty("shop.server", server.url());
    }

    /** The order with this id at the server, null once deleted. */
    protected static JsonObject order(String orderId) {
        // A linear scan. field() throws on an order that is no longer there.
        for (JsonElement order : server.db.getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("id").getAsString().equals(orderId)) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    protected static String field(String orderId, String name) {
        return order(orderId).get(name).getAsString();
    }

    /** The intent that started this screen last, once it has; taken off the started list. */
    protected static Intent started(Class<? extends Activity> screen) {
        // It only peeks until the matching intent is next, so a different screen started first
        // keeps the wait from ending.
        waitFor(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName());
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen of this class that the app started last. */
    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** The content of the popup shown last. */
    protected static View popup() {
        // The helpers click inside this view without taking the popup off the list.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Lays the view out tall enough that every row of its lists is there to be read and tapped. */
    protected static <V extends View> V tall(V view) {
        // Exactly 1080 wide and at most 20000 high, so a RecyclerView lays out every row and not
        // just a screenful.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    /** Row position of a list once it holds count rows (with the header and footer a list may have). */
    protected static View row(RecyclerView list, int position, int count) {
        // looked up within the wait, since a reply may change the list as the wait ends
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        // The item count is checked first so that holders from an earlier load are not returned.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && (row[0] = tall(list).findViewHolderForAdapterPosition(position)) != null);
        return row[0].itemView;
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The status shown under root and the buttons it offers. */
    protected static String actions(View root, int statusId) {
        // The status comes first, then the left, centre and right buttons.
        List<String> shown = texts(root, statusId);
        for (int id : new int[]{R.id.tv_left, R.id.tv_center, R.id.tv_right}) {
            shown.addAll(texts(root, id));
        }
        return String.join(" ", shown);
    }

    /** The texts of the shown views with this id under root, in layout order. */
    protected static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        // isShown also needs every ancestor visible, so buttons hidden by their container are
        // skipped. A view with this id must be a TextView.
        if (root.getId() == id && root.isShown()) {
            texts.add(((TextView) root).getText().toString());
        }
        // Depth first, in child order.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return texts;
    }
}
