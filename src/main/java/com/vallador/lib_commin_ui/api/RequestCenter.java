/*
 * Central place for the common screens' GET calls. Each public method picks a URL under ROOT_URL
 * and the bean class that the reply is turned into, then hands both to CommonOkHttpClient, with a
 * DisposeDataHandle that carries the listener.
 */
package com.vallador.lib_commin_ui.api;

import com.vallador.lib_base.bean.ShareTemplet;
import com.vallador.lib_commin_ui.bean.AppInfoBean;
import com.vallador.lib_network.okhttp.CommonOkHttpClient;
import com.vallador.lib_network.okhttp.listener.DisposeDataHandle;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.vallador.lib_network.okhttp.request.CommonRequest;
import com.vallador.lib_network.okhttp.request.RequestParams;

/**
 * Requests shared by the common screens: the share template and the current app version.
 */
public class RequestCenter {

    static class HttpConstants {
        private static final String ROOT_URL = "https://api.shop.example";
        public static String SHARE_TEMPLET = ROOT_URL + "/share/templet";
        public static String APP_VERSION = ROOT_URL + "/app/version";
    }

    /**
     * Builds the GET from url and params and lets DisposeDataHandle deliver the reply, parsed into
     * mClass, to listener; both public requests here pass null params.
     */
    public static void getRequest(String url, RequestParams params, DisposeDataListener listener, Class<?> mClass) {
        CommonOkHttpClient.get(CommonRequest.createGetRequest(url, params), new DisposeDataHandle(listener, mClass));
    }

    /**
     * 分享模板: the product and store link templates
     */
    public static void getTemplet(DisposeDataListener listener) {
        getRequest(HttpConstants.SHARE_TEMPLET, null, listener, ShareTemplet.class);
    }

    /**
     * 当前版本
     */
    public static void appVersion(DisposeDataListener listener) {
        getRequest(HttpConstants.APP_VERSION, null, listener, AppInfoBean.class);
    }
}
