/*
 * TextView that opens a system AlertDialog with its current full text whenever it is tapped. The
 * listener is set in init, so a later setOnClickListener replaces this behaviour.
 */
package com.solmerex.www.electriccloudapp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 显示不下的长文字：点击后弹出完整内容
 */
public class PopupTextView extends TextView {

    public PopupTextView(Context context) {
        super(context);
        init();
    }

    public PopupTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getContext()).setMessage(getText()).show();
            }
        });
    }
}
