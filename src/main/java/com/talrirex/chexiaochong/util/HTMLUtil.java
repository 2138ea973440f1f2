package com.talrirex.chexiaochong.util;

/**
 * HTML 转义
 */
public class HTMLUtil {

    /**
     * Turns escaped entities back into the characters they stand for, so escaped tags are tags
     * again.
     */
    public static String rollbackReplaceTag(String html) {
        if (html == null) {
            return "";
        }
        return html.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&nbsp;", " ")
                .replace("&amp;", "&");
    }
}
