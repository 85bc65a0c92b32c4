/*
 * AppCompat Toolbar that inflates its own layout with a left back area, a centred title and a
 * right area holding text or an icon. The left area finishes the hosting Activity by default, and
 * the public view fields let screens replace listeners or text. setTitle is overridden so a title
 * set through the action bar lands in the centred TextView; setRightTV and setRightBackground fill
 * the right area.
 */
package com.lib.utils.myutils.myviews.titlebar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lib.utils.myutils.R;

/**
 * 标题栏：左侧返回（默认关闭所在界面）、居中标题、右侧文字/图标按钮
 */
public class MyToolbar extends Toolbar {
    public RelativeLayout im_rl_left;// 左侧按钮区
    public RelativeLayout im_rl_right;// 右侧按钮区
    public TextView titleTV;
    public TextView rightTV;
    public ImageView rightIV;

    public MyToolbar(Context context) {
        this(context, null);
    }

    public MyToolbar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_my_toolbar, this, true);
        im_rl_left = (RelativeLayout) findViewById(R.id.im_rl_left);
        im_rl_right = (RelativeLayout) findViewById(R.id.im_rl_right);
        titleTV = (TextView) findViewById(R.id.toolbar_title);
        rightTV = (TextView) findViewById(R.id.toolbar_right_tv);
        rightIV = (ImageView) findViewById(R.id.toolbar_right_iv);
        im_rl_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the context is not an Activity, such as a wrapped context, the tap does
                // nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    /**
     * 界面标题（setSupportActionBar 时传入）显示在居中的标题里，界面自己设了标题（titleTV.setText）时不覆盖
     */
    @Override
    public void setTitle(CharSequence title) {
        // The null check covers calls made during the Toolbar constructor, before the fields are
        // assigned; a title the screen already set is kept.
        if (titleTV != null && titleTV.length() == 0) {
            titleTV.setText(title);
        }
    }

    public void setRightTV(String text, OnClickListener listener) {
        rightTV.setText(text);
        // The listener goes on the whole right area, not only the text, so the tap target is
        // larger.
        im_rl_right.setOnClickListener(listener);
    }

    public void setRightBackground(int resId) {
        rightIV.setBackgroundResource(resId);
        rightIV.setVisibility(VISIBLE);
    }
}
