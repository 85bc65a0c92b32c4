/*
 * HorizontalScrollView that reports where a scroll came to rest. The caller starts the checks with
 * startScrollerTask when the finger lifts; a Runnable then compares scrollX every 100 ms and
 * reposts itself while the value keeps changing. Once two checks match, it calls onScrollStoped
 * and then one of the left-edge, right-edge or middle callbacks.
 */
package com.lib.utils.myutils.myviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动停止时回调停在左端、右端还是中间的 HorizontalScrollView
 */
public class ScrollViewCustom extends HorizontalScrollView {

    public interface OnScrollStopListner {
        void onScrollToLeftEdge();

        void onScrollToRightEdge();

        void onScrollToMiddle();

        void onScrollStoped();
    }

    private static final int CHECK_DELAY = 100;
    private OnScrollStopListner onScrollStopListner;
    /**
     * Position seen at the previous check; equal values 100 ms apart mean the scroll has stopped.
     */
    private int lastScrollX;

    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            if (lastScrollX != getScrollX()) {// 还在滚动，稍后再看
                lastScrollX = getScrollX();
                postDelayed(scrollerTask, CHECK_DELAY);
                return;
            }
            // Without a listener the checks simply end.
            if (onScrollStopListner == null) {
                return;
            }
            onScrollStopListner.onScrollStoped();
            View child = getChildAt(0);
            if (getScrollX() == 0) {
                onScrollStopListner.onScrollToLeftEdge();
            } else if (child != null && getScrollX() + getWidth() >= child.getMeasuredWidth()) {
                onScrollStopListner.onScrollToRightEdge();
            } else {
                onScrollStopListner.onScrollToMiddle();
            }
        }
    };

    public ScrollViewCustom(Context context) {
        super(context);
    }

    public ScrollViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollStopListner(OnScrollStopListner onScrollStopListner) {
        this.onScrollStopListner = onScrollStopListner;
    }

    /**
     * 手指抬起后开始检查滚动是否停止
     */
    public void startScrollerTask() {
        lastScrollX = getScrollX();
        // The first check waits 100 ms, so a fling that is still moving is seen as scrolling.
        postDelayed(scrollerTask, CHECK_DELAY);
    }
}
