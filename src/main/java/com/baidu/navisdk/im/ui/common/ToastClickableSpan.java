/*
 * A clickable text span that shows its stored text in a short toast when tapped, and draws the
 * linked text in blue with no underline.
 */
package com.baidu.navisdk.im.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

public class ToastClickableSpan extends ClickableSpan {
    private Context context;
    private String text = "";

    public ToastClickableSpan(Context context, String text) {
        this.text = text;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call applies the default link colour and underline first, so the two setters
        // after it override those defaults.
        super.updateDrawState(ds);
        ds.setColor(Color.BLUE);//设置链接的颜色
        ds.setUnderlineText(false);//设置链接是否显示下划线
    }
}
