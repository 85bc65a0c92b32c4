/*
 * Thin wrappers over android.util.Log at debug, warning and error level with a caller-chosen tag.
 */
package com.lib.utils.myutils.util;

import android.util.Log;

/**
 * 带 tag 的日志
 */
public class LoggerUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
