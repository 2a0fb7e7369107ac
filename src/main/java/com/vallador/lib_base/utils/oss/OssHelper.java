package com.vallador.lib_base.utils.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.vallador.lib_network.okhttp.CommonOkHttpClient;

import okhttp3.HttpUrl;

/**
 * Uploads local files to the shop's object storage bucket and tells the listener how each upload
 * went, on the main thread. Like every other request, uploads follow the shop.server setting:
 * when it names another host, that host carries them as an HTTP proxy (the SDK keeps its own
 * endpoint, since it puts no bucket in the path of an IP address endpoint).
 */
public class OssHelper {
    private static final String ENDPOINT = "http://oss-cn-shanghai.aliyuncs.com";
    private static final String BUCKET = "uploads";
    private static final String ACCESS_KEY_ID = "shop-app";
    private static final String ACCESS_KEY_SECRET = "shop-app-secret";

    /**
     * Every callback is posted here because the SDK calls them on its own threads.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final OSS mOss;
    /**
     * Read when each event runs, not when the upload starts, so a listener set or cleared later
     * takes effect. While it is null, events are dropped.
     */
    private OnUploadListener mUploadListener;

    public OssHelper(Context context) {
        ClientConfiguration conf = new ClientConfiguration();
        // Off, so the endpoint host is resolved by the system rather than by the SDK.
        conf.setHttpDnsEnable(false);
        HttpUrl server = HttpUrl.get(CommonOkHttpClient.serverUrl(ENDPOINT));
        if (!server.host().equals(HttpUrl.get(ENDPOINT).host())) {
            conf.setProxyHost(server.host());
            conf.setProxyPort(server.port());
        }
        // Uses the application context so the client does not hold on to an activity.
        mOss = new OSSClient(context.getApplicationContext(), ENDPOINT,
                new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET), conf);
    }

    public void setUploadListener(OnUploadListener uploadListener) {
        mUploadListener = uploadListener;
    }

    public void upload(String localPath, String objectKey) {
        // objectKey is the object's name in the bucket; putting an existing key replaces that
        // object.
        PutObjectRequest put = new PutObjectRequest(BUCKET, objectKey, localPath);
        put.setProgressCallback((request, currentSize, totalSize) -> mHandler.post(() -> {
            if (mUploadListener != null) {
                mUploadListener.onProgress(request, currentSize, totalSize);
            }
        }));
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                mHandler.post(() -> {
                    if (mUploadListener != null) {
                        mUploadListener.onSuccess(request, result);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                mHandler.post(() -> {
                    if (mUploadListener != null) {
                        mUploadListener.onFailure(request, clientException, serviceException);
                    }
                });
            }
        });
    }
}
