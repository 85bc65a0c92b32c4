// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/** A radar (spider web) chart: a spoke for each x value, each data set a polygon over the spokes. */
public class RadarChart extends PieRadarChartBase<RadarData> {

    private XAxis mXAxis = new XAxis();
    private YAxis mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
    private int mWebColor = Color.rgb(122, 122, 122);
    private int mWebColorInner = Color.rgb(122, 122, 122);

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    /** Colour of the spokes. */
    public void setWebColor(int color) {
        mWebColor = color;
    }

    /** Colour of the rings between the spokes. */
    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    @Override
    protected void calcMinMax() {
        mYAxis.calculate(mData.getYMin(), mData.getYMax());
    }

    private float getSliceAngle() {
        return 360f / Math.max(1, mData.getXValCount());
    }

    private float getDistance(float value) {
        float range = mYAxis.mAxisMaximum - mYAxis.mAxisMinimum;
        return (value - mYAxis.mAxisMinimum) / range * getRadius();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        int count = mData.getXValCount();
        if (count == 0) {
            return;
        }
        float slice = getSliceAngle();
        Paint p = mPaint;
        p.setPathEffect(null);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(dp(1f));
        p.setColor(mWebColor);
        for (int i = 0; i < count; i++) {
            float[] end = getPosition(getRadius(), i * slice);
            canvas.drawLine(getCenterX(), getCenterY(), end[0], end[1], p);
        }
        // The spokes and rings are drawn fully opaque in this stub, while the library applies a
        // web alpha to them (150 by default).
        p.setColor(mWebColorInner);
        for (float v : mYAxis.getLabelValues()) {
            float d = getDistance(v);
            for (int i = 0; i < count; i++) {
                float[] a = getPosition(d, i * slice);
                float[] b = getPosition(d, (i + 1) * slice);
                canvas.drawLine(a[0], a[1], b[0], b[1], p);
            }
        }
        for (RadarDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getYVals();
            if (entries.isEmpty()) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float[] pos = getPosition(getDistance(e.getVal()), e.getXIndex() * slice);
                if (i == 0) {
                    path.moveTo(pos[0], pos[1]);
                } else {
                    path.lineTo(pos[0], pos[1]);
                }
            }
            path.close();
            // This stub fills every non-empty set at alpha 60, while the library fills a radar
            // data set only when that set's draw-filled flag is on, which is off by default.
            p.setStyle(Paint.Style.FILL);
            p.setColor(set.getColor());
            p.setAlpha(60);
            canvas.drawPath(path, p);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(dp(2f));
            p.setColor(set.getColor());
            canvas.drawPath(path, p);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            p.setStyle(Paint.Style.FILL);
            p.setColor(mXAxis.getTextColor());
            p.setTextSize(dp(mXAxis.getTextSize()));
            p.setTextAlign(Paint.Align.CENTER);
            List<String> xVals = mData.getXVals();
            for (int i = 0; i < count; i++) {
                float[] pos = getPosition(getRadius() + dp(10f), i * slice);
                canvas.drawText(xVals.get(i) == null ? "" : xVals.get(i), pos[0], pos[1] + dp(4f), p);
            }
        }
        if (mYAxis.isEnabled() && mYAxis.isDrawLabelsEnabled()) {
            p.setStyle(Paint.Style.FILL);
            p.setColor(mYAxis.getTextColor());
            p.setTextSize(dp(mYAxis.getTextSize()));
            p.setTextAlign(Paint.Align.LEFT);
            for (float v : mYAxis.getLabelValues()) {
                float[] pos = getPosition(getDistance(v), 0f);
                canvas.drawText(mYAxis.getFormattedLabel(v), pos[0] + dp(2f), pos[1], p);
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        int count = mData.getXValCount();
        if (count == 0 || distanceToCenter(x, y) > getRadius() + dp(10f)) {
            return null;
        }
        float slice = getSliceAngle();
        int xIndex = Math.round(getAngleForPoint(x, y) / slice) % count;
        float touched = distanceToCenter(x, y);
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        List<RadarDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            Entry e = sets.get(i).getEntryForXIndex(xIndex);
            if (e == null || !sets.get(i).isHighlightEnabled()) {
                continue;
            }
            float d = Math.abs(getDistance(e.getVal()) - touched);
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best < 0 ? null : new Highlight(xIndex, best);
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight h) {
        return getPosition(getDistance(e.getVal()), e.getXIndex() * getSliceAngle());
    }
}
