// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.data;

import java.util.List;

/** One polygon of a radar chart: an entry a spoke. */
public class RadarDataSet extends DataSet<Entry> {

    public RadarDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }
}
