/*
 * Builds the GET requests of the logistics screens. Each public method fills RequestParams and a
 * URL from HttpConstants. getRequest then hands them to CommonOkHttpClient with a
 * DisposeDataHandle, which pairs the caller's listener with the class the reply is read into.
 */
package com.vallador.logistics.api;

import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_network.okhttp.CommonOkHttpClient;
import com.vallador.lib_network.okhttp.listener.DisposeDataHandle;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.vallador.lib_network.okhttp.request.CommonRequest;
import com.vallador.lib_network.okhttp.request.RequestParams;
import com.vallador.logistics.moudel.DeliveryCompanyBean;
import com.vallador.logistics.moudel.LogisticsBean;

/**
 * Requests of the logistics screens: an order's parcels, a carrier and the track of a parcel.
 */
public class RequestCenter {

    static class HttpConstants {
        private static final String ROOT_URL = "https://storeapi.shop.example";
        /**
         * ORDER and DELIVERY_COMPANY end in a slash so an id can be appended; order 42 gives
         * ROOT_URL/order/42/logistics.
         */
        public static String ORDER = ROOT_URL + "/order/";
        public static String DELIVERY_COMPANY = ROOT_URL + "/delivery/company/";
        public static String DELIVERY_TRACK = ROOT_URL + "/delivery/track";
    }

    public static void getRequest(String url, RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        CommonOkHttpClient.get(CommonRequest.createGetRequest(url, params), new DisposeDataHandle(listener, clazz));
    }

    //订单的包裹
    public static void getLogisticsList(String orderId, DisposeDataListener listener) {
        RequestParams params = new RequestParams();
        // This is the member id saved at login; when none is saved, the query carries memberId
        // with an empty value.
        params.put("memberId", SharedPreferencesHelper.getSharedPreferences().getString("memberId", ""));
        getRequest(HttpConstants.ORDER + orderId + "/logistics", params, listener, LogisticsBean.class);
    }

    //物流公司
    public static void getLogisticsPhone(String corpCode, DisposeDataListener listener) {
        // The carrier code goes into the path, and no query parameters are passed.
        getRequest(HttpConstants.DELIVERY_COMPANY + corpCode, null, listener, DeliveryCompanyBean.class);
    }

    /**
     * 物流轨迹: the reply is handed on as its raw JSON text.
     */
    public static void getLogisticsDetail(String number, String corpCode, DisposeDataListener listener) {
        RequestParams params = new RequestParams();
        params.put("number", number);
        // Both keys go into the query in this order because RequestParams keeps insertion order; a
        // null number or code is sent as an empty value.
        params.put("corpCode", corpCode);
        getRequest(HttpConstants.DELIVERY_TRACK, params, listener, null);
    }
}
