/*
 * ListView for use inside a ScrollView that adds nothing to NoscrollListView; its constructors
 * only pass their arguments on, so it behaves exactly like that class.
 */
package com.solmerex.www.electriccloudapp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solmerex.www.electriccloudapp.view.excel.NoscrollListView;

/**
 * 放在 ScrollView 中的 ListView：展开显示全部条目（与 NoscrollListView 同一个控件）
 */
public class ListViewForScrollView extends NoscrollListView {

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
