/*
 * Checks the running-analysis summary for a logged-in area user. The stub returns one reply for
 * getRunningStatusAnalysis with no params. The test waits until the total reaches the first
 * counter, then checks the area name from preferences, the fine amount and the row counts of the
 * area, industry-legend and duration lists. The second test feeds more industries than the pie has
 * colours and checks that the pie and its legend still hold every one.
 */
package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunThinkActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheMonthsRunningAnalysisOfTheUsersArea() throws Exception {
        // Counts arrive as strings: 12 abnormal and a fine of 3.5, with two areas, two industries,
        // one reason, one company by time and one check-rate row.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation4.getRunningStatusAnalysis\":{\"result\":{"
                + "\"abnormalCnt\":\"12\",\"checkedCnt\":\"8\",\"declaredCnt\":\"5\",\"undeclaredCnt\":\"7\",\"punishedCnt\":\"2\",\"punishedMoney\":\"3.5\","
                + "\"abnormalCompByAreaList\":[{\"orgName\":\"东区\",\"abnormalCnt\":\"7\",\"checkedCnt\":\"5\",\"punishedCnt\":\"1\",\"punishedMoney\":\"2\"},"
                + "{\"orgName\":\"西区\",\"abnormalCnt\":\"5\",\"checkedCnt\":\"3\",\"punishedCnt\":\"1\",\"punishedMoney\":\"1.5\"}],"
                + "\"abnormalCompByIndustryList\":[{\"industryId\":\"1\",\"industryName\":\"化工\",\"abnormalCnt\":\"9\"},"
                + "{\"industryId\":\"2\",\"industryName\":\"印染\",\"abnormalCnt\":\"3\"}],"
                + "\"abnormalReasonList\":[{\"reasonId\":\"1\",\"reasonName\":\"设备故障\",\"abnormalCnt\":\"12\"}],"
                + "\"abnormalCompByTimeList\":[{\"compId\":\"c9\",\"compName\":\"华东化工\",\"abnormalHour\":\"30\"}],"
                + "\"abnormalCheckRateList\":[{\"orgName\":\"东区\",\"checkCnt\":\"5\"}]}}}}");
        Backend.login(server, "1001", "o3");
        // The area label in t_point is read from the stored company preference, not from the
        // reply.
        Backend.user().edit().putString("company", "东区环保局").commit();
        RunThinkActivity a = Robolectric.buildActivity(RunThinkActivity.class).setup().get();

        // t_num1 shows abnormalCnt and is filled only once the reply is handled, so it marks the
        // point from which the rest can be asserted.
        Backend.idleUntil(() -> "12".equals(((TextView) a.findViewById(R.id.t_num1)).getText().toString()));
        assertEquals("东区环保局", ((TextView) a.findViewById(R.id.t_point)).getText().toString());
        assertEquals("3.5", ((TextView) a.findViewById(R.id.t_num6)).getText().toString());
        // Two areas, two industries and one company-by-time entry give the three list counts.
        assertEquals(2, ((ListView) a.findViewById(R.id.list_comp)).getAdapter().getCount());
        assertEquals(2, ((ListView) a.findViewById(R.id.list_ball)).getAdapter().getCount());
        assertEquals(1, ((ListView) a.findViewById(R.id.list_time)).getAdapter().getCount());
    }

    @Test
    public void showsThePieAndLegendWhenMoreIndustriesThanColours() throws Exception {
        // 11个行业，多于10种颜色
        StringBuilder industries = new StringBuilder();
        // Industry i gets id i, a name with suffix i and abnormalCnt i, with a comma before every
        // entry but the first; 1+2+...+11 = 66.
        for (int i = 1; i <= 11; i++) {
            industries.append(i == 1 ? "" : ",").append("{\"industryId\":\"").append(i)
                    .append("\",\"industryName\":\"行业").append(i).append("\",\"abnormalCnt\":\"").append(i).append("\"}");
        }
        // The reply carries only the total and the industry list, with the total set to the sum of
        // the eleven counts.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation4.getRunningStatusAnalysis\":{\"result\":{"
                + "\"abnormalCnt\":\"66\",\"abnormalCompByIndustryList\":[" + industries + "]}}}}");
        Backend.login(server, "1001", "o3");
        RunThinkActivity a = Robolectric.buildActivity(RunThinkActivity.class).setup().get();

        Backend.idleUntil(() -> "66".equals(((TextView) a.findViewById(R.id.t_num1)).getText().toString()));
        PieChart pie = a.findViewById(R.id.spread_pie_chart);
        assertNotNull(pie.getData());
        // Each industry becomes one pie value, 11 in all.
        assertEquals(11, pie.getData().getYValCount());
        ListView legend = a.findViewById(R.id.list_ball);
        ListAdapter adapter = legend.getAdapter();
        assertEquals(11, adapter.getCount());
        // Position 10 is the 11th industry, the first past ten, so its legend row must still be
        // built.
        View row = adapter.getView(10, null, legend);
        assertEquals("行业11", ((TextView) row.findViewById(R.id.t_value)).getText().toString());
    }
}
