/*
 * Robolectric tests of order confirmation and checkout against the test server. confirm builds the
 * confirm screen from a Gson-parsed cart. Other tests reach the screen from the cart tab or from a
 * product's buy-now popup. pick changes the address through the address list, and freight calls
 * the freight request directly. Orders are checked in the server's database through newestOrder.
 * The tests cover the totals shown, the order placed, the cashier flow, address replacement,
 * placing only one order when freight arrives late, the freight rule, and the checks made before
 * submitting.
 */
package com.dorvalix.ft_sort.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalix.ft_sort.ProductDetailActivity;
import com.dorvalix.ft_sort.R;
import com.dorvalix.ft_sort.api.RequestCenter;
import com.dorvalix.ft_sort.model.FrieghtBean;
import com.dorvalix.ft_sort.model.ResultFrieghtBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.vallador.greendao_generator.model.DefaultShop;
import com.vallador.greendao_generator.util.DatabaseHelp;
import com.vallador.lib_address_manage.ReceiverAddressActivity;
import com.vallador.lib_base.bean.ShoppingCartsBean;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class MakeSureOrderTest extends OrderTestCase {

    /** The confirm screen for 3 暖宫贴 (89.7) and, where given, a limited 温和洁净护理液 from another store. */
    private static Activity confirm(String limited) {
        // Gson reads this single-quoted JSON leniently. A non-empty limited argument starts with a
        // comma, so it adds a second store to the array.
        String cart = "[{supplierName:'安和健康店',products:[{id:'106',name:'暖宫贴',price:29.9,quantity:3,cartItemId:'ci3',"
                + "skus:[{id:'s1061',price:29.9}],specs:[{specValues:[{name:'10片'}]}]}]}" + limited + "]";
        ArrayList<ShoppingCartsBean.DataBean> datas = new Gson().fromJson(cart, new TypeToken<ArrayList<ShoppingCartsBean.DataBean>>() {
        }.getType());
        // totalMoney is 3 times 29.9, which is 89.7.
        Intent intent = new Intent().putExtra("datas", datas).putExtra("totalMoney", "89.7").putExtra("isFromCart", true);
        return Robolectric.buildActivity(MakeSureOrderActivity.class, intent).setup().get();
    }

    private static JsonObject newestOrder() {
        // Takes index 0 as the newest order, so the checks rely on new orders being at the front
        // of the server's list.
        return server.db.getAsJsonArray("orders").get(0).getAsJsonObject();
    }

    @Test
    public void checkoutFromTheCartMakesAnUnpaidOrderThatPayingThroughThePlugInLeavesUnpaid() {
        member();
        // Drops m1's third cart entry, leaving the two stores the wait below expects.
        server.db.getAsJsonObject("carts").getAsJsonArray("m1").remove(2);
        View cart = openTab(2).getView();
        waitFor(() -> texts(cart, R.id.tv_store_type).size() == 2);
        cart.findViewById(R.id.checkbox_all).performClick();
        cart.findViewById(R.id.tv_go_to_pay).performClick();
        Activity confirm = open(MakeSureOrderActivity.class);
        waitFor(() -> !text(confirm, R.id.tv_frieght).isEmpty());
        // Both stores' items come to 3 pieces, freight is 0.0, and the sum shown is 246.0.
        assertEquals("小悦 静安寺店 [悦颜旗舰店, 安和健康店] 共计 3 件商品 ￥0.0 246.0", text(confirm, R.id.tv_name) + " "
                + text(confirm, R.id.tv_store_name) + " " + texts(tall(confirm.findViewById(R.id.rv_products)), R.id.tv_store_type) + " "
                + text(confirm, R.id.tv_product_count) + " " + text(confirm, R.id.tv_frieght) + " " + text(confirm, R.id.tv_sum_money));

        confirm.findViewById(R.id.tv_goto_pay).performClick();
        Activity cashier = open(PayActivity.class);
        JsonObject order = newestOrder();
        // Placing the order sets status 20 and empties m1's server cart, shown here as [].
        assertEquals("20 246.0 小悦 []", order.get("orderStatus").getAsString() + " " + order.get("orderAmount") + " "
                + order.get("consignee").getAsString() + " " + server.db.getAsJsonObject("carts").get("m1"));
        RecyclerView methods = cashier.findViewById(R.id.rv_pay_type);
        waitFor(() -> methods.getAdapter().getItemCount() == 2);
        assertEquals("￥246.0", text(cashier, R.id.tv_pay_money));
        cashier.findViewById(R.id.tv_pay).performClick();
        // Paying before a method is chosen only gives a toast.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        tall(methods).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkbox).performClick();
        cashier.findViewById(R.id.tv_pay).performClick();
        // The result screen reports the order unpaid, and the stored status is still 20.
        assertEquals("订单未支付", text(open(PayResultActivity.class), R.id.tv_pay_status));
        assertEquals("20", order.get("orderStatus").getAsString());
    }

    @Test
    public void buyNowTakesTheChosenSpecToTheConfirmScreen() {
        member();
        Activity product = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("productId", "104")).setup().get();
        waitFor(() -> tall(product.findViewById(android.R.id.content)).findViewById(R.id.tv_product_name) != null);
        product.findViewById(R.id.tv_goto_pay).performClick();
        View pop = tall(popup());
        ((TagFlowLayout) pop.findViewById(R.id.id_flowlayout)).getChildAt(1).performClick();
        pop.findViewById(R.id.tv_confirm).performClick();
        Activity confirm = open(MakeSureOrderActivity.class);
        waitFor(() -> !text(confirm, R.id.tv_frieght).isEmpty());
        // A freight of 10.0 is included in the 79.0 sum, so the item itself costs 69.0.
        assertEquals("[玫瑰精油按摩油] 共计 1 件商品 ￥10.0 79.0", texts(tall(confirm.findViewById(R.id.rv_products)), R.id.tv_title) + " "
                + text(confirm, R.id.tv_product_count) + " " + text(confirm, R.id.tv_frieght) + " " + text(confirm, R.id.tv_sum_money));
        confirm.findViewById(R.id.tv_goto_pay).performClick();
        started(PayActivity.class);
        assertEquals("s1042 79.0", newestOrder().getAsJsonArray("orderItemList").get(0).getAsJsonObject().get("skuId").getAsString()
                + " " + newestOrder().get("orderAmount"));
    }

    @Test
    public void theAddressPickedInTheListReplacesTheDefault() {
        member();
        Activity confirm = confirm("");
        // Adds 10 freight to the 89.7 of goods, which is below 99, giving 99.7.
        waitFor(() -> text(confirm, R.id.tv_sum_money).equals("99.7"));
        // the 默认 badge follows the picked address
        assertEquals(View.GONE, pick(confirm, 1, "王女士"));
        assertEquals(View.VISIBLE, pick(confirm, 0, "小悦"));
        assertEquals(View.GONE, pick(confirm, 1, "王女士"));
        assertEquals("江苏省南京市玄武区中山路1号 99.7", text(confirm, R.id.tv_addr) + " " + text(confirm, R.id.tv_sum_money));
        confirm.findViewById(R.id.tv_goto_pay).performClick();
        started(PayActivity.class);
        // The order takes the picked address's consignee and area 320102, and the amount is still
        // 99.7.
        assertEquals("王女士 320102 99.7", newestOrder().get("consignee").getAsString() + " " + newestOrder().get("areaId").getAsString()
                + " " + newestOrder().get("orderAmount"));
    }

    @Test
    public void payTappedBeforeTheFreightIsKnownPlacesOneOrder() throws Exception {
        member();
        // Built offline, so the freight request made on opening fails. The screen is back online
        // before pay is tapped while freight is still unknown.
        offline();
        Activity confirm = confirm("");
        online();
        int orders = server.db.getAsJsonArray("orders").size();
        confirm.findViewById(R.id.tv_goto_pay).performClick();
        started(PayActivity.class);
        // back from paying, another address is picked: its freight, once back, sends no second order
        pick(confirm, 1, "王女士");
        // Two rounds of waiting let the new freight reply arrive and any request it might trigger
        // finish before the orders are counted.
        waitForReplies();
        waitForReplies();
        assertEquals(orders + 1, server.db.getAsJsonArray("orders").size());
    }

    /** Picks the address at this position of the list the confirm screen opens; the badge's visibility then. */
    private static int pick(Activity confirm, int position, String consignee) {
        confirm.findViewById(R.id.addr_info).performClick();
        row(open(ReceiverAddressActivity.class).findViewById(R.id.rv_address), position, 2).performClick();
        // The confirm screen updates asynchronously after the pick, so the wait ends when the
        // consignee name changes.
        waitFor(() -> text(confirm, R.id.tv_name).equals(consignee));
        return confirm.findViewById(R.id.tv_is_default).getVisibility();
    }

    /** The freight the server asks for one of a sku, or its refusal. */
    private static Object freight(String areaId, String skuId) {
        FrieghtBean bean = new FrieghtBean();
        FrieghtBean.FrieghtProductBean item = new FrieghtBean.FrieghtProductBean();
        item.setSkuId(skuId);
        item.setQuantity("1");
        item.setPrice("1");
        bean.setOrderItems(new ArrayList<>(Arrays.asList(item)));
        bean.setAreaId(areaId);
        // A one-element array lets the anonymous listener store the reply, since a local captured
        // by it cannot be reassigned.
        Object[] reply = new Object[1];
        RequestCenter.calculateFreightv2(bean, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                reply[0] = ((ResultFrieghtBean) responseObj).getData();
            }

            @Override
            public void onFailure(OkHttpException e) {
                reply[0] = e.getEmsg();
            }
        });
        // Ends when either callback has stored its value, the freight data or the error message.
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void freightIsTenYuanBelowNinetyNineAtTheShopsPricesAndFreeFromIt() {
        member();
        // One s1021 at the shop's price gives 10.0 and one s1012 gives 0.0. An empty area id is
        // refused with a message asking for an address.
        assertEquals("10.0 0.0 请选择收货地址", freight("310106", "s1021") + " " + freight("310106", "s1012") + " " + freight("", "s1012"));
    }

    @Test
    public void submittingChecksStoreAddressAndLimitedItems() {
        // Logged in without member(), there is no default store or address yet, and the screen
        // already toasts on opening.
        loginAs("m1", "u1");
        Activity noStore = confirm("");
        assertEquals("获取默认门店数据失败", ShadowToast.getTextOfLatestToast());
        noStore.findViewById(R.id.tv_goto_pay).performClick();
        assertEquals("获取门店数据错误", ShadowToast.getTextOfLatestToast());

        DefaultShop shop = new DefaultShop();
        shop.setId("st1");
        // With a default store inserted into the local database, submitting fails on the missing
        // address instead.
        DatabaseHelp.getmDefaultShopDao().insert(shop);
        confirm("").findViewById(R.id.tv_goto_pay).performClick();
        assertEquals("获取地址数据错误", ShadowToast.getTextOfLatestToast());

        member();
        int orders = server.db.getAsJsonArray("orders").size();
        // Adds a second store with a limited item, marked by saleLimitMap, beside the ordinary
        // item.
        confirm(",{supplierName:'悦颜旗舰店',products:[{id:'101',name:'温和洁净护理液',price:59.0,quantity:1,saleLimitMap:{},"
                + "skus:[{id:'s1011',price:59.0}],specs:[{specValues:[{name:'200ml'}]}]}]}").findViewById(R.id.tv_goto_pay).performClick();
        waitFor(() -> "限购商品只能单独购买".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal happens before any order reaches the server, so the order count is
        // unchanged.
        assertEquals(orders, server.db.getAsJsonArray("orders").size());
    }
}
