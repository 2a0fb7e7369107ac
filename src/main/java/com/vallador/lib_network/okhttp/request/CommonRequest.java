/*
 * Turns a url plus RequestParams into OkHttp requests: a GET with query and optional headers, a
 * form POST, or a JSON POST; CommonOkHttpClient's interceptor may still redirect the url when
 * sending.
 */
package com.vallador.lib_network.okhttp.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the requests that CommonOkHttpClient sends. Params may be null.
 */
public class CommonRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static Request createGetRequest(String url, RequestParams params) {
        return createGetRequest2(url, params, null);
    }

    /**
     * A GET with query params and header params.
     */
    public static Request createGetRequest2(String url, RequestParams params, RequestParams headers) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url; addQueryParameter
        // encodes each key and value.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(builder.build()).get();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.urlParams.entrySet()) {
                // header() replaces an earlier header of the same name rather than adding a second
                // one.
                request.header(entry.getKey(), entry.getValue());
            }
        }
        return request.build();
    }

    public static Request createPostRequest(String url, RequestParams params) {
        // Null or empty params give an empty form body; the POST is still sent.
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }

    public static Request createPostRequestForJson(String url, String json) {
        // A null json is sent as an empty body with the JSON content type.
        return new Request.Builder().url(url).post(RequestBody.create(JSON, json == null ? "" : json)).build();
    }
}
