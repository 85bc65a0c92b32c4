/*
 * Checks that an organisation user's home page fills its counts and two bar charts from a canned
 * getHomePageData answer. The account has one home menu, 40100, and ECHome.open logs in with
 * groupFlag "1". Backend.idleUntil pumps the main looper until both the counts and the second
 * chart are in place.
 */
package com.solmerex.www.electriccondition.fragment;

import static com.solmerex.www.electriccondition.fragment.ECHome.menu;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccondition.acty.ElectricConditionMainActivity;
import com.solmerex.www.hbydjc.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An organisation user's home page (menu 40100): getHomePageData's counts and its two bar charts. */
@RunWith(RobolectricTestRunner.class)
public class ECHomePageFragmentNew1Test {

    /**
     * Started anew by each test and stopped after it, so no server outlives its test.
     */
    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheOrganisationsCountsAndCharts() throws Exception {
        // Each count is a string. dataAgency has two items for the first chart and dataList has
        // three for the second.
        server = Backend.start(ECHome.records(ECHome.tabs(menu("40100", "首页")),
                "\"hbDataServiceNew.getHomePageData\":{\"result\":{\"companyNum\":\"128\",\"deviceNum\":\"342\","
                        + "\"mfNum\":\"210\",\"tfNum\":\"132\",\"tfExceptionNum\":\"7\",\"prodExceptionNum\":\"3\","
                        + "\"dataAgency\":[{\"agencyName\":\"东城区\",\"companyCount\":\"80\"},"
                        + "{\"agencyName\":\"西城区\",\"companyCount\":\"48\"}],"
                        + "\"dataList\":[{\"date\":\"06-01\",\"wcEventData\":\"2\",\"productionExceptionData\":\"1\"},"
                        + "{\"date\":\"06-02\",\"wcEventData\":\"5\",\"productionExceptionData\":\"2\"},"
                        + "{\"date\":\"06-03\",\"wcEventData\":\"0\",\"productionExceptionData\":\"0\"}]}}"));
        ElectricConditionMainActivity home = ECHome.open(server, "1");
        // t_comp reading companyNum "128" shows the answer has arrived; top_bar_chart2's data is
        // awaited as well, so its count below never sees an empty chart.
        Backend.idleUntil(() -> home.findViewById(R.id.t_comp) != null
                && "128".equals(((TextView) home.findViewById(R.id.t_comp)).getText().toString())
                && ((BarChart) home.findViewById(R.id.top_bar_chart2)).getData() != null);

        // The same TextViews as on a company page hold different fields here: deviceNum to
        // t_point, mfNum to t_make, tfNum to t_cure, tfExceptionNum to t_water, prodExceptionNum
        // to t_air.
        assertEquals("342", ((TextView) home.findViewById(R.id.t_point)).getText().toString());
        assertEquals("210", ((TextView) home.findViewById(R.id.t_make)).getText().toString());
        assertEquals("132", ((TextView) home.findViewById(R.id.t_cure)).getText().toString());
        assertEquals("7", ((TextView) home.findViewById(R.id.t_water)).getText().toString());
        assertEquals("3", ((TextView) home.findViewById(R.id.t_air)).getText().toString());
        BarChart agencies = home.findViewById(R.id.top_bar_chart);
        // The x labels are the agencyName values and the bars their companyCount, so index 1 is
        // the second agency with 48.
        assertEquals("西城区", agencies.getData().getXVals().get(1));
        assertEquals(48f, agencies.getData().getDataSetByIndex(0).getEntryForXIndex(1).getVal(), 0f);
        BarChart events = home.findViewById(R.id.top_bar_chart2);
        // One x value per dataList item gives 3.
        assertEquals(3, events.getData().getXValCount());
    }
}
