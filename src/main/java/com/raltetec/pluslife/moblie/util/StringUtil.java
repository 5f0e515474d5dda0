/*
 * Static string checks: blankness and a numeric dotted-version comparison.
 */
package com.raltetec.pluslife.moblie.util;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * null、空串或只有空白
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 版本比较：version 是否比 other 新，逐段比较数字（1.0.10 比 1.0.9 新）；
     * 不是点分数字的版本号（如 "null"）不算新
     */
    public static boolean v2v(String version, String other) {
        String pattern = "\\d+(\\.\\d+)*";
        if (version == null || other == null || !version.matches(pattern) || !other.matches(pattern)) {
            return false;
        }
        String[] a = version.split("\\.");
        String[] b = other.split("\\.");
        // Missing segments count as 0, so "1.0" and "1.0.0" are equal and give false; the first
        // differing segment decides, as in 1.2 against 1.10 where 2 < 10 gives false.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? Long.parseLong(a[i]) : 0;
            long y = i < b.length ? Long.parseLong(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
