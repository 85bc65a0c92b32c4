// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** A line: its entries and how the line, its circles and its filling look. */
public class LineDataSet extends DataSet<Entry> {

    private float mLineWidth = 1f;
    private boolean mDrawCircles = true;
    private int mCircleColor = Color.rgb(140, 234, 255);
    private int mCircleColorHole = Color.WHITE;
    private float mCircleSize = 4f;
    private boolean mDrawCubic = false;
    private boolean mDrawFilled = false;
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setLineWidth(float width) {
        // Stores the width exactly as given, where MPAndroidChart clamps it to a fixed range and
        // converts it from dp to pixels.
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    public void setCircleColorHole(int color) {
        mCircleColorHole = color;
    }

    public int getCircleHoleColor() {
        return mCircleColorHole;
    }

    /** Circle radius in dp. */
    public void setCircleSize(float size) {
        // Kept in dp here, where MPAndroidChart converts it to pixels.
        mCircleSize = size;
    }

    public float getCircleSize() {
        return mCircleSize;
    }

    public void setDrawCubic(boolean enabled) {
        mDrawCubic = enabled;
    }

    public boolean isDrawCubicEnabled() {
        return mDrawCubic;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public int getFillAlpha() {
        return mFillAlpha;
    }
}
