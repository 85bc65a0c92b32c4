/*
 * A success message dialog inflated from dialog_suc and sized by DialogSize to the scaled width.
 */
package com.lib.utils.myutils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lib.utils.myutils.R;

/**
 * 成功提示对话框，点对话框外关闭
 */
public class SucDialog extends Dialog {

    public SucDialog(Context context, int theme, String msg, float scaleWidth, float scaleHeight) {
        super(context, theme);
        setContentView(R.layout.dialog_suc);
        ((TextView) findViewById(R.id.suc_text)).setText(msg);
        // Tapping outside closes it, so it needs no button.
        setCanceledOnTouchOutside(true);
        DialogSize.set(this, scaleWidth);
    }
}
