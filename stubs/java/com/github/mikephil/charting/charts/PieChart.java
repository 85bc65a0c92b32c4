// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.List;

/** A pie (or ring, with a hole) chart: each entry a slice, sized by its share of the sum. */
public class PieChart extends PieRadarChartBase<PieData> {

    private boolean mDrawHole = true;
    private boolean mHoleTransparent = false;
    /** Hole radius, in percent of the radius. */
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawSliceText = true;
    private boolean mUsePercentValues = false;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setHoleColorTransparent(boolean enable) {
        mHoleTransparent = enable;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    public boolean isDrawSliceTextEnabled() {
        return mDrawSliceText;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    /**
     * Empty here. The library's pie works out and keeps each slice's angle once its data is set,
     * whereas this stub recomputes the angles through getSlices on every draw, touch and marker
     * lookup.
     */
    @Override
    protected void calcMinMax() {
        // a pie needs only the sum, read from its data set when drawn
    }

    /** Start angle and sweep of each entry's slice, in degrees from the rotation angle. */
    private float[][] getSlices(PieDataSet set) {
        List<Entry> entries = set.getYVals();
        float sum = set.getYValueSum();
        float[][] slices = new float[entries.size()][2];
        float angle = 0f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = sum == 0f ? 0f : Math.abs(entries.get(i).getVal()) / sum * 360f;
            slices[i][0] = angle;
            slices[i][1] = sweep;
            angle += sweep;
        }
        return slices;
    }

    private float getInnerRadius() {
        return mDrawHole ? getRadius() * mHoleRadiusPercent / 100f : 0f;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float radius = getRadius();
        float inner = getInnerRadius();
        float ringRadius = (radius + inner) / 2f;
        RectF oval = new RectF(getCenterX() - ringRadius, getCenterY() - ringRadius,
                getCenterX() + ringRadius, getCenterY() + ringRadius);
        float[][] slices = getSlices(set);
        List<Entry> entries = set.getYVals();
        Paint p = mPaint;
        p.setPathEffect(null);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(radius - inner);
        for (int i = 0; i < slices.length; i++) {
            float sweep = slices[i][1] - set.getSliceSpace();
            if (sweep <= 0f) {
                continue;
            }
            p.setColor(set.getColor(i));
            canvas.drawArc(oval, getRotationAngle() + slices[i][0] + set.getSliceSpace() / 2f, sweep, false, p);
        }
        if (mDrawHole) {
            p.setStyle(Paint.Style.FILL);
            if (!mHoleTransparent) {
                p.setColor(Color.WHITE);
                canvas.drawCircle(getCenterX(), getCenterY(), inner, p);
            }
            float transparent = radius * mTransparentCircleRadiusPercent / 100f;
            if (transparent > inner) {
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(transparent - inner);
                p.setColor(Color.argb(100, 255, 255, 255));
                canvas.drawCircle(getCenterX(), getCenterY(), (transparent + inner) / 2f, p);
            }
        }
        p.setStyle(Paint.Style.FILL);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(dp(11f));
        DecimalFormat format = new DecimalFormat("###,###,##0.0");
        float sum = set.getYValueSum();
        List<String> xVals = mData.getXVals();
        for (int i = 0; i < slices.length; i++) {
            if (slices[i][1] <= 0f) {
                continue;
            }
            float[] pos = getPosition(ringRadius, slices[i][0] + slices[i][1] / 2f);
            Entry e = entries.get(i);
            if (mDrawSliceText && e.getXIndex() >= 0 && e.getXIndex() < xVals.size()) {
                p.setColor(Color.WHITE);
                canvas.drawText(xVals.get(e.getXIndex()), pos[0], pos[1], p);
            }
            if (set.isDrawValuesEnabled()) {
                float value = mUsePercentValues && sum != 0f ? Math.abs(e.getVal()) / sum * 100f : e.getVal();
                p.setColor(set.getValueTextColor());
                canvas.drawText(format.format(value) + (mUsePercentValues ? " %" : ""), pos[0], pos[1] + dp(13f), p);
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        PieDataSet set = mData.getDataSet();
        float distance = distanceToCenter(x, y);
        if (set == null || distance > getRadius() || distance < getInnerRadius()) {
            return null;
        }
        float angle = getAngleForPoint(x, y);
        float[][] slices = getSlices(set);
        for (int i = 0; i < slices.length; i++) {
            if (angle >= slices[i][0] && angle < slices[i][0] + slices[i][1]) {
                return new Highlight(set.getYVals().get(i).getXIndex(), 0);
            }
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight h) {
        PieDataSet set = mData.getDataSet();
        int i = set.getYVals().indexOf(e);
        float[][] slices = getSlices(set);
        return getPosition((getRadius() + getInnerRadius()) / 2f, slices[i][0] + slices[i][1] / 2f);
    }
}
