/*
 * Holds the class name of the last activity passed to setMyError, which MyApplication reads when
 * logging an uncaught exception; it is empty until first set.
 */
package com.lib.utils.myutils.myerror;

import android.app.Activity;

/**
 * 记下当前界面，未捕获的异常日志里注明出错的界面
 */
public class MyErroUtil {
    private static String errorActivity = "";

    public static void setMyError(Activity activity) {
        errorActivity = activity.getClass().getName();
    }

    public static String getErrorActivity() {
        return errorActivity;
    }
}
