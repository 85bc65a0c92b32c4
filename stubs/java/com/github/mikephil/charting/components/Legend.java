// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.components;

/** The chart's legend: where it goes and its spacing (the stand-in charts do not draw it). */
public class Legend extends ComponentBase {

    public enum LegendPosition {
        BELOW_CHART_LEFT, RIGHT_OF_CHART_CENTER
    }

    private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;

    public void setPosition(LegendPosition pos) {
        mPosition = pos;
    }

    public LegendPosition getPosition() {
        return mPosition;
    }

    /**
     * Stored as given; MPAndroidChart converts these spacings from dp to pixels.
     */
    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }
}
