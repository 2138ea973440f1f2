package com.talrirex.chexiaochong.util;

/**
 * 图片文件
 */
public class BitmapUtil {

    /**
     * The extension after the last dot, without the dot; "" when there is none.
     */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return dot > slash ? path.substring(dot + 1) : "";
    }
}
