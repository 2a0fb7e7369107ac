package com.dorvalix.ft_sort.order;

import android.app.Activity;
import android.content.Intent;

import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.model.order.OrderResultBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.vallador.greendao_generator.model.DefaultShop;
import com.vallador.greendao_generator.util.DatabaseHelp;
import com.vallador.lib_base.bean.ShoppingCartsBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MakeSureOrderTest extends OrderTestCase {
    private static final String CART = "[{supplierName:'悦颜旗舰店',products:[{id:'101',name:'温和洁净护理液',price:59.0,quantity:1,cartItemId:'ci1',"
            + "skus:[{id:'s1011',price:59.0}],specs:[{specValues:[{name:'200ml'}]}]}]},"
            + "{supplierName:'安和健康店',products:[{id:'106',name:'暖宫贴',price:29.9,quantity:1,cartItemId:'ci3',LIMIT"
            + "skus:[{id:'s1061',price:29.9}],specs:[{specValues:[{name:'10片'}]}]}]}]";

    private static Intent checkout(String limit) {
        ArrayList<ShoppingCartsBean.DataBean> datas = new Gson().fromJson(CART.replace("LIMIT", limit),
                new TypeToken<ArrayList<ShoppingCartsBean.DataBean>>() {
                }.getType());
        return new Intent().putExtra("datas", datas).putExtra("totalMoney", "88.9").putExtra("isFromCart", true);
    }

    @Test
    public void checkoutWithThePickedAddressMakesAnUnpaidOrderAndOpensTheCashier() throws Exception {
        member();
        Activity activity = open("MakeSureOrderActivity", checkout(""));
        waitFor(() -> !text(activity, R.id.tv_frieght).isEmpty());
        assertEquals("小悦", text(activity, R.id.tv_name));
        assertEquals("静安寺店", text(activity, R.id.tv_store_name));
        assertEquals(Arrays.asList("悦颜旗舰店", "安和健康店"), texts(activity.getWindow().getDecorView(), R.id.tv_store_type));
        assertEquals("共计 2 件商品", text(activity, R.id.tv_product_count));
        assertEquals("￥10.0", text(activity, R.id.tv_frieght));
        assertEquals("98.9", text(activity, R.id.tv_sum_money));

        EventBus.getDefault().postSticky(new Gson().fromJson("{id:'r2',areaId:'320102',consignee:'王女士',phone:'13900000002',"
                + "areaName:'江苏省南京市玄武区',address:'中山路1号'}", Class.forName("com.vallador.lib_commin_ui.bean.ReceiveAddressBean$DataBean")));
        waitFor(() -> text(activity, R.id.tv_name).equals("王女士"));
        activity.findViewById(R.id.tv_goto_pay).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dorvalix.ft_sort.order.PayActivity", cashier.getComponent().getClassName());
        OrderResultBean.DataBean order = cashier.getParcelableExtra("data");
        JsonObject saved = server.db.getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals(order.getOrderId(), saved.get("id").getAsString());
        assertEquals("20", saved.get("orderStatus").getAsString());
        assertEquals("王女士", saved.get("consignee").getAsString());
        assertEquals(98.9, order.getOrderMoneyTotal(), 0);
        JsonArray cart = server.db.getAsJsonObject("carts").getAsJsonArray("m1");
        assertEquals("1 ci2", cart.size() + " " + cart.get(0).getAsJsonObject().get("cartItemId").getAsString());
    }

    @Test
    public void submittingChecksStoreAddressAndLimitedItems() {
        loginAs("m1", "u1");
        Activity noStore = open("MakeSureOrderActivity", checkout(""));
        assertEquals("获取默认门店数据失败", ShadowToast.getTextOfLatestToast());
        noStore.findViewById(R.id.tv_goto_pay).performClick();
        assertEquals("获取门店数据错误", ShadowToast.getTextOfLatestToast());

        DefaultShop shop = new DefaultShop();
        shop.setId("st1");
        DatabaseHelp.getmDefaultShopDao().insert(shop);
        open("MakeSureOrderActivity", checkout("")).findViewById(R.id.tv_goto_pay).performClick();
        assertEquals("获取地址数据错误", ShadowToast.getTextOfLatestToast());

        member();
        open("MakeSureOrderActivity", checkout("saleLimitMap:{},")).findViewById(R.id.tv_goto_pay).performClick();
        waitFor(() -> "限购商品只能单独购买".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, server.db.getAsJsonArray("orders").size());
    }
}
