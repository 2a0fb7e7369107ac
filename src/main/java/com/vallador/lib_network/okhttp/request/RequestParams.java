package com.vallador.lib_network.okhttp.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query, form or header parameters of one request, kept in the order they were put.
 */
public class RequestParams {
    /**
     * Insertion order makes query, form or header fields come out in the order they were put.
     */
    public final Map<String, String> urlParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null) {
            // A null key is dropped and a null value kept as empty, so the builders never get a
            // null.
            urlParams.put(key, value == null ? "" : value);
        }
    }
}
