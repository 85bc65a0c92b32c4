/*
 * ScrollView that calls a listener whenever a scroll change leaves the bottom of its first child
 * in view, which screens use to load more table rows.
 */
package com.lib.utils.myutils.myviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滚动到底部时回调的 ScrollView（表格加载更多）
 */
public class ScrollBottomScrollView extends ScrollView {

    public interface ScrollBottomListener {
        void scrollBottom();
    }

    private ScrollBottomListener scrollBottomListener;

    public ScrollBottomScrollView(Context context) {
        super(context);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollBottomListener(ScrollBottomListener scrollBottomListener) {
        this.scrollBottomListener = scrollBottomListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        // Bottom means scroll offset plus visible height reaches the child's height, e.g. 700 +
        // 300 >= 1000; each scroll event at the bottom fires again, so the listener may be called
        // several times in a row.
        if (scrollBottomListener != null && child != null && t + getHeight() >= child.getMeasuredHeight()) {
            scrollBottomListener.scrollBottom();
        }
    }
}
