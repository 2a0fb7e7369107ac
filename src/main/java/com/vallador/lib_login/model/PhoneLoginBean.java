/*
 * Phone login request body; serialised by field name, it gives the keys verifyCode and phone.
 */
package com.vallador.lib_login.model;

/**
 * 手机号登录的请求报文：验证码和手机号
 */
public class PhoneLoginBean {
    private String verifyCode;
    private String phone;

    public PhoneLoginBean(String verifyCode, String phone) {
        this.verifyCode = verifyCode;
        this.phone = phone;
    }
}
