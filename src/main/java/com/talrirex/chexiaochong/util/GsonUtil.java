/*
 * Converts between JSON text and objects through one Gson instance that every call shares.
 */
package com.talrirex.chexiaochong.util;

import com.google.gson.Gson;

/**
 * JSON 解析
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
