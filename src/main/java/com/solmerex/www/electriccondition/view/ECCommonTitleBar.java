/*
 * Custom title bar that inflates its own layout and shows a title, a back button that finishes the
 * hosting activity, and a right slot holding either an image button or a text button. Constructors
 * read an optional title from XML, then init finds the children and paints them from the current
 * color scheme. Callers fill the right slot with one of the setRight methods, and later calls
 * override the visibility and listeners set by earlier ones.
 */
package com.solmerex.www.electriccondition.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.utils.myutils.app.MyApplication;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccondition.color.ColorConfig;
import com.solmerex.www.electriccondition.util.ColorUtil;

/**
 * 公共标题栏
 */
public class ECCommonTitleBar extends LinearLayout implements View.OnClickListener {
    /**
     * Set by casting the constructor's context, so inflating this view with a context that is not
     * an Activity throws ClassCastException.
     */
    private Activity activity;
    private ImageView iv_fanhui, iv_home;
    private TextView tv_title;
    private View line_bottom;
    private TextView btn_declare;
    private LinearLayout linear_main;

    public ECCommonTitleBar(Context context) {
        super(context);
        activity = (Activity) context;
        init(context);
    }

    public ECCommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        // The title is read before init but applied after it, because tv_title is only found
        // during init; a null result keeps the layout's own title.
        String headText = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar).getString(0);
        init(context);
        if (headText != null) {
            tv_title.setText(headText.toString());
        }
    }

    public ECCommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        String headText = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar).getString(0);
        init(context);
        if (headText != null) {
            tv_title.setText(headText.toString());
        }
    }

    /**
     * Every child field stays null until these lookups run. iv_home starts invisible, so the right
     * slot stays empty until a setRight call.
     */
    public void init(Context context) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(com.solmerex.www.hbydjc.R.layout.view_ec_common_titlebar, this);
        iv_fanhui = (ImageView) findViewById(com.solmerex.www.hbydjc.R.id.iv_fanhui);
        tv_title = (TextView) findViewById(com.solmerex.www.hbydjc.R.id.tv_title);
        line_bottom = findViewById(com.solmerex.www.hbydjc.R.id.line_bottom);
        iv_home = (ImageView) findViewById(com.solmerex.www.hbydjc.R.id.iv_home);
        btn_declare = (TextView) findViewById(com.solmerex.www.hbydjc.R.id.btn_declare);
        linear_main = (LinearLayout) findViewById(com.solmerex.www.hbydjc.R.id.linear_main);
        iv_fanhui.setOnClickListener(this);
        iv_home.setOnClickListener(this);
        iv_home.setVisibility(INVISIBLE);
        setColor();
    }

    /**
     * Back finishes the hosting activity, and the home branch passes an activity name string to
     * closeOhterActivity. After setRight, iv_home clicks go to the caller's listener instead of
     * this switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.solmerex.www.hbydjc.R.id.iv_fanhui:
                activity.finish();
                break;
            case com.solmerex.www.hbydjc.R.id.iv_home:
                MyApplication.getInstance().closeOhterActivity("ElectricConditionMainActivity");
                break;
        }
    }

    public void setTitleText(String text) {
        tv_title.setText(text);
    }

    public void setColor() {
        // The scheme index picks the same slot in three parallel ColorConfig arrays, so it must be
        // in range for all of them; index 1 picks element 1 of each.
        int index = ColorUtil.getColor(getContext());

        line_bottom.setBackgroundColor(ColorConfig.LINE_COLOR[index]);
        linear_main.setBackgroundColor(ColorConfig.HOME_TITLE_BG[index]);
        tv_title.setTextColor(ColorConfig.HOME_TITLE_TEXT[index]);
    }

    public void setRight(int resId, OnClickListener listener) {
        iv_home.setBackgroundResource(com.solmerex.www.hbydjc.R.color.touming);
        iv_home.setImageResource(resId);
        iv_home.setOnClickListener(listener);
        // Padding is in raw pixels, not dp, so the icon's inset varies with screen density.
        iv_home.setPadding(10, 10, 10, 10);
        iv_home.setVisibility(VISIBLE);
    }

    public void setRightText(String text, OnClickListener listener) {
        iv_home.setVisibility(INVISIBLE);
        btn_declare.setVisibility(VISIBLE);
        btn_declare.setBackgroundResource(com.solmerex.www.hbydjc.R.color.touming);
        btn_declare.setText(text);
        btn_declare.setOnClickListener(listener);
    }

    /**
     * Shows the text button with whatever text it already has and only swaps its listener.
     */
    public void setRight1(OnClickListener listener) {
        iv_home.setVisibility(INVISIBLE);
        btn_declare.setVisibility(VISIBLE);
        btn_declare.setOnClickListener(listener);
    }

    /**
     * Same as setRightText except that the button's background is left as it is.
     */
    public void setRight2(String text, OnClickListener listener) {
        iv_home.setVisibility(INVISIBLE);
        btn_declare.setVisibility(VISIBLE);
        btn_declare.setText(text);
        btn_declare.setOnClickListener(listener);
    }

    /**
     * Hides only the image button; a text button shown by an earlier call stays visible.
     */
    public void setRightNull() {
        iv_home.setVisibility(INVISIBLE);
    }

}
