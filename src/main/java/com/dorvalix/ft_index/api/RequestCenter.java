/*
 * Static helpers that turn a URL, query parameters and optional headers into a request through
 * CommonRequest and send it with CommonOkHttpClient. Each call wraps the caller's listener in a
 * DisposeDataHandle together with either a response class or a file path. The index-page calls
 * fill in the endpoint and parameters and delegate to these helpers.
 */
package com.dorvalix.ft_index.api;

import com.vallador.lib_network.okhttp.CommonOkHttpClient;
import com.vallador.lib_network.okhttp.listener.DisposeDataHandle;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.vallador.lib_network.okhttp.request.CommonRequest;
import com.vallador.lib_network.okhttp.request.RequestParams;
import com.dorvalix.ft_index.bean.IndexBean;
import com.dorvalix.ft_index.bean.SecKillProductBean;

public class RequestCenter {
    public static void getRequest(String url, RequestParams params, DisposeDataListener dataListener, Class<?> clazz) {
        CommonOkHttpClient.get(CommonRequest.createGetRequest(url, params), new DisposeDataHandle(dataListener, clazz));
    }
    /**
     * Same as the basic GET, but builds with createGetRequest2 so headerParams can be attached.
     */
    public static void getRequest(String url, RequestParams params, DisposeDataListener dataListener, Class<?> clazz,RequestParams headerParams) {
        CommonOkHttpClient.get(CommonRequest.createGetRequest2(url, params,headerParams), new DisposeDataHandle(dataListener, clazz));
    }

    public static void postRequest(String url, RequestParams params, DisposeDataListener dataListener, Class<?> clazz) {
        CommonOkHttpClient.post(CommonRequest.createPostRequest(url, params), new DisposeDataHandle(dataListener, clazz));
    }

    /**
     * Uses the header-aware GET builder; the handle gets a file path instead of a response class.
     */
    public static void downLoadRequest(String url, RequestParams params, DisposeDataListener dataListener, String filePath, RequestParams headerParams){
        CommonOkHttpClient.downloadFile(CommonRequest.createGetRequest2(url, params,headerParams), new DisposeDataHandle(dataListener, filePath));
    }

    public static void getIndexPlate2(String storeId, DisposeDataListener listener) {
        RequestParams params = new RequestParams();
        params.put("storeId", storeId);
        getRequest(HttpConstants.INDEX_PLATELISTV2, params, listener, IndexBean.class);
    }

    public static void getSaleLimit(DisposeDataListener listener) {

        // Sends no query parameters.
        getRequest(HttpConstants.INDEX_SALE_LIMIT, null, listener, SecKillProductBean.class);
    }

    public static void getDownLoadFile(String url, DisposeDataListener listener) {
        RequestParams headerParams = new RequestParams();
        // Connection: close asks the server to close the connection after this response instead of
        // keeping it open for reuse.
        headerParams.put("Connection", "close");
        downLoadRequest(url, null, listener, null,headerParams);
    }

    /**
     * Endpoints are concatenated onto ROOT_URL once, when the class is initialized.
     */
    static class HttpConstants {
        private static final String ROOT_URL = "https://api.store.example";
        public static String INDEX_PLATELISTV2 = ROOT_URL + "/index/plateListV2";
        public static String INDEX_SALE_LIMIT = ROOT_URL + "/saleLimit/list";
    }
}
