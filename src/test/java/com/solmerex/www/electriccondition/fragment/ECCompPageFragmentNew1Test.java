/*
 * Checks that a company user's home page fills its counts and charts from a canned
 * getCompanyHomePageData answer. ECHome builds records with one home menu, 40100, beside that
 * answer. ECHome.open logs in with groupFlag "0", and Backend.idleUntil pumps the main looper
 * until the answer is drawn.
 */
package com.solmerex.www.electriccondition.fragment;

import static com.solmerex.www.electriccondition.fragment.ECHome.menu;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccondition.acty.ElectricConditionMainActivity;
import com.solmerex.www.hbydjc.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A company user's home page (menu 40100): getCompanyHomePageData's counts, device bars and power lines. */
@RunWith(RobolectricTestRunner.class)
public class ECCompPageFragmentNew1Test {

    /**
     * Started anew by each test and stopped after it, so no server outlives its test.
     */
    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheCompanysCountsAndCharts() throws Exception {
        server = Backend.start(ECHome.records(ECHome.tabs(menu("40100", "首页")),
                "\"hbDataServiceNew.getCompanyHomePageData\":{\"result\":{\"mfCount\":\"6\",\"tfCount\":\"4\","
                        + "\"csDeviceCount\":\"2\",\"deviceCount\":\"12\",\"wcEventData\":\"1\",\"productionExceptionData\":\"0\","
                        + "\"dataList\":[{\"date\":\"06-01\",\"wcEventData\":\"1\",\"productionExceptionData\":\"0\"},"
                        + "{\"date\":\"06-02\",\"wcEventData\":\"0\",\"productionExceptionData\":\"0\"}],"
                        + "\"deviceDataList\":[{\"date\":\"06-01\",\"value\":\"11\"},{\"date\":\"06-02\",\"value\":\"12\"}],"
                        + "\"yDataList\":[{\"date\":\"00:00\",\"value\":\"310.5\"},{\"date\":\"01:00\",\"value\":\"298.0\"}],"
                        + "\"tDataList\":[{\"date\":\"00:00\",\"value\":\"305.2\"},{\"date\":\"01:00\",\"value\":\"301.7\"}]}}"));
        // ECHome.open writes groupFlag after Backend.login has already written "0", so this
        // argument is the value the activity finds.
        ElectricConditionMainActivity home = ECHome.open(server, "0");
        // Waiting for t_comp to read mfCount "6", and not just to exist, separates the answer from
        // the bare layout; the line chart's data is awaited too, so the chart assertions never run
        // on an empty chart.
        Backend.idleUntil(() -> home.findViewById(R.id.t_comp) != null
                && "6".equals(((TextView) home.findViewById(R.id.t_comp)).getText().toString())
                && ((LineChart) home.findViewById(R.id.top_line_chart2)).getData() != null);

        // tfCount 4 goes to t_make, csDeviceCount 2 to t_cure, deviceCount 12 to t_point and
        // wcEventData 1 to t_water.
        assertEquals("4", ((TextView) home.findViewById(R.id.t_make)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.t_cure)).getText().toString());
        assertEquals("12", ((TextView) home.findViewById(R.id.t_point)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.t_water)).getText().toString());
        BarChart devices = home.findViewById(R.id.top_bar_chart);
        // X index 1 is the second deviceDataList item, whose "12" parses to exactly 12f, so the
        // delta is zero.
        assertEquals(12f, devices.getData().getDataSetByIndex(0).getEntryForXIndex(1).getVal(), 0f);
        LineChart power = home.findViewById(R.id.top_line_chart2);
        assertEquals(2, power.getData().getDataSetCount());
        // Set 1 at x index 1 is tDataList's second value, 301.7, compared within 0.01 because it
        // is parsed to a float.
        assertEquals(301.7f, power.getData().getDataSetByIndex(1).getEntryForXIndex(1).getVal(), 0.01f);
    }
}
