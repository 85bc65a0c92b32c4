/*
 * Checks how CommonMethod.initChartDate2 splits a list of value strings into line data sets. A
 * helper prints each set as index=value pairs so one string compare covers a whole piece.
 */
package com.solmerex.www.electriccloudapp.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonMethodChartTest {

    /**
     * Formats a set as space-separated x=value pairs, for example 1=1.5 2=2.0; trim drops the
     * trailing space.
     */
    private static String points(LineDataSet set) {
        StringBuilder s = new StringBuilder();
        for (Entry e : set.getYVals()) {
            s.append(e.getXIndex()).append('=').append(e.getVal()).append(' ');
        }
        return s.toString().trim();
    }

    /** Chart screens: a missing value ("" or "-") breaks the line; each piece keeps the x index of its values. */
    @Test
    public void gapsSplitTheLineIntoPiecesAtTheirOwnXIndexes() {
        ArrayList<LineDataSet> sets = new ArrayList<>();
        // Trace: index 0 is -, 1 and 2 hold 1.5 and 2, 3 and 4 are empty, 5 holds 3, 6 is -, 7 and
        // 8 hold 4 and 5.25, and 9 is empty. That gives three runs of values and so three sets.
        List<String> values = Arrays.asList("-", "1.5", "2", "", "", "3", "-", "4", "5.25", "");
        // The sets are appended to the list passed in, which starts empty here, so its size is the
        // number of pieces.
        CommonMethod.initChartDate2(RuntimeEnvironment.getApplication(), sets, values, Color.RED);

        assertEquals(3, sets.size());
        assertEquals("1=1.5 2=2.0", points(sets.get(0)));
        assertEquals("5=3.0", points(sets.get(1)));
        assertEquals("7=4.0 8=5.25", points(sets.get(2)));
        // The last piece still carries the color that was passed in.
        assertEquals(Color.RED, sets.get(2).getColor());
    }
}
