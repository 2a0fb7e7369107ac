/*
 * Builds this module's store and member requests and hands them to the shared OkHttp client. Each
 * endpoint method fills a RequestParams, composes its URL from HttpConstants.ROOT_URL and passes
 * everything to one of three generic senders. Those senders wrap the caller's listener and the
 * expected response class in a DisposeDataHandle. Results therefore reach the caller only through
 * that listener, never through a return value.
 */
package com.dorvalix.ft_my.api;

import com.vallador.lib_base.utils.SharedPreferencesHelper;
import com.vallador.lib_network.okhttp.CommonOkHttpClient;
import com.vallador.lib_network.okhttp.listener.DisposeDataHandle;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.vallador.lib_network.okhttp.request.CommonRequest;
import com.vallador.lib_network.okhttp.request.RequestParams;
import com.dorvalix.ft_my.model.DefaultShopBean;
import com.dorvalix.ft_my.model.HistoryShopBean;
import com.dorvalix.ft_my.model.NearbyShopBean;

/**
 * 网络请求中心
 */
public class RequestCenter {

    /**
     * 根据参数发送所有post请求
     */
    public static void postRequest(String url, RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // CommonRequest turns the parameter set into a post request. Callers may pass a null
        // clazz, as updateUserInfo does.
        CommonOkHttpClient.post(CommonRequest.createPostRequest(url, params), new DisposeDataHandle(listener, clazz));
    }

    /**
     * 根据参数发送post请求（JSON报文）
     */
    public static void postRequestForJson(String url, String json, DisposeDataListener listener, Class<?> clazz) {
        // This variant takes a ready JSON string as the body in place of a RequestParams.
        CommonOkHttpClient.post(CommonRequest.createPostRequestForJson(url, json), new DisposeDataHandle(listener, clazz));
    }

    /**
     * 根据参数发送所有get请求
     */
    public static void getRequest(String url, RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // params may be null, as getCurrentStore and upload pass it.
        CommonOkHttpClient.get(CommonRequest.createGetRequest(url, params), new DisposeDataHandle(listener, clazz));
    }

    /**
     * 发送获取默认门店 请求
     */
    public static void getDefaultStore(String latitude, String longitude, DisposeDataListener listener){
        // 创建请求报文的实体参数类
        RequestParams params = new RequestParams();
        // Coordinates are sent as the caller's strings, with no parsing or checking here.
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        // DEFAULT_SHOP resolves to ROOT_URL + "/store/select", and the reply is expected as a
        // DefaultShopBean.
        getRequest(HttpConstants.DEFAULT_SHOP, params, listener, DefaultShopBean.class);
    }

    /**
     * 发送获取当前门店 请求
     */
    public static void getCurrentStore(String storeId, DisposeDataListener listener){
        // The store id travels as a path segment, so no params are sent; the reply uses the same
        // DefaultShopBean type as the default-store call.
        getRequest(HttpConstants.ROOT_URL + "/store/default/" + storeId, null, listener, DefaultShopBean.class);
    }

    /**
     * 发送历史门店 请求
     */
    public static void getHistoryStore(String userId, int pageNum, int pageSize, DisposeDataListener listener){
        // 创建请求报文的实体参数类
        RequestParams params = new RequestParams();
        // The paging ints are converted to strings for put, so pageNum 2 is stored as "2".
        params.put("pageNum",  "" + pageNum);
        params.put("pageSize", "" + pageSize);
        // userId is appended to the path, while paging values go in params.
        getRequest(HttpConstants.ROOT_URL + "/store/getHistoryStoreInfo/" + userId, params, listener, HistoryShopBean.class);
    }

    /**
     * 发送获取附近门店列表 请求
     */
    public static void getNearStore(String key, String latitude, String longitude, int pageNum, int pageSize, DisposeDataListener listener){
        // 创建请求报文的实体参数类
        RequestParams params = new RequestParams();
        // All five values are stored as text; pageNum and pageSize are stringified the same way as
        // in the history call.
        params.put("key",  key);
        params.put("latitude",  latitude);
        params.put("longitude",  longitude);
        params.put("pageNum",  "" + pageNum);
        params.put("pageSize",  "" + pageSize);

        // This URL equals HttpConstants.NEAR_SHOP but is built inline.
        getRequest(HttpConstants.ROOT_URL + "/store/list", params, listener, NearbyShopBean.class);

    }

    /**
     * 选择门店
     */
    public static void selectStore(String storeId, String memberId, DisposeDataListener listener){
        // 创建请求报文的实体参数类
        RequestParams params = new RequestParams();
        // storeId goes into the URL path and memberId into the post parameters.
        params.put("memberId", memberId);

        postRequest(HttpConstants.ROOT_URL + "/store/selectStore/" + storeId, params, listener, DefaultShopBean.class);

    }


    /**
     * 修改个人信息
     */
    public static void updateUserInfo(String imgUrl, String nickName, DisposeDataListener listener){
        // The member id is read from shared preferences under "userId" and falls back to an empty
        // string when none is stored.
        String memberId = SharedPreferencesHelper.getSharedPreferences().getString("userId", "");
        // 创建请求报文的实体参数类
        RequestParams params = new RequestParams();
        params.put("avatar",  imgUrl);
        params.put("nickName", nickName);
        // No response class is given, so the listener receives the reply without a model type.
        postRequest(HttpConstants.ROOT_URL + "/member/" + memberId + "/changeMember", params, listener, null);

    }

    /**
     * 上传
     */
    public static void upload(DisposeDataListener listener){
        // This is a get request with no params and no response class.
        getRequest(HttpConstants.ROOT_URL + "/alioss/upload", null, listener, null);

    }

    /**
     * 网络请求的地址
     */
    static class HttpConstants {
        /**
         * 接口根地址
         */
        private static final String ROOT_URL = "https://storeapi.example";
        /**
         * 默认门店的地址
         */
        private static final String DEFAULT_SHOP = ROOT_URL + "/store/select";
        /**
         * 选择门店的地址
         */
        private static final String SELECT_SHOP = ROOT_URL + "/store/select";
        /**
         * 附近门店的地址
         */
        private static final String NEAR_SHOP = ROOT_URL + "/store/list";

    }
}
