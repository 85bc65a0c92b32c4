/*
 * A message dialog built from dialog_error with an OK button and an optional Cancel button, sized
 * by DialogSize. Both buttons start with a listener that only dismisses; the fields are public, so
 * callers can replace that listener afterwards. setData changes the message when the dialog is
 * reused.
 */
package com.lib.utils.myutils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lib.utils.myutils.R;

/**
 * 提示对话框：内容、确定按钮，可带取消按钮；两个按钮默认都关闭对话框，调用方可改写
 */
public class ErrorDialog extends Dialog {
    public TextView de_title;// 提示内容
    public Button btn_ok;
    public Button btn_cancel;

    public ErrorDialog(Context context, int theme, String msg, float scaleWidth, float scaleHeight) {
        // The Cancel button is shown by default.
        this(context, theme, msg, scaleWidth, scaleHeight, true);
    }

    /**
     * @param showCancel false 时只有确定按钮
     */
    public ErrorDialog(Context context, int theme, String msg, float scaleWidth, float scaleHeight, boolean showCancel) {
        super(context, theme);
        setContentView(R.layout.dialog_error);
        de_title = (TextView) findViewById(R.id.de_title);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        de_title.setText(msg);
        // GONE rather than INVISIBLE, so the hidden Cancel button takes no room in the layout.
        btn_cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        btn_ok.setOnClickListener(dismiss);
        btn_cancel.setOnClickListener(dismiss);
        DialogSize.set(this, scaleWidth);
    }

    public void setData(String msg) {
        de_title.setText(msg);
    }
}
