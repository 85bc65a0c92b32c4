/*
 * Same-named subclass in the excel package that only forwards both constructors, so it behaves
 * exactly like the view package's SyncHorizontalScrollView.
 */
package com.solmerex.www.electriccloudapp.view.excel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 表格的横向同步滚动条（与 view.SyncHorizontalScrollView 同一个控件）
 */
public class SyncHorizontalScrollView extends com.solmerex.www.electriccloudapp.view.SyncHorizontalScrollView {

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
