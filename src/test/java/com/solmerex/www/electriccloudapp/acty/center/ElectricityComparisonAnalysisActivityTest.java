/*
 * Drives the electricity comparison screen against a stubbed getElecContrastCurve answer for two
 * devices. It checks the device names, the extremes and the bar chart built from the two hourly
 * lists. The second test highlights a bar that only the longer list covers and reads the chart's
 * marker text.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ElectricityComparisonAnalysisActivityTest {

    /**
     * Each test starts its own backend, so the shared teardown stops whichever one was created.
     */
    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void twoDevicesHourlyElectricityBarsAndExtremesAreShown() throws Exception {
        // list1 has four values with "-" at index 2, and list2 has only two, so the lists differ
        // both in length and in gaps.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation.getElecContrastCurve\":{\"result\":{"
                + "\"id1\":\"d1\",\"name1\":\"1号线\",\"max1\":\"30\",\"maxDt1\":\"10\",\"min1\":\"2\",\"minDt1\":\"3\","
                + "\"id2\":\"d2\",\"name2\":\"2号线\",\"max2\":\"20\",\"maxDt2\":\"11\",\"min2\":\"1\",\"minDt2\":\"2\","
                + "\"list1\":[\"2\",\"30\",\"-\",\"8\"],\"list2\":[\"1\",\"20\"]}}}}");
        Backend.login(server, "1001", "1001");
        ElectricityComparisonAnalysisActivity activity = Robolectric.buildActivity(ElectricityComparisonAnalysisActivity.class).setup().get();
        BarChart chart = activity.findViewById(R.id.top_bar_chart);

        // The first device name appearing is the sign that the answer has reached the views; the
        // remaining assertions rely on that.
        Backend.idleUntil(() -> "1号线".equals(((TextView) activity.findViewById(R.id.tv_device_one)).getText().toString()));
        assertEquals("2号线", ((TextView) activity.findViewById(R.id.tv_list2)).getText().toString());
        assertEquals("30", ((TextView) activity.findViewById(R.id.tv_max1)).getText().toString());
        // The X axis has 24 slots even though the lists hold only 4 and 2 values, so the axis
        // length does not follow the data.
        assertEquals(24, chart.getData().getXValCount());
        // first set from list1 ("-" is skipped), second from list2
        assertEquals(3, chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(2, chart.getData().getDataSetByIndex(1).getEntryCount());
    }

    @Test
    public void selectingABarBeyondTheShorterListShowsADash() throws Exception {
        // The extremes are left out here; this test needs only the names and the two lists.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation.getElecContrastCurve\":{\"result\":{"
                + "\"id1\":\"d1\",\"name1\":\"1号线\",\"id2\":\"d2\",\"name2\":\"2号线\","
                + "\"list1\":[\"2\",\"30\",\"-\",\"8\"],\"list2\":[\"1\",\"20\"]}}}}");
        Backend.login(server, "1001", "1001");
        ElectricityComparisonAnalysisActivity activity = Robolectric.buildActivity(ElectricityComparisonAnalysisActivity.class).setup().get();
        BarChart chart = activity.findViewById(R.id.top_bar_chart);
        Backend.idleUntil(() -> "1号线".equals(((TextView) activity.findViewById(R.id.tv_device_one)).getText().toString()));

        // 第4根柱子只有1号线有数据
        chart.highlightValue(3, 0);

        // Highlighting x index 3 selects the fourth bar. list1[3] is 8, but list2 ends at index 1,
        // so the second device's value is shown as a dash.
        String marker = ((TextView) chart.getMarkerView().findViewById(R.id.tvContent)).getText().toString();
        // The header 4日 is x index 3 plus one.
        assertEquals("4日:\n1号线:8\n2号线:-", marker);
    }
}
