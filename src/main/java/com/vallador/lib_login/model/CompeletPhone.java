/*
 * Request body holding only the phone number, posted as JSON.
 */
package com.vallador.lib_login.model;

/**
 * 完善手机号的请求报文
 */
public class CompeletPhone {
    private String phone;

    public CompeletPhone(String phone) {
        this.phone = phone;
    }
}
