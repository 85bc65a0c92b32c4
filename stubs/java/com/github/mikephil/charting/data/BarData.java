// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.data;

import java.util.List;

/** The bar sets of a bar chart; with several sets the bars of one x-index stand side by side as a group. */
public class BarData extends ChartData<BarDataSet> {

    /** Space between groups, in percent of a bar's width. */
    private float mGroupSpace = 80f;

    public BarData() {
        super();
    }

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public BarData(List<String> xVals, BarDataSet dataSet) {
        super(xVals, toList(dataSet));
    }

    public void setGroupSpace(float percent) {
        mGroupSpace = percent;
    }

    /**
     * Gives the percent; MPAndroidChart gives percent / 100.
     */
    public float getGroupSpace() {
        return mGroupSpace;
    }
}
