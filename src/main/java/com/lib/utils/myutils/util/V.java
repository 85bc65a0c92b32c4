/*
 * Generic findViewById shortcuts that return the found view already typed as the caller's
 * variable. Because of erasure the cast is checked at the call site, so a wrong target type fails
 * there with ClassCastException.
 */
package com.lib.utils.myutils.util;

import android.app.Activity;
import android.view.View;

/**
 * findViewById 的简写，返回调用处需要的控件类型
 */
public class V {

    public static <T extends View> T f(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    public static <T extends View> T f(View view, int id) {
        return (T) view.findViewById(id);
    }
}
