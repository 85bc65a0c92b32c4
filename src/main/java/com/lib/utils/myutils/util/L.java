/*
 * Logs messages at error, warning, debug and info level under the fixed tag "myutils".
 */
package com.lib.utils.myutils.util;

import android.util.Log;

/**
 * 日志
 */
public class L {
    private static final String TAG = "myutils";

    public static void errorLog(String msg) {
        Log.e(TAG, msg);
    }

    public static void warnLog(String msg) {
        Log.w(TAG, msg);
    }

    public static void deBugLog(String msg) {
        Log.d(TAG, msg);
    }

    public static void showLog(String msg) {
        Log.i(TAG, msg);
    }
}
