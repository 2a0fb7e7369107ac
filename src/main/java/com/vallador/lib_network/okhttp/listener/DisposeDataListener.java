package com.vallador.lib_network.okhttp.listener;

import com.vallador.lib_network.okhttp.exception.OkHttpException;

/**
 * Result of one request, called on the main thread.
 */
public interface DisposeDataListener {
    /**
     * The object's type follows the class given to the request's DisposeDataHandle, so receivers
     * cast it.
     */
    void onSuccess(Object responseObj);

    void onFailure(OkHttpException e);
}
