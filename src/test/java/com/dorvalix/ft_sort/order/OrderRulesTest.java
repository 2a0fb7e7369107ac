package com.dorvalix.ft_sort.order;

import com.dorvalix.ft_sort.api.RequestCenter;
import com.dorvalix.ft_sort.model.FrieghtBean;
import com.dorvalix.ft_sort.model.PayResultBean;
import com.dorvalix.ft_sort.model.ResultFrieghtBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import shopserver.OrderApi;

import static org.junit.Assert.assertEquals;

/** The server's rules for freight and payments. */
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

    @Test
    public void freightIsTenYuanBelowNinetyNineAndFreeFromIt() {
        member();
        assertEquals(10.0, freight("310106", "s1021", 1));
        assertEquals(0.0, freight("310106", "s1012", 1));
        assertEquals("请选择收货地址", freight("", "s1012", 1));
    }

    @Test
    public void aPaymentStaysUnpaidUntilTheShopIsToldItWasPaid() throws Exception {
        member();
        reply(listener -> RequestCenter.postAppPay(69, "SN202405200001", "qmf.order", listener));
        assertEquals("10", ((PayResultBean) reply(listener -> RequestCenter.getSeeOrderPayResult("o1001", listener))).getData().getPayStatus());
        OrderApi.markPaid(server, "o1001");
        assertEquals("20", ((PayResultBean) reply(listener -> RequestCenter.getSeeOrderPayResult("o1001", listener))).getData().getPayStatus());
    }
}
