package com.talrirex.chexiaochong.util;

import java.util.regex.Pattern;

/**
 * 字符串判断与格式化
 */
public class StringUtils {

    private static final Pattern LPNO = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]$");
    private static final Pattern VIN = Pattern.compile("^[A-HJ-NPR-Z0-9]{17}$");
    private static final Pattern ENGINE = Pattern.compile("^[A-Z0-9]{6,20}$");
    private static final Pattern PASS = Pattern.compile("^[A-Za-z0-9]{6,12}$");

    public static boolean isEmptyOrNull(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * "--" for a missing or zero value, also a zero that carries its unit ("0KM/H"), otherwise the
     * value itself.
     */
    public static String formateTriping(String s) {
        if (isEmptyOrNull(s) || "null".equals(s)) {
            return "--";
        }
        try {
            if (Double.parseDouble(s.replaceAll("[^0-9.]+$", "")) == 0) {
                return "--";
            }
        } catch (NumberFormatException e) {
            // not a number: shown as it is
        }
        return s;
    }

    /**
     * "未知" for a missing value.
     */
    public static String formateUnknow(String s) {
        return isEmptyOrNull(s) || "null".equals(s) ? "未知" : s;
    }

    /**
     * 车牌号：省份简称、字母，再加 5 或 6 位
     */
    public static boolean isLpno(String s) {
        return s != null && LPNO.matcher(s.toUpperCase()).matches();
    }

    /**
     * 车辆识别代码：17 位，不含 I、O、Q
     */
    public static boolean isVin(String s) {
        return s != null && VIN.matcher(s.toUpperCase()).matches();
    }

    /**
     * 发动机号：6 到 20 位数字和字母
     */
    public static boolean isEngine(String s) {
        return s != null && ENGINE.matcher(s.toUpperCase()).matches();
    }

    /**
     * 密码：6 到 12 位数字和字母
     */
    public static boolean isPass(String s) {
        return s != null && PASS.matcher(s).matches();
    }
}
