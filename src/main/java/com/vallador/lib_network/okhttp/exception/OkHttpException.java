package com.vallador.lib_network.okhttp.exception;

/**
 * A failed request: the error code and the message to show.
 */
public class OkHttpException extends Exception {
    private final int ecode;
    private final String emsg;

    /**
     * ecode is an HTTP status or one of the negative codes in CommonOkHttpClient. emsg is the text
     * shown to the user.
     */
    public OkHttpException(int ecode, String emsg) {
        super(emsg);
        this.ecode = ecode;
        this.emsg = emsg;
    }

    public int getEcode() {
        return ecode;
    }

    public String getEmsg() {
        return emsg;
    }
}
