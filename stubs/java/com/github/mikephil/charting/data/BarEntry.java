// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.data;

/** A bar's value; a stacked bar holds its parts and its value is their sum. */
public class BarEntry extends Entry {

    private float[] mVals;

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }

    public BarEntry(float[] vals, int xIndex) {
        super(sum(vals), xIndex);
        this.mVals = vals;
    }

    /** The parts of a stacked bar, or null. */
    public float[] getVals() {
        return mVals;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals != null) {
            for (float v : vals) {
                sum += v;
            }
        }
        return sum;
    }
}
