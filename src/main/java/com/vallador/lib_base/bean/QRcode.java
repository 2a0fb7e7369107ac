package com.vallador.lib_base.bean;

/**
 * What the scanner read, posted to the screen that asked for it.
 */
public class QRcode {
    /**
     * The result is held as read, and no format is checked here.
     */
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
