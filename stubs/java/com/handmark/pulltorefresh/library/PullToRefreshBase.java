/*
 * Stand-in for Chris Banes' Android-PullToRefresh (handmark) com.handmark.pulltorefresh.library.PullToRefreshBase
 * (no registry serves it). A layout holding the refreshable view: pulling it down at its top (Mode
 * PULL_FROM_START/BOTH) or up at its end (PULL_FROM_END/BOTH) far enough calls the OnRefreshListener2;
 * onRefreshComplete ends the refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final int mTouchSlop;
    private final int mRefreshDistance;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private boolean mIsBeingDragged;
    private boolean mPullFromStart;
    private float mInitialY;
    private float mDownY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The pull needed for a refresh is fixed at 64dp here, where the library ties it to the
        // size of its header layout.
        mRefreshDistance = (int) (64 * getResources().getDisplayMetrics().density);
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Takes only the context, where the library's version also receives the AttributeSet.
     */
    protected abstract T createRefreshableView(Context context);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        // Jumps back at once, where the library scrolls back smoothly.
        scrollTo(0, 0);
    }

    private boolean startDragIfReady(float y) {
        float dy = y - mDownY;
        if (mRefreshing || Math.abs(dy) <= mTouchSlop) {
            return false;
        }
        if (dy > 0 && mMode != Mode.PULL_FROM_END && !mRefreshableView.canScrollVertically(-1)) {
            mPullFromStart = true;
        } else if (dy < 0 && mMode != Mode.PULL_FROM_START && !mRefreshableView.canScrollVertically(1)) {
            mPullFromStart = false;
        } else {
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
                float offset = (event.getY() - mInitialY) / FRICTION;
                offset = mPullFromStart ? Math.max(0, offset) : Math.min(0, offset);
                scrollTo(0, -Math.round(offset));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    int pulled = Math.abs(getScrollY());
                    // Snaps back at once with no loading header shown, where the library animates
                    // to a visible header and keeps it there while refreshing.
                    scrollTo(0, 0);
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled >= mRefreshDistance) {
                        mRefreshing = true;
                        if (mOnRefreshListener2 != null) {
                            if (mPullFromStart) {
                                mOnRefreshListener2.onPullDownToRefresh(this);
                            } else {
                                mOnRefreshListener2.onPullUpToRefresh(this);
                            }
                        }
                    }
                }
                return true;
        }
        return false;
    }
}
