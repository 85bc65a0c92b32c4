// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/** A y axis (left or right): its range, worked out from the data it serves unless set, and its labels. */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    private boolean mStartAtZero = true;
    private boolean mShowOnlyMinMax = false;
    /** Space above the highest value, in percent of the range. */
    private float mSpaceTop = 10f;
    private float mCustomAxisMax = Float.NaN;
    private float mCustomAxisMin = Float.NaN;
    private YAxisValueFormatter mValueFormatter;

    /** The range in force, set by calculate(). */
    public float mAxisMaximum = 0f;
    public float mAxisMinimum = 0f;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency dependency) {
        this.mAxisDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    /** @param force true: exactly count labels, evenly spread from the minimum to the maximum */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public boolean isForceLabelsEnabled() {
        return mForceLabels;
    }

    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    public boolean isStartAtZeroEnabled() {
        return mStartAtZero;
    }

    public void setShowOnlyMinMax(boolean enabled) {
        mShowOnlyMinMax = enabled;
    }

    public boolean isShowOnlyMinMaxEnabled() {
        return mShowOnlyMinMax;
    }

    /** @param percent space above the highest value, in percent of the whole range */
    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public float getSpaceTop() {
        return mSpaceTop;
    }

    public void setAxisMaxValue(float max) {
        mCustomAxisMax = max;
    }

    public void setAxisMinValue(float min) {
        mCustomAxisMin = min;
    }

    public void resetAxisMaxValue() {
        mCustomAxisMax = Float.NaN;
    }

    public void resetAxisMinValue() {
        mCustomAxisMin = Float.NaN;
    }

    /** The top of the axis: the value set, else the one worked out from the data. */
    public float getAxisMaxValue() {
        return Float.isNaN(mCustomAxisMax) ? mAxisMaximum : mCustomAxisMax;
    }

    public float getAxisMinValue() {
        return Float.isNaN(mCustomAxisMin) ? mAxisMinimum : mCustomAxisMin;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public YAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    /** The label of a value: the formatter's text, or the value with at most one decimal. */
    public String getFormattedLabel(float value) {
        if (mValueFormatter != null) {
            return mValueFormatter.getFormattedValue(value, this);
        }
        return new DecimalFormat("###,###,##0.#").format(value);
    }

    /** Works out the range from the lowest and highest value of the data sets that use this axis. */
    public void calculate(float dataMin, float dataMax) {
        if (dataMin > dataMax) { // no values
            dataMin = 0f;
            dataMax = 0f;
        }
        float min = Float.isNaN(mCustomAxisMin) ? (mStartAtZero ? Math.min(0f, dataMin) : dataMin) : mCustomAxisMin;
        float max = Float.isNaN(mCustomAxisMax) ? (mStartAtZero ? Math.max(0f, dataMax) : dataMax) : mCustomAxisMax;
        if (max <= min) {
            if (Float.isNaN(mCustomAxisMax)) {
                max = min + 1f;
            } else {
                min = max - 1f;
            }
        }
        if (Float.isNaN(mCustomAxisMax)) {
            max += (max - min) * mSpaceTop / 100f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    /** The values the labels and grid lines stand at, from the bottom up. */
    public float[] getLabelValues() {
        int count = mShowOnlyMinMax ? 2 : Math.max(2, mLabelCount);
        float[] values = new float[count];
        float step = (mAxisMaximum - mAxisMinimum) / (count - 1);
        for (int i = 0; i < count; i++) {
            values[i] = mAxisMinimum + step * i;
        }
        return values;
    }
}
