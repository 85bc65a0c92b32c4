/*
 * Empty-state placeholder: both constructors inflate view_no_data into this LinearLayout and
 * nothing else happens, so showing or hiding it is up to the caller.
 */
package com.solmerex.www.electriccloudapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.solmerex.www.electriccloudapp.R;

/**
 * 无数据时显示的提示
 */
public class NoDataView extends LinearLayout {

    public NoDataView(Context context) {
        super(context);
        init(context);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_no_data, this);
    }
}
