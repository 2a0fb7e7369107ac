/*
 * get and post both go through send, which parses the body once as a JSON envelope, checks its
 * success flag before the HTTP status, and then delivers either the raw string or a Gson bean;
 * downloadFile instead streams the body into the handle's mSource path. All three share one static
 * OkHttpClient whose interceptor points every request at the server named by the shop.server
 * property, and every listener call is posted through one main-looper Handler.
 */
package com.vallador.lib_network.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallador.lib_network.okhttp.exception.OkHttpException;
import com.vallador.lib_network.okhttp.listener.DisposeDataHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the requests built by CommonRequest and hands every reply to its DisposeDataHandle on the
 * main thread: a bean parsed with Gson, the raw JSON when no class is given, or the saved file.
 * A reply whose "success" is false, an HTTP error or a network failure reaches onFailure.
 */
public class CommonOkHttpClient {
    private static final int TIME_OUT = 30;
    /**
     * Negative so they cannot clash with HTTP status codes, which fail also passes as the code.
     */
    public static final int NETWORK_ERROR = -1;
    public static final int JSON_ERROR = -2;
    public static final int OTHER_ERROR = -3;

    /**
     * OkHttp runs callbacks on its own threads; posting here moves every listener call to the main
     * thread.
     */
    private static final Handler mDeliveryHandler = new Handler(Looper.getMainLooper());
    private static final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .addInterceptor(chain -> {
                Request request = chain.request();
                // Requests built from unresolved urls are still redirected here, because the
                // property is read again for every request.
                return chain.proceed(request.newBuilder().url(serverUrl(request.url())).build());
            })
            .build();

    /**
     * With the system property "shop.server" set (e.g. http://127.0.0.1:8090), every request goes
     * to that server, keeping its path and query; otherwise the url is left as it is.
     */
    public static String serverUrl(String url) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url.
        return serverUrl(HttpUrl.get(url)).toString();
    }

    private static HttpUrl serverUrl(HttpUrl url) {
        String server = System.getProperty("shop.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl base = HttpUrl.get(server);
        // Only scheme, host and port come from the property and any path in it is dropped, so a
        // request to /login/phoneLogin keeps that path and its query.
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    public static Call get(Request request, DisposeDataHandle handle) {
        return send(request, handle);
    }

    public static Call post(Request request, DisposeDataHandle handle) {
        return send(request, handle);
    }

    public static Call downloadFile(Request request, DisposeDataHandle handle) {
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(handle, NETWORK_ERROR, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A handle built with a class has no mSource, so it fails here; closing the
                // response frees its connection.
                if (!response.isSuccessful() || handle.mSource == null) {
                    response.close();
                    fail(handle, OTHER_ERROR, "文件下载失败");
                    return;
                }
                File file = new File(handle.mSource);
                // Try-with-resources closes both streams even when copying fails; an existing file
                // at the path is overwritten.
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                } catch (IOException e) {
                    fail(handle, OTHER_ERROR, "文件下载失败");
                    return;
                }
                mDeliveryHandler.post(() -> handle.mListener.onSuccess(file));
            }
        });
        return call;
    }

    private static Call send(Request request, DisposeDataHandle handle) {
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(handle, NETWORK_ERROR, "网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it, so the text is read once and reused
                // for both the envelope check and the bean.
                String body = response.body() == null ? "" : response.body().string();
                JsonObject envelope = null;
                try {
                    JsonElement json = JsonParser.parseString(body);
                    // Arrays and primitives leave envelope null, so only a JSON object's success
                    // flag is checked.
                    envelope = json.isJsonObject() ? json.getAsJsonObject() : null;
                } catch (RuntimeException ignored) {
                    // not JSON: handed on as it is when no class is asked for
                }
                // Checked before the HTTP status: a 500 reply with success false reports its
                // errMsg with OTHER_ERROR, not code 500; a missing or null errMsg gives the
                // generic message.
                if (envelope != null && envelope.has("success") && !envelope.get("success").getAsBoolean()) {
                    JsonElement msg = envelope.get("errMsg");
                    fail(handle, OTHER_ERROR, msg == null || msg.isJsonNull() ? "请求失败" : msg.getAsString());
                    return;
                }
                if (!response.isSuccessful()) {
                    fail(handle, response.code(), "服务器错误（" + response.code() + "）");
                    return;
                }
                Object result = body;
                if (handle.mClass != null) {
                    try {
                        // Gson returns null for an empty body and throws on malformed JSON; both
                        // end as JSON_ERROR.
                        result = new Gson().fromJson(body, handle.mClass);
                    } catch (RuntimeException e) {
                        result = null;
                    }
                    if (result == null) {
                        fail(handle, JSON_ERROR, "数据解析失败");
                        return;
                    }
                }
                // result is reassigned above, so the lambda captures this final copy.
                Object delivered = result;
                mDeliveryHandler.post(() -> handle.mListener.onSuccess(delivered));
            }
        });
        return call;
    }

    private static void fail(DisposeDataHandle handle, int code, String msg) {
        mDeliveryHandler.post(() -> handle.mListener.onFailure(new OkHttpException(code, msg)));
    }
}
