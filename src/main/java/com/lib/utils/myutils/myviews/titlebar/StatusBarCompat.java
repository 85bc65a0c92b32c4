/*
 * Looks up colorPrimaryDark in the activity's theme and, if the theme defines it, paints the
 * status bar that colour; otherwise the status bar is left unchanged.
 */
package com.lib.utils.myutils.myviews.titlebar;

import android.app.Activity;
import android.util.TypedValue;

/**
 * 状态栏颜色与主题的 colorPrimaryDark 一致
 */
public class StatusBarCompat {

    public static void compat(Activity activity) {
        TypedValue value = new TypedValue();
        if (activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimaryDark, value, true)) {
            activity.getWindow().setStatusBarColor(value.data);
        }
    }
}
