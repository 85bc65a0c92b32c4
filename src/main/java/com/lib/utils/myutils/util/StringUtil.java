/*
 * String checks and left padding. format adds fill characters until the length is reached and
 * leaves longer strings unchanged, e.g. format("123", 2, '0') stays "123".
 */
package com.lib.utils.myutils.util;

/**
 * 字符串工具（DateUtil 用）
 */
public class StringUtil {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 左侧用 fill 补足到 length 位，如 format("5", 2, '0') 为 "05"
     */
    public static String format(String str, int length, char fill) {
        StringBuilder sb = new StringBuilder();
        for (int i = str.length(); i < length; i++) {
            sb.append(fill);
        }
        return sb.append(str).toString();
    }
}
