/*
 * Writes error-level log lines under one fixed tag; a null message appears as "null".
 */
package com.talrirex.chexiaochong.util;

import android.util.Log;

/**
 * 日志
 */
public class LoggerUtil {

    private static final String TAG = "chexiaochong";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
