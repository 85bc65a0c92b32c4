/*
 * ToastDialog subclass whose Builder changes only the type created: create makes a TipToastDialog
 * with the MyDialog style and fills it through the shared build step, so coloured text comes from
 * setMessageStr with a colour.
 */
package com.solmerex.www.electriccloudapp.view;

import android.content.Context;

import com.solmerex.www.electriccloudapp.R;

/**
 * 告警提示对话框（内容可带颜色），与 ToastDialog 同一个对话框
 */
public class TipToastDialog extends ToastDialog {

    public TipToastDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends ToastDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public TipToastDialog create() {
            TipToastDialog dialog = new TipToastDialog(context, R.style.MyDialog);
            build(dialog);
            return dialog;
        }
    }
}
