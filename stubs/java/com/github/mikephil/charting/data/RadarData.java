// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.data;

import java.util.List;

/** The polygons of a radar chart, with a label for each spoke. */
public class RadarData extends ChartData<RadarDataSet> {

    public RadarData(List<String> xVals, List<RadarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public RadarData(List<String> xVals, RadarDataSet dataSet) {
        super(xVals, toList(dataSet));
    }
}
