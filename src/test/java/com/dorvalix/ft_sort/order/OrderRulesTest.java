package com.dorvalix.ft_sort.order;

import com.dorvalix.ft_sort.api.RequestCenter;
import com.dorvalix.ft_sort.model.FrieghtBean;
import com.dorvalix.ft_sort.model.PayResultBean;
import com.dorvalix.ft_sort.model.ResultFrieghtBean;
import com.dorvalix.ft_sort.model.order.CartBean;
import com.dorvalix.ft_sort.model.order.OrderListBean;
import com.dorvalix.ft_sort.model.order.OrderResultBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import shopserver.OrderApi;

import static org.junit.Assert.assertEquals;

/** The server's rules for freight, order amounts, the cart and payments. */
public class OrderRulesTest extends OrderTestCase {

    private static Object freight(String areaId, String skuId, int quantity) {
        FrieghtBean bean = new FrieghtBean();
        FrieghtBean.FrieghtProductBean item = new FrieghtBean.FrieghtProductBean();
        item.setSkuId(skuId);
        item.setQuantity(quantity + "");
        item.setPrice("1");
        bean.setOrderItems(new ArrayList<>(Arrays.asList(item)));
        bean.setShippingMethod("10");
        bean.setAreaId(areaId);
        Object reply = reply(listener -> RequestCenter.calculateFreightv2(bean, listener));
        return reply instanceof ResultFrieghtBean ? ((ResultFrieghtBean) reply).getData() : reply;
    }

    private static CartBean.OrderBean line(String skuId, int quantity, String cartItemId) {
        CartBean.OrderBean line = new CartBean.OrderBean();
        line.setSkuId(skuId);
        line.setQuantity(quantity);
        line.setCartItemId(cartItemId);
        return line;
    }

    private static Object order(CartBean.OrderBean... lines) {
        CartBean cart = new CartBean();
        cart.setMemberId("m1");
        cart.setStoreId("st1");
        cart.setReceiverId("r1");
        cart.setShippingMethod("10");
        cart.setCartItems(new ArrayList<>(Arrays.asList(lines)));
        Object reply = reply(listener -> RequestCenter.postGenerateOrder(cart, "10", listener));
        return reply instanceof OrderResultBean ? ((OrderResultBean) reply).getData() : reply;
    }

    @Test
    public void freightIsTenYuanBelowNinetyNineAndFreeFromIt() {
        member();
        assertEquals(10.0, freight("310106", "s1021", 1));
        assertEquals(0.0, freight("310106", "s1012", 1));
        assertEquals("请选择收货地址", freight("", "s1012", 1));
    }

    @Test
    public void anOrderCostsItsGoodsAtShopPricesPlusFreightAndLeavesTheCart() {
        member();
        OrderResultBean.DataBean big = (OrderResultBean.DataBean) order(line("s1011", 2, "ci1"), line("s1031", 1, "ci2"));
        OrderResultBean.DataBean small = (OrderResultBean.DataBean) order(line("s1061", 1, null));
        assertEquals(246.0, big.getOrderMoneyTotal(), 0);
        assertEquals(39.9, small.getOrderMoneyTotal(), 0);
        assertEquals("[{\"cartItemId\":\"ci3\",\"productId\":\"106\",\"skuId\":\"s1061\",\"quantity\":3}]",
                server.db.getAsJsonObject("carts").get("m1").toString());
        assertEquals("商品数量有误", order(line("s1011", 0, null)));
        OrderListBean unpaid = (OrderListBean) reply(listener -> RequestCenter.getOrderList("15", 1, listener));
        assertEquals(3, unpaid.getData().getList().size());
        assertEquals(small.getOrderId(), unpaid.getData().getList().get(0).getId());
    }

    @Test
    public void aPaymentStaysUnpaidUntilTheShopIsToldItWasPaid() throws Exception {
        member();
        assertEquals("支付金额与订单金额不符", reply(listener -> RequestCenter.postAppPay(60, "SN202405200001", "qmf.order", listener)));
        reply(listener -> RequestCenter.postAppPay(69, "SN202405200001", "qmf.order", listener));
        assertEquals("10", ((PayResultBean) reply(listener -> RequestCenter.getSeeOrderPayResult("o1001", listener))).getData().getPayStatus());
        OrderApi.markPaid(server, "o1001");
        assertEquals("20", ((PayResultBean) reply(listener -> RequestCenter.getSeeOrderPayResult("o1001", listener))).getData().getPayStatus());
        assertEquals("订单不是待付款状态", reply(listener -> RequestCenter.getH5Pay(69, "SN202405200001", "trade.precreate", listener)));
    }
}
