/*
 * Builds the login module's requests and sends them through CommonOkHttpClient, as form posts or
 * JSON posts, each with a DisposeDataListener whose callbacks arrive on the main thread. Every
 * call here passes a null class, so onSuccess receives the raw reply body as a String.
 */
package com.vallador.lib_login.api;

import com.vallador.lib_network.okhttp.CommonOkHttpClient;
import com.vallador.lib_network.okhttp.listener.DisposeDataHandle;
import com.vallador.lib_network.okhttp.listener.DisposeDataListener;
import com.vallador.lib_network.okhttp.request.CommonRequest;
import com.vallador.lib_network.okhttp.request.RequestParams;

/**
 * 登录模块网络请求中心
 */
public class RequestCenter {
    /**
     * des 密钥的地址（登录页用自己的 OkHttpClient 直接请求）
     */
    public static final String DESKEY = CommonOkHttpClient.serverUrl(HttpConstants.ROOT_URL + "/login/desKey");
    /**
     * 校验规则（手机号的取位下标）的地址
     */
    public static final String CHECK_INDEX = CommonOkHttpClient.serverUrl(HttpConstants.ROOT_URL + "/login/checkIndex");

    /**
     * 根据参数发送 post 请求（表单）
     */
    public static void postRequest(String url, RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        // A null clazz makes CommonOkHttpClient hand over the body unparsed; a class makes it
        // parse with Gson and fail with JSON_ERROR when that gives nothing.
        CommonOkHttpClient.post(CommonRequest.createPostRequest(url, params), new DisposeDataHandle(listener, clazz));
    }

    /**
     * 根据参数发送 post 请求（JSON 报文）
     */
    public static void postRequestForJson(String url, String json, DisposeDataListener listener, Class<?> clazz) {
        CommonOkHttpClient.post(CommonRequest.createPostRequestForJson(url, json), new DisposeDataHandle(listener, clazz));
    }

    /**
     * 发送短信验证码；phoneOrNum 为手机号，非大陆号码为“区号#手机号”
     */
    public static void verifyCode(String checkCode, String phoneOrNum, DisposeDataListener listener) {
        RequestParams params = new RequestParams();
        params.put("checkCode", checkCode);
        params.put("phone", phoneOrNum);
        // Sent as a form body with the fields checkCode and phone; the phone value goes out as
        // given, including the area-code form.
        postRequest(HttpConstants.ROOT_URL + "/login/verifyCode", params, listener, null);
    }

    /**
     * 手机号验证码登录（JSON 报文），应答为原始 JSON
     */
    public static void login(String json, DisposeDataListener listener) {
        postRequestForJson(HttpConstants.ROOT_URL + "/login/phoneLogin", json, listener, null);
    }

    /**
     * 完善手机号（JSON 报文），应答 data 为会员 id
     */
    public static void completionPhone(String userId, String verifyCode, String json, DisposeDataListener listener) {
        // userId and verifyCode are joined into the path and query as given, while the JSON body
        // carries the phone.
        String url = HttpConstants.ROOT_URL + "/member/" + userId + "/completionPhone?verifyCode=" + verifyCode;
        postRequestForJson(url, json, listener, null);
    }

    /**
     * 网络请求的地址
     */
    static class HttpConstants {
        /**
         * 接口根地址
         */
        private static final String ROOT_URL = "https://storeapi.example";
    }
}
