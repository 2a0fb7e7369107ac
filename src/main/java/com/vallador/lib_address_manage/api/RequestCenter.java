/*
 * Builds the member receiver-address and order-address endpoints and sends them through three
 * small wrappers. One wrapper makes a GET from RequestParams, one makes a POST from RequestParams,
 * and one makes a POST that carries a JSON string. Each wrapper gives a request built by
 * CommonRequest to CommonOkHttpClient, paired with a DisposeDataHandle that wraps the caller's
 * listener and a class, and every endpoint method here passes null for that class. Member and
 * receiver ids are joined into the path exactly as given. orderUpdateAddress reads the member id
 * from shared preferences instead of taking it as an argument.
 */
package com.vallador.lib_address_manage.api;

import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_network.okhttp.CommonOkHttpClient;
import com.vallador.lib_network.okhttp.listener.DisposeDataHandle;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.vallador.lib_network.okhttp.request.CommonRequest;
import com.vallador.lib_network.okhttp.request.RequestParams;

public class RequestCenter {

    static class HttpConstants {
        private static final String ROOT_URL = "https://api.shop.example";
        public static String RECEIVERS = ROOT_URL + "/members/{memberId}/receivers";
        public static String ADDRECEIVER = ROOT_URL + "/members/{memberId}/receivers/addReceiver";
        /**
         * This is a full absolute address rather than one built from ROOT_URL, so changing
         * ROOT_URL does not move this endpoint.
         */
        public static String ORDER_UPDATEADDRESS = "https://api.shop.example/order/updateAddress";
    }

    /**
     * This is the shared GET path; the listener is reached only through the DisposeDataHandle
     * built from listener and mClass.
     */
    public static void getRequest(String url, RequestParams params, DisposeDataListener listener, Class<?> mClass) {
        CommonOkHttpClient.get(CommonRequest.createGetRequest(url, params), new DisposeDataHandle(listener, mClass));
    }

    public static void postRequest(String url, RequestParams params, DisposeDataListener listener, Class<?> mClass) {
        CommonOkHttpClient.post(CommonRequest.createPostRequest(url, params), new DisposeDataHandle(listener, mClass));
    }

    /**
     * json is sent as given as the POST body, so callers must serialise it before calling.
     */
    public static void postRequestForJson(String url, String json, DisposeDataListener listener, Class<?> mClass) {
        CommonOkHttpClient.post(CommonRequest.createPostRequestForJson(url, json), new DisposeDataHandle(listener, mClass));
    }

    /**
     * 根据会员id获取收货地址列表
     *
     * @param memberId
     * @param listener
     */
    public static void receiverList(String memberId, DisposeDataListener listener) {
        RequestParams params = new RequestParams();
        // For memberId 42 the address becomes ROOT_URL followed by /members/42/receivers.
        getRequest(HttpConstants.ROOT_URL + "/members/" + memberId + "/receivers", params, listener, null);
    }

    /**
     * 新增地址
     *
     * @param memberId
     * @param jsonStr
     * @param listener
     */
    public static void addReceiver(String memberId, String jsonStr, DisposeDataListener listener) {
        RequestParams params = new RequestParams();
        postRequestForJson(HttpConstants.ROOT_URL + "/members/" + memberId + "/receivers/addReceiver", jsonStr, listener, null);
    }

    /**
     * 设置默认收货地址
     *
     * @param memberId
     * @param receiverId
     * @param listener
     */
    public static void setDefaultReceiver(String memberId, String receiverId, DisposeDataListener listener) {
        RequestParams params = new RequestParams();
        // null is passed for params, so both ids travel only in the path, for example
        // /members/42/receivers/7/setDefault.
        postRequest(HttpConstants.ROOT_URL + "/members/" + memberId + "/receivers/" + receiverId + "/setDefault", null, listener, null);
    }

    /**
     * 删除收货地址
     *
     * @param memberId
     * @param receiverId
     * @param listener
     */
    public static void delReceiver(String memberId, String receiverId, DisposeDataListener listener) {
        RequestParams params = new RequestParams();
        // This has the same shape as setDefaultReceiver but ends in /del, for example
        // /members/42/receivers/7/del.
        postRequest(HttpConstants.ROOT_URL + "/members/" + memberId + "/receivers/" + receiverId + "/del", null, listener, null);
    }

    public static void updateReceiver(String memberId, String jsonStr, DisposeDataListener listener) {
        RequestParams params = new RequestParams();
        postRequestForJson(HttpConstants.ROOT_URL + "/members/" + memberId + "/receivers/updateReceiver", jsonStr, listener, null);
    }

    public static void orderUpdateAddress(String orderId, String receiverId, DisposeDataListener listener) {
        // If no memberId has been stored, this falls back to an empty string, and that empty value
        // is still sent.
        String memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        RequestParams params = new RequestParams();
        // Unlike the receiver calls above, all three ids go as RequestParams entries rather than
        // as path segments.
        params.put("orderId", orderId);
        params.put("memberId", memberId);
        params.put("receiverId", receiverId);
        postRequest(HttpConstants.ORDER_UPDATEADDRESS, params, listener, null);
    }
}
