/*
 * Scroller that ignores the requested duration and always animates over mDuration milliseconds, so
 * a ViewPager driven by it pages at a fixed speed.
 */
package com.solmerex.www.electriccloudapp.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定翻页时长的 Scroller（用于 ViewPager 轮播）
 */
public class FixedSpeedScroller extends Scroller {
    /**
     * 1500 ms by default; setmDuration changes it only for scrolls started afterwards.
     */
    private int mDuration = 1500;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is dropped; both overloads use mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public void setmDuration(int time) {
        mDuration = time;
    }
}
