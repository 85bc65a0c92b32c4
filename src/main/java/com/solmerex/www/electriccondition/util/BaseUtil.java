/*
 * Zero-padding helpers for building compact date strings.
 */
package com.solmerex.www.electriccondition.util;

import com.solmerex.www.electriccloudapp.entity.TimeData;

public class BaseUtil {

    /**
     * 补足两位，如 "5" -> "05"
     */
    public static String getTwoString(String value) {
        // Pads only a value shorter than two characters: "" gives "0", "123" stays, null throws
        // NullPointerException.
        return value.length() < 2 ? "0" + value : value;
    }

    /**
     * 8 位日期字符串 yyyyMMdd
     */
    public static String getTime8Str(TimeData time) {
        // Month "3" and day "15" give the year followed by "0315".
        return time.getYear() + getTwoString(time.getMonth()) + getTwoString(time.getDay());
    }
}
