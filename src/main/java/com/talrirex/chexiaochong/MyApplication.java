package com.talrirex.chexiaochong;

import android.app.Application;
import android.content.Context;

import com.talrirex.chexiaochong.preference.UserPreference;

/**
 * 应用入口，保存全局的上下文、定位和城市
 */
public class MyApplication extends Application {

    private static MyApplication sInstance;

    /**
     * The last located position, 0 until a location arrives.
     */
    public static double LAT;
    public static double LNG;
    /**
     * The chosen or located city.
     */
    public static String cityCode;
    public static String cityName;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static Context getContext() {
        return sInstance;
    }

    /**
     * A fresh snapshot of the stored user on every call.
     */
    public static UserPreference getPref() {
        return new UserPreference(sInstance);
    }
}
