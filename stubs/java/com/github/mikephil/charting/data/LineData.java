// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.data;

import java.util.List;

/** The lines of a line chart. */
public class LineData extends ChartData<LineDataSet> {

    public LineData() {
        super();
    }

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public LineData(List<String> xVals, LineDataSet dataSet) {
        super(xVals, toList(dataSet));
    }
}
