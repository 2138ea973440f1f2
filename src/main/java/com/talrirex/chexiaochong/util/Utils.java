/*
 * Gathers app-wide helpers: checking and launching other apps, dialing, running work on a new
 * thread, the camera file path, the stored current city and the pinyin initial of a name. The
 * current city is kept as Gson JSON under one key of a private preferences file, so
 * getCurrentCityInfo reads what setCurrentCityInfo last wrote.
 */
package com.talrirex.chexiaochong.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.Gson;
import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.data.bean.CityTreeByCurrentCityBean;

import java.io.File;
import java.nio.charset.Charset;

/**
 * 通用工具
 */
public class Utils {

    private static final String CITY_PREFS = "current_city";
    /**
     * GB2312 level-1 characters are ordered by pinyin; each value is the first position of the
     * initial at the same index of INITIALS.
     */
    private static final int[] GB_BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] INITIALS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    public static boolean appIsAvilible(Context context, String packageName) {
        try {
            // The package manager throws NameNotFoundException when no package by that name is
            // installed, which turns into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void dial(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // The application context is not an activity, so starting an activity from it needs a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getContext().startActivity(intent);
    }

    public static void launchAmapApp(Activity activity, String lat, String lng) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("androidamap://navi?sourceApplication=chexiaochong&lat=" + lat + "&lon=" + lng + "&dev=0"));
        // Setting the package sends the intent only to that one app; if it is not installed,
        // startActivity throws ActivityNotFoundException.
        intent.setPackage("com.autonavi.minimap");
        activity.startActivity(intent);
    }

    public static void launchBaiduApp(Activity activity, String lat, String lng) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("baidumap://map/direction?destination=" + lat + "," + lng + "&coord_type=gcj02&mode=driving"));
        intent.setPackage("com.baidu.BaiduMap");
        activity.startActivity(intent);
    }

    public static void runOnThread(Runnable runnable) {
        // Each call starts its own new thread; nothing pools or joins them.
        new Thread(runnable).start();
    }

    /**
     * The one file that the camera writes a photo to.
     */
    public static File getSaveFile(Context context) {
        // The same path is returned every time, so each new photo replaces the one before it.
        return new File(context.getFilesDir(), "pic.jpg");
    }

    public static boolean isStringEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static CityTreeByCurrentCityBean.CityInfo getCurrentCityInfo(Context context) {
        String json = context.getSharedPreferences(CITY_PREFS, Context.MODE_PRIVATE).getString("city", null);
        // Returns null until a city has been saved.
        return json == null ? null : new Gson().fromJson(json, CityTreeByCurrentCityBean.CityInfo.class);
    }

    public static void setCurrentCityInfo(CityTreeByCurrentCityBean.CityInfo cityInfo, Context context) {
        // commit writes synchronously and blocks until the file is saved.
        context.getSharedPreferences(CITY_PREFS, Context.MODE_PRIVATE).edit()
                .putString("city", new Gson().toJson(cityInfo)).commit();
    }

    /**
     * The pinyin initial of the first character, lower case; a Latin letter is returned as it is
     * and anything else gives "".
     */
    public static String getPinYinHeadChar(String s) {
        if (s == null || s.isEmpty()) {
            return "";
        }
        char c = s.charAt(0);
        if (c < 0x80) {
            return Character.isLetter(c) ? String.valueOf(Character.toLowerCase(c)) : "";
        }
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length < 2) {
            return "";
        }
        // GB2312 bytes minus 160 give row and position, joined as row*100+position; bytes 0xB0
        // 0xA1 give 16*100+1 = 1601, the first bound, and so 'a'.
        int code = ((bytes[0] & 0xff) - 160) * 100 + (bytes[1] & 0xff) - 160;
        // Bound i+1 ends the range of initial i, so GB_BOUNDS needs one entry more than INITIALS;
        // codes outside every range give "".
        for (int i = 0; i < INITIALS.length; i++) {
            if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
                return String.valueOf(INITIALS[i]);
            }
        }
        return "";
    }
}
