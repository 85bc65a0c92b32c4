/*
 * Holder for the screen height and width in pixels and in dp, filled by
 * DeviceUtils.getmDisplayMetricsBean; only the dp width has a getter.
 */
package com.lib.utils.myutils.entity;

/**
 * 屏幕尺寸（像素与 dp）
 */
public class DisplayMetricsBean {
    private int heightPixels;
    private int widthPixels;
    /**
     * The dp values are rounded from pixels by DeviceUtils.px2dip.
     */
    private int heightDP;
    private int widthDP;

    public void setHeightPixels(int heightPixels) {
        this.heightPixels = heightPixels;
    }

    public void setWidthPixels(int widthPixels) {
        this.widthPixels = widthPixels;
    }

    public void setHeightDP(int heightDP) {
        this.heightDP = heightDP;
    }

    public void setWidthDP(int widthDP) {
        this.widthDP = widthDP;
    }

    public int getWidthDP() {
        return widthDP;
    }
}
