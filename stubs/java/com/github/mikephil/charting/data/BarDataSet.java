// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.data;

import java.util.List;

/** A row of bars. */
public class BarDataSet extends DataSet<BarEntry> {

    /** Space left between bars, in percent of a bar's slot. */
    private float mBarSpace = 15f;

    // Fields of the project's own build of the library (its callers set them directly):
    /** Draw the bars with round corners (radius drawRound). */
    public boolean isRound = false;
    /** Which corners are round: 3 the two top corners, any other value all four. */
    public int rectNum = 0;
    /** Width of a bar in pixels (0: the width of its slot less the bar space). */
    public int drawWidth = 0;
    /** Corner radius in pixels. */
    public int drawRound = 0;
    /** Fill each bar with a gradient from the set's first colour (top) to its second (bottom). */
    public boolean isJianbian = false;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setBarSpacePercent(float percent) {
        mBarSpace = percent;
    }

    public float getBarSpacePercent() {
        return mBarSpace;
    }
}
