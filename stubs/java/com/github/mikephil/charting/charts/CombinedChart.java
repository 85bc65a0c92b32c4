// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineDataSet;

/** Bars and lines over the same x slots: bars drawn first, lines over them. */
public class CombinedChart extends BarLineChartBase<CombinedData> {

    private boolean mDrawBarShadow = false;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Draws a grey full-height bar behind each bar. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    @Override
    protected boolean isCenteredInSlots() {
        return true;
    }

    @Override
    protected void drawData(Canvas canvas) {
        if (mData.getBarData() != null) {
            drawBarDataSets(canvas, mData.getBarData().getDataSets(), mDrawBarShadow);
        }
        if (mData.getLineData() != null) {
            for (LineDataSet set : mData.getLineData().getDataSets()) {
                drawLineDataSet(canvas, set);
            }
        }
    }
}
