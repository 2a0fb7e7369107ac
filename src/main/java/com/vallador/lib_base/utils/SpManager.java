/*
 * Stores the signed-in user's profile strings and a few app flags in the preferences returned by
 * SharedPreferencesHelper. Each value sits under a literal key that its getter and setter both
 * spell out. String getters return an empty string and boolean getters return false when their key
 * is absent. clearLoginInfo blanks the login keys that the getters read, then posts a sticky
 * "logout" event on the default EventBus once every write has been committed.
 */
package com.vallador.lib_base.utils;

import org.greenrobot.eventbus.EventBus;

public class SpManager {

    public static String getMemberId() {
        String memberId = SharedPreferencesHelper.getSharedPreferences().getString("memberId", "");
        return memberId;
    }

    /**
     * Each key gets its own edit and blocking commit, so the values are written one after another
     * rather than in one batch. "refundEdit", "refundInfo" and "isFirst" are left as they are.
     * Because the event is sticky, a subscriber that registers later still receives the "logout"
     * string.
     */
    public static void clearLoginInfo() {
        SharedPreferencesHelper.getSharedPreferences().edit().putBoolean("isLogin", false).commit();
        SharedPreferencesHelper.getSharedPreferences().edit().putString("userId", "").commit();
        SharedPreferencesHelper.getSharedPreferences().edit().putString("nickName", "").commit();
        SharedPreferencesHelper.getSharedPreferences().edit().putString("phone", "").commit();
        SharedPreferencesHelper.getSharedPreferences().edit().putString("userPhoto", "").commit();
        SharedPreferencesHelper.getSharedPreferences().edit().putString("sex", "").commit();
        SharedPreferencesHelper.getSharedPreferences().edit().putString("memberId", "").commit();
        SharedPreferencesHelper.getSharedPreferences().edit().putString("platform", "").commit();
        SharedPreferencesHelper.getSharedPreferences().edit().putString("username", "").commit();
        SharedPreferencesHelper.getSharedPreferences().edit().putString("token", "").commit();
        //注销成功状态
        EventBus.getDefault().postSticky("logout");

    }

    public static String getUserId() {
        String userId = SharedPreferencesHelper.getSharedPreferences().getString("userId", "");
        return userId;
    }

    public static String getNickName() {
        String nickName = SharedPreferencesHelper.getSharedPreferences().getString("nickName", "");
        return nickName;
    }

    /**
     * Reads the "phone" key, the same one that clearLoginInfo blanks.
     */
    public static String getMobile() {
        String mobile = SharedPreferencesHelper.getSharedPreferences().getString("phone", "");
        return mobile;
    }

    public static String getUserPhoto() {
        String userPhoto = SharedPreferencesHelper.getSharedPreferences().getString("userPhoto", "");
        return userPhoto;
    }

    public static String getSex() {
        String sex = SharedPreferencesHelper.getSharedPreferences().getString("sex", "");
        return sex;
    }

    public static String getPlatform() {
        String platform = SharedPreferencesHelper.getSharedPreferences().getString("platform", "");
        return platform;
    }


    public static String getUsername() {
        String username = SharedPreferencesHelper.getSharedPreferences().getString("username", "");
        return username;
    }

    public static String getToken() {
        String token = SharedPreferencesHelper.getSharedPreferences().getString("token", "");
        return token;
    }

    public static void setRefundEdit(boolean bl) {
        SharedPreferencesHelper.getSharedPreferences().edit().putBoolean("refundEdit", bl).commit();
    }

    public static boolean getRefundEdit() {
        return SharedPreferencesHelper.getSharedPreferences().getBoolean("refundEdit", false);
    }

    public static void setRefundInfo(String info) {
        SharedPreferencesHelper.getSharedPreferences().edit().putString("refundInfo", info).commit();
    }

    public static String getRefundInfo() {
        String refundInfo = SharedPreferencesHelper.getSharedPreferences().getString("refundInfo", "");
        return refundInfo;
    }

    /**
     * Utils.checkIsLogin reads this same "isLogin" key directly, so the value set here decides
     * whether it starts the login flow.
     */
    public static void setIsLogin(boolean login) {
        SharedPreferencesHelper.getSharedPreferences().edit().putBoolean("isLogin", login).commit();
    }

    public static boolean getIsLogin() {
        return SharedPreferencesHelper.getSharedPreferences().getBoolean("isLogin", false);
    }

    public static void setIsFirst(boolean first) {
        SharedPreferencesHelper.getSharedPreferences().edit().putBoolean("isFirst", first).commit();
    }

    /**
     * Defaults to false, so a fresh install reads false until setIsFirst(true) has been called.
     */
    public static boolean getIsFirst() {
        return SharedPreferencesHelper.getSharedPreferences().getBoolean("isFirst", false);
    }

}
