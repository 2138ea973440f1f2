/*
 * Loads the stored user session from the private preferences file named by NAME. The constructor
 * copies each key into the public field of the same name, so each instance is a snapshot. Later
 * edits to the file, including those made by the two static clearing helpers, do not change an
 * instance that was already built, so callers need a new instance to see fresh values.
 */
package com.talrirex.chexiaochong.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息，字段名即存储的键名
 */
public class UserPreference {

    private static final String NAME = "user_preference";

    public String userId;
    public String userType;
    public String vehicleId;
    public String lpno;
    public String deviceId;
    public String newToken;
    public String vipLevel;
    public String phone;
    public String headImgURL;
    public String userName;
    /**
     * null when no session is stored.
     */
    public String token;

    public UserPreference(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        // Every key except token defaults to an empty string when it is absent.
        userId = sp.getString("userId", "");
        userType = sp.getString("userType", "");
        vehicleId = sp.getString("vehicleId", "");
        lpno = sp.getString("lpno", "");
        deviceId = sp.getString("deviceId", "");
        newToken = sp.getString("newToken", "");
        vipLevel = sp.getString("vipLevel", "");
        phone = sp.getString("phone", "");
        headImgURL = sp.getString("headImgURL", "");
        userName = sp.getString("userName", "");
        token = sp.getString("token", null);
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 退出登录时清除用户信息
     */
    public static void clearUsePre(Context context) {
        // commit writes synchronously, so the file is empty when this returns, but instances built
        // earlier keep their old field values.
        getSharedPreferences(context).edit().clear().commit();
    }

    /**
     * 清除绑定的车辆
     */
    public static void clearMyVehiclePre(Context context) {
        // Only the three vehicle keys are removed; the user, phone and token keys stay.
        getSharedPreferences(context).edit()
                .remove("lpno")
                .remove("deviceId")
                .remove("vehicleId")
                .commit();
    }
}
