package com.dorvalix.ft_sort.model.order;

/**
 * Reply of a payment request: what the payment plug-in or page is given.
 */
public class AppPayOrderBean {
    /**
     * A single string, handed on unchanged. It stays null when the reply lacks it.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
