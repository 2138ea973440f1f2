/*
 * Static helpers for the app's version name, an MD5 hex string through EncryptUtils, and reading a
 * whole assets file as text.
 */
package com.talrirex.chexiaochong.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 应用版本、MD5、assets 读取
 */
public class AndroidUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Lower-case hex, the same as EncryptUtils.encryptMD5ToString.
     */
    public static String md5(String string) {
        return EncryptUtils.encryptMD5ToString(string);
    }

    public static String getStringFormAssets(Context context, String fileName) throws IOException {
        InputStream in = context.getAssets().open(fileName);
        // If open fails it throws before this try, so there is no stream to close.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // All bytes are collected first and decoded once at the end, so a multi-byte character
            // split across two 4096-byte reads still decodes correctly.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
