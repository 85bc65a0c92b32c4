// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

/** Turns a y-axis value into its label. */
public interface YAxisValueFormatter {

    String getFormattedValue(float value, YAxis yAxis);
}
