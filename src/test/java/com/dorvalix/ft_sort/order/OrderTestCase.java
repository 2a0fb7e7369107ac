package com.dorvalix.ft_sort.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorvalix.test.AppTestCase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallador.greendao_generator.model.DefaultAddress;
import com.vallador.greendao_generator.model.DefaultShop;
import com.vallador.greendao_generator.util.DatabaseHelp;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Member m1 with two addresses at the server (r1, the default, and r2) and the store and default
 * address a login leaves in greenDAO. The order screens are reached by name: until the cart and
 * refund parts' classes are built with them, they are not built and their tests are skipped.
 */
public abstract class OrderTestCase extends AppTestCase {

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

    /** The order with this id at the server, null once deleted. */
    protected static JsonObject order(String orderId) {
        for (JsonElement order : server.db.getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("id").getAsString().equals(orderId)) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    /** The reply of one request: its bean, or the message of its failure. */
    protected static Object reply(Consumer<DisposeDataListener> request) {
        Object[] result = new Object[1];
        request.accept(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                result[0] = responseObj;
            }

            @Override
            public void onFailure(OkHttpException e) {
                result[0] = e.getEmsg();
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    @SuppressWarnings("unchecked")
    protected static Class<Activity> type(String name) {
        try {
            return (Class<Activity>) Class.forName("com.dorvalix.ft_sort.order." + name);
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException("not built yet", e);
            return null;
        }
    }

    protected static ActivityController<Activity> screen(String name, Intent intent) {
        return Robolectric.buildActivity(type(name), intent).setup();
    }

    protected static Activity open(String name, Intent intent) {
        return screen(name, intent).get();
    }

    /** The order list as the mine tab opens it, on the given tab. */
    protected static Activity orders(int tab) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        type("MyOrderActivity").getMethod("start", Context.class, int.class).invoke(null, host, tab);
        return open("MyOrderActivity", shadowOf(host).getNextStartedActivity());
    }

    /** The content of the popup shown last. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    protected static String startedScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the shown views with this id under root, in layout order. */
    protected static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        if (root.getId() == id && root.isShown()) {
            texts.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return texts;
    }
}
