/*
 * A ListView that measures tall enough to show all its rows at once, so it can sit inside a
 * scrolling parent; touch handling stays ListView's own.
 */
package com.solmerex.www.electriccloudapp.view.excel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoscrollListView extends ListView {

    public NoscrollListView(Context context) {
        super(context);

    }

    public NoscrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public NoscrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The oversized AT_MOST height is shifted to fit MeasureSpec's 30-bit size field.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
