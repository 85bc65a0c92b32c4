/*
 * Reads and writes one int under a fixed key in a private preferences file.
 */
package com.solmerex.www.electriccondition.util;

import android.content.Context;

/**
 * 主题色序号（ColorConfig 各数组的下标），存于共享参数
 */
public class ColorUtil {
    private static final String SPF_NAME = "colorStyle";
    private static final String KEY = "color";

    public static int getColor(Context context) {
        // Returns 0 until saveColor has run once, so the first theme is index 0.
        return context.getSharedPreferences(SPF_NAME, Context.MODE_PRIVATE).getInt(KEY, 0);
    }

    public static void saveColor(Context context, int index) {
        // commit writes synchronously on the calling thread; its boolean result is ignored.
        context.getSharedPreferences(SPF_NAME, Context.MODE_PRIVATE).edit().putInt(KEY, index).commit();
    }
}
