/*
 * Reports whether a string is null or has zero length; a string of only spaces counts as not
 * empty.
 */
package com.lib.utils.myutils.util;

/**
 * 字符串判空
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
