/*
 * Loading dialog built with a theme: it inflates the loading layout, sets the message text and
 * then sizes the window by scaleWidth through DialogSize.
 */
package com.lib.utils.myutils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lib.utils.myutils.R;

/**
 * 加载中对话框：转圈与说明文字
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme, String msg, float scaleWidth, float scaleHeight) {
        super(context, theme);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.loading_text)).setText(msg);
        DialogSize.set(this, scaleWidth);
    }
}
