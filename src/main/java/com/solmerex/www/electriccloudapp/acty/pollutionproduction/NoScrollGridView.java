/*
 * Adds nothing to ChildGridView. Its three constructors pass straight through for creation from
 * code, XML inflation, and XML with a default style.
 */
package com.solmerex.www.electriccloudapp.acty.pollutionproduction;

import android.content.Context;
import android.util.AttributeSet;

import com.solmerex.www.electriccloudapp.view.ChildGridView;

/**
 * 不滚动、展开显示全部条目的 GridView（与 ChildGridView 同一个控件）
 */
public class NoScrollGridView extends ChildGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
