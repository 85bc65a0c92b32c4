/*
 * A progress dialog shown during API requests, using the MyDialog style and dialog_loading_new
 * layout; setContent changes its text.
 */
package com.lib.utils.myutils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lib.utils.myutils.R;

/**
 * 接口请求时的刷新框
 */
public class LoadingDialogNew extends Dialog {
    private final TextView contentTV;

    public LoadingDialogNew(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_loading_new);
        contentTV = (TextView) findViewById(R.id.loading_new_text);
        // Touching outside does not close it; the back key still can.
        setCanceledOnTouchOutside(false);
    }

    public void setContent(String content) {
        contentTV.setText(content);
    }
}
