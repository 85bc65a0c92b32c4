/*
 * Adds no behavior to TimePickDialog: each constructor forwards its arguments unchanged and in the
 * same order.
 */
package com.solmerex.www.electriccondition.view;

import android.content.Context;

import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;

/**
 * 日期（时间）选择对话框（与 TimePickDialog 同一个对话框）
 */
public class ECTimePickDialog extends TimePickDialog {

    public ECTimePickDialog(Context context, int theme, boolean isShowDay, boolean isShowTime,
                            float scaleWidth, float scaleHeight) {
        super(context, theme, isShowDay, isShowTime, scaleWidth, scaleHeight);
    }

    /**
     * The longer form also passes month and year flags and a title; which parts show is decided by
     * TimePickDialog.
     */
    public ECTimePickDialog(Context context, int theme, boolean isShowDay, boolean isShowMonth, boolean isShowYear,
                            boolean isShowTime, float scaleWidth, float scaleHeight, String title) {
        super(context, theme, isShowDay, isShowMonth, isShowYear, isShowTime, scaleWidth, scaleHeight, title);
    }
}
