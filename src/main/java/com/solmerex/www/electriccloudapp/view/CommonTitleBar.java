/*
 * Title bar with no behaviour of its own; its three constructors only forward to ECCommonTitleBar,
 * so layouts in this package can use this name for the same control.
 */
package com.solmerex.www.electriccloudapp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solmerex.www.electriccondition.view.ECCommonTitleBar;

/**
 * 公共标题栏（与 ECCommonTitleBar 同一个控件）
 */
public class CommonTitleBar extends ECCommonTitleBar {

    public CommonTitleBar(Context context) {
        super(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
