/*
 * Background view that inflates the ec_form_bg layout and keeps handles to four child views, two
 * on the left and two on the right, so callers can show or hide them together. Every constructor
 * runs init, so the handles are set before setViewVisiable can be called, and each constructor
 * casts the context to Activity.
 */
package com.solmerex.www.electriccondition.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.hbydjc.R;

public class ECFormBGView extends LinearLayout {
    private Activity activity;
    private View view_left_drak, view_left_light, view_right_drak, view_right_light;

    public ECFormBGView(Context context) {
        super(context);
        activity = (Activity) context;
        init(context);
    }

    public ECFormBGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        init(context);
    }

    public ECFormBGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        init(context);
    }

    public void init(Context context) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ec_form_bg, this);
        view_left_drak = V.f(this, R.id.view_left_drak);
        view_left_light = V.f(this, R.id.view_left_light);
        view_right_drak = V.f(this, R.id.view_right_drak);
        view_right_light = V.f(this, R.id.view_right_light);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE and
     * applies the same value to all four views.
     */
    public void setViewVisiable(int ishidden){
        view_left_drak.setVisibility(ishidden);
        view_left_light.setVisibility(ishidden);
        view_right_drak.setVisibility(ishidden);
        view_right_light.setVisibility(ishidden);
    }
}
