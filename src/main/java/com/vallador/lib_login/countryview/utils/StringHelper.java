/*
 * Delegates the mobile number check to the shared StringHelper in lib_base.
 */
package com.vallador.lib_login.countryview.utils;

/**
 * 登录页的手机号校验（区号另选，号码只能是数字）
 */
public class StringHelper {

    public static boolean isMobile(String phone) {
        return com.vallador.lib_base.utils.StringHelper.isMobile(phone);
    }
}
