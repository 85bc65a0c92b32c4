/*
 * Screen size and dp conversion helpers. getmDisplayMetricsBean reads the metrics through the
 * MyApplication instance and converts both dimensions to dp with px2dip.
 */
package com.lib.utils.myutils.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.entity.DisplayMetricsBean;

/**
 * 屏幕尺寸与单位换算
 */
public class DeviceUtils {

    public static int dip2px(Context context, float dpValue) {
        return ContentData.dip2px(context, dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest: 1080 px at density 2.75 is 392.7, plus 0.5 gives 393.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 应用所在屏幕的尺寸
     */
    public static DisplayMetricsBean getmDisplayMetricsBean() {
        // Needs MyApplication.onCreate to have run, since getInstance is null before that.
        Context context = MyApplication.getInstance();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        DisplayMetricsBean bean = new DisplayMetricsBean();
        bean.setHeightPixels(dm.heightPixels);
        bean.setWidthPixels(dm.widthPixels);
        bean.setHeightDP(px2dip(context, dm.heightPixels));
        bean.setWidthDP(px2dip(context, dm.widthPixels));
        return bean;
    }
}
