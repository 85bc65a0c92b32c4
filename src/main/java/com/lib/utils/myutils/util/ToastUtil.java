/*
 * Static shortcuts that show a system toast built from the given context and text; show and
 * showShort both use the short duration, and showLong uses the long one.
 */
package com.lib.utils.myutils.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 系统提示
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
