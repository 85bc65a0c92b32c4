/*
 * ListView that, on every touch it sees, asks its parent not to intercept, so its own scrolling
 * takes precedence over an enclosing scrollable container.
 */
package com.solmerex.www.electriccloudapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 放在可滚动父控件中的 ListView：触摸时由自己处理滑动
 */
public class TouchListView extends ListView {

    public TouchListView(Context context) {
        super(context);
    }

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Repeated on each intercept check, including ACTION_DOWN, so the request holds again for
        // each new gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }
}
