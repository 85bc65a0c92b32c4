/*
 * Sets a dialog window's width to 600 times scaleWidth and lets its height wrap the content; for
 * example scaleWidth 1.5 gives 900 pixels.
 */
package com.lib.utils.myutils.dialog;

import android.app.Dialog;
import android.view.WindowManager;

/**
 * 对话框宽度：按 720 像素宽的设计稿取 600，乘以屏幕的宽度比例
 */
class DialogSize {

    static void set(Dialog dialog, float scaleWidth) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (600 * scaleWidth);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
    }
}
