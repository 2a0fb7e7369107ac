/*
 * Builds and sends the cart's HTTP requests through the shared OkHttp-based client. The generic
 * GET and POST helpers wrap params into a request and a DisposeDataHandle carrying the listener
 * and an optional result class. Each cart method reads the stored member id and places it in the
 * path between a base path and an action segment.
 */
package com.dorvalix.ft_cart.api;

import com.vallador.lib_base.bean.ShoppingCartsBean;
import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_network.okhttp.CommonOkHttpClient;
import com.vallador.lib_network.okhttp.listener.DisposeDataHandle;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.vallador.lib_network.okhttp.request.CommonRequest;
import com.vallador.lib_network.okhttp.request.RequestParams;

public class RequestCenter {


    //根据返回码自动将json格式的字符串转化为具体的Java bean并回调
    public static void getRequest(String url, RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        CommonOkHttpClient.get(CommonRequest.createGetRequest(url, params), new DisposeDataHandle(listener, clazz));
    }

    /**
     * Same as getRequest but builds a POST request from the params.
     */
    public static void postRequest(String url, RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        CommonOkHttpClient.post(CommonRequest.createPostRequest(url, params), new DisposeDataHandle(listener, clazz));
    }

    /**
     * 购物车：获取购物车列表
     */
    public static void getShoppingCarts(DisposeDataListener listener) {
        // The member id is read on every call, so a newly stored member takes effect from the next
        // request.
        String memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        // GET with no params; the response is mapped to ShoppingCartsBean.
        getRequest(HttpConstants.ShOPPING_CARTS + memberId + "/listV2", null, listener, ShoppingCartsBean.class);
    }

    /**
     * 购物车：删除购物车中的商品
     */
    public static void shoppingCartsRemoveCartItem(String shoppingCartId, DisposeDataListener listener) {
        RequestParams params = new RequestParams();
        params.put("cartItemId", shoppingCartId);
        String memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        // Unlike the list request, no result class is passed.
        postRequest(HttpConstants.ShOPPING_CARTS_REMOVE_CART_ITEM + memberId + "/removeCartItem", params, listener, null);
    }

    /**
     * 购物车：更新购物车中商品的数量
     */
    public static void shoppingCartsUpdateCartitem(String shoppingCartItemId, String number, DisposeDataListener listener) {
        RequestParams params = new RequestParams();
        params.put("cartItemId", shoppingCartItemId);
        // The quantity travels as the string the caller built from its int.
        params.put("quantity", number);
        String memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        postRequest(HttpConstants.ShOPPING_CARTS_UPDATE_CART_ITEM + memberId + "/updateCartItem", params, listener, null);
    }

    /**
     * All three constants hold the same base path; the methods differ only in the action segment
     * they append after the member id.
     */
    static class HttpConstants {
        private static final String ROOT_URL = "https://storeapi.shop.example";
        //购物车
        public static String ShOPPING_CARTS = ROOT_URL + "/shoppingCarts/";
        //购物车删除购物车商品
        public static String ShOPPING_CARTS_REMOVE_CART_ITEM = ROOT_URL + "/shoppingCarts/";
        //购物车更新商品数量
        public static String ShOPPING_CARTS_UPDATE_CART_ITEM = ROOT_URL + "/shoppingCarts/";
    }
}
