/*
 * Stand-in for StatusBarUtil (com.jaeger.library): only setColor(Activity, int), which its one
 * caller (OrderFragment) uses; it hands on to the app's own util.StatusBarUtil.
 */
package com.jaeger.library;

import android.app.Activity;

public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        com.talrirex.chexiaochong.util.StatusBarUtil.setColor(activity, color);
    }
}
