/*
 * Callbacks through which an upload reports progress as it goes and then its outcome; a failure
 * carries the client-side and the service-side exception as the OSS SDK hands them over.
 */
package com.vallador.lib_base.utils.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Hears how an upload of OssHelper goes, on the main thread.
 */
public interface OnUploadListener {
    void onSuccess(PutObjectRequest request, PutObjectResult result);

    void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);

    /**
     * Sizes are byte counts as the SDK reports them; currentSize / totalSize is the fraction done.
     */
    void onProgress(PutObjectRequest request, long currentSize, long totalSize);
}
