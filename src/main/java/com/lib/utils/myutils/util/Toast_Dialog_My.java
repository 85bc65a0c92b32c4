/*
 * Shows a toast in the middle of the screen using the custom my_toast layout, with the message
 * written into its txt_str text view. Each toshow call inflates a fresh layout and builds a new
 * Toast from the context stored at construction, so calls never share a view.
 */
package com.lib.utils.myutils.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.utils.myutils.R;

/**
 * 用自定义布局的 Toast 显示提示（CustomToast 不能用悬浮窗时）
 */
public class Toast_Dialog_My {
    private final Context context;

    public Toast_Dialog_My(Context context) {
        this.context = context;
    }

    public void toshow(String message) {
        // No parent is passed because the inflated view becomes the toast's own root view.
        View layout = LayoutInflater.from(context).inflate(R.layout.my_toast, null);
        TextView txt = V.f(layout, R.id.txt_str);
        txt.setText(message);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
