/*
 * Finds resource ids by name at runtime in the app's own package; getIdentifier returns 0 when no
 * id or layout has that name.
 */
package com.lib.utils.myutils.util;

import android.content.Context;

/**
 * 按名字取资源 id
 */
public class MResource {

    public static int getIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getLayoutIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
