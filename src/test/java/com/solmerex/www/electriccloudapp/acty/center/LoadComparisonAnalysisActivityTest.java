/*
 * Drives the load comparison screen against a stubbed getPowerContrastCurve answer for two
 * devices. It checks the labels, the extremes and the two-line chart. The second test highlights a
 * point that only the longer list reaches and reads the marker text, which shows a dash for the
 * missing value.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadComparisonAnalysisActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void twoDevicesLoadCurvesAndExtremesAreShown() throws Exception {
        // list1 has three values and list2 has two; the max and min times are given as clock
        // strings.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation.getPowerContrastCurve\":{\"result\":{"
                + "\"id1\":\"d1\",\"name1\":\"1号线\",\"max1\":\"12.5\",\"maxDt1\":\"10:15\",\"min1\":\"1.0\",\"minDt1\":\"03:00\","
                + "\"id2\":\"d2\",\"name2\":\"2号线\",\"max2\":\"8.0\",\"maxDt2\":\"11:00\",\"min2\":\"0.5\",\"minDt2\":\"02:00\","
                + "\"list1\":[\"1.0\",\"12.5\",\"6\"],\"list2\":[\"0.5\",\"8.0\"]}}}}");
        Backend.login(server, "1001", "1001");
        LoadComparisonAnalysisActivity activity = Robolectric.buildActivity(LoadComparisonAnalysisActivity.class).setup().get();
        LineChart chart = activity.findViewById(R.id.my_line_chart);

        // Waits for chart data rather than for a label, since the labels are asserted afterwards.
        Backend.idleUntil(() -> chart.getData() != null);
        assertEquals("1号线", ((TextView) activity.findViewById(R.id.tv_device_one)).getText().toString());
        assertEquals("2号线", ((TextView) activity.findViewById(R.id.tv_table2)).getText().toString());
        assertEquals("12.5", ((TextView) activity.findViewById(R.id.tv_max1)).getText().toString());
        // tv_minDt2 shows minDt2 02:00 as given.
        assertEquals("02:00", ((TextView) activity.findViewById(R.id.tv_minDt2)).getText().toString());
        // One line per device.
        assertEquals(2, chart.getData().getDataSetCount());
        assertEquals(3, chart.getData().getDataSetByIndex(0).getEntryCount());
        // 96 x slots, one per 15 minutes over 24 hours, while the lists hold only 3 and 2 values.
        assertEquals(96, chart.getData().getXValCount());
    }

    @Test
    public void selectingAPointBeyondTheShorterLineShowsADash() throws Exception {
        // The extremes are left out here; only the names and lists feed the marker.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation.getPowerContrastCurve\":{\"result\":{"
                + "\"id1\":\"d1\",\"name1\":\"1号线\",\"id2\":\"d2\",\"name2\":\"2号线\","
                + "\"list1\":[\"1.0\",\"12.5\",\"6\"],\"list2\":[\"0.5\",\"8.0\"]}}}}");
        Backend.login(server, "1001", "1001");
        LoadComparisonAnalysisActivity activity = Robolectric.buildActivity(LoadComparisonAnalysisActivity.class).setup().get();
        LineChart chart = activity.findViewById(R.id.my_line_chart);
        Backend.idleUntil(() -> chart.getData() != null);

        // 第3个点只有1号线有数据
        chart.highlightValue(2, 0);

        // Highlighting x index 2 gives the label 0:30, two 15-minute steps after 0:00.
        String marker = ((TextView) chart.getMarkerView().findViewById(R.id.tvContent)).getText().toString();
        // list1[2] is 6 and is shown with kW; list2 has no index 2, so it shows a dash with its
        // unit.
        assertEquals("0:30\n1号线:6kW\n2号线:-kw", marker);
    }
}
