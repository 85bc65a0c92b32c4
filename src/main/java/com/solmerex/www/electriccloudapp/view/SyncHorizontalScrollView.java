/*
 * Scroll container that copies each of its scroll changes onto one linked view set through
 * setScrollView, keeping, for example, a table header aligned with its body.
 */
package com.solmerex.www.electriccloudapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lib.utils.myutils.myviews.ScrollViewCustom;

/**
 * 横向滚动时带动另一个滚动条同步滚动（表头与表体）
 */
public class SyncHorizontalScrollView extends ScrollViewCustom {
    private View mView;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mView != null) {
            // Copies the absolute x and y; with no linked view set, only this container scrolls.
            mView.scrollTo(l, t);
        }
    }

    /**
     * 设置跟它联动的 view
     */
    public void setScrollView(View view) {
        mView = view;
    }
}
