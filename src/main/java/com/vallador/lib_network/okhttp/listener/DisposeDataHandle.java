package com.vallador.lib_network.okhttp.listener;

/**
 * The listener of a request with what its reply becomes: a bean of mClass (the raw JSON when it is
 * null), or a file saved at mSource.
 */
public class DisposeDataHandle {
    public DisposeDataListener mListener;
    public Class<?> mClass;
    public String mSource;

    /**
     * This is used by get and post. A null clazz delivers the raw body string.
     */
    public DisposeDataHandle(DisposeDataListener listener, Class<?> clazz) {
        mListener = listener;
        mClass = clazz;
    }

    /**
     * This is used by downloadFile. source is the path of the file the body is written to.
     */
    public DisposeDataHandle(DisposeDataListener listener, String source) {
        mListener = listener;
        mSource = source;
    }
}
