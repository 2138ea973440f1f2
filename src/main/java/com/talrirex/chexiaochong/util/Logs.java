/*
 * Writes debug log lines under the caller's tag; a null message prints as "null".
 */
package com.talrirex.chexiaochong.util;

import android.util.Log;

/**
 * 日志
 */
public class Logs {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
