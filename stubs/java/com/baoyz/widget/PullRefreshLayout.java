/*
 * Stand-in for baoyz's com.baoyz.widget.PullRefreshLayout (no registry serves it).
 * Holds one content view; pulling it down when it is at its top, far enough, starts refreshing and calls
 * the OnRefreshListener; setRefreshing(false) ends it.
 */
package com.baoyz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final float FRICTION = 2.0f;

    private final int mTouchSlop;
    private final int mRefreshDistance;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mIsBeingDragged;
    private float mDownY;
    private float mInitialY;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        if (!refreshing) {
            scrollTo(0, 0);
        }
    }

    private boolean startDragIfReady(float y) {
        View target = getChildCount() > 0 ? getChildAt(0) : null;
        if (mRefreshing || y - mDownY <= mTouchSlop || (target != null && target.canScrollVertically(-1))) {
            return false;
        }
        mIsBeingDragged = true;
        mInitialY = y;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    startDragIfReady(event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && !startDragIfReady(event.getY())) {
                    return true;
                }
                scrollTo(0, -Math.round(Math.max(0, (event.getY() - mInitialY) / FRICTION)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    int pulled = Math.abs(getScrollY());
                    // The content snaps back at once, even when a refresh starts. The library
                    // instead animates it and keeps it pulled down with a spinning indicator while
                    // refreshing. This stub draws no indicator at all.
                    scrollTo(0, 0);
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled >= mRefreshDistance) {
                        mRefreshing = true;
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    }
                }
                return true;
        }
        return false;
    }
}
