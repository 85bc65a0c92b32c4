/*
 * Opens a group user's home with the clean-production menu 30000 under 22900 and checks what
 * getNewTotalInfo fills in: the header counts, the company and abnormal ranking lists, and the
 * power curve. It waits for the first count to show the stubbed value, then asserts the other
 * fields, since all of them come from the same response.
 */
package com.solmerex.www.electriccloudapp.fragment.homepage;

import static com.solmerex.www.electriccloudapp.fragment.HomeScreen.menu;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.fragment.HomeScreen;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A group user's clean-production tab (menu 30000): counts, company and abnormal rankings, power curve. */
@RunWith(RobolectricTestRunner.class)
public class CleanHomeNewFragmentTest {

    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheCountsRankingsAndPowerCurve() throws Exception {
        // getNewTotalInfo returns the counts 50, 60, 70 and 80 plus today's counts 3 and 4, two
        // entries in pollCompList, two points in elecDosageList and one abnormal ranking.
        // checkInfoList is empty.
        server = Backend.start(HomeScreen.records("[" + menu("22900", "首页", menu("30000", "清洁生产")) + "]",
                "\"hbPlusAdaptation4.getNewTotalInfo\":{\"result\":{\"compCnt\":\"50\",\"pollSrcCnt\":\"60\","
                        + "\"pollConFacCnt\":\"70\",\"deviceCnt\":\"80\",\"todayPollConFacCompCnt\":\"3\","
                        + "\"todayPollutionControlCompCnt\":\"4\","
                        + "\"pollCompList\":[{\"name\":\"甲厂\",\"cnt\":\"9\"},{\"name\":\"乙厂\",\"cnt\":\"5\"}],"
                        + "\"elecDosageList\":[{\"dt\":\"1\",\"bqValue\":\"10\",\"tqValue\":\"8\"},"
                        + "{\"dt\":\"2\",\"bqValue\":\"12\",\"tqValue\":\"9\"}],"
                        + "\"abnormalRankList\":[{\"name\":\"丙厂\",\"pollConFacCnt\":\"2\",\"pollutionControlCnt\":\"1\"}],"
                        + "\"checkInfoList\":[]}}"));
        // Opens with "1" and "0", the same pair HomeNewFragmentTest uses for the group home.
        EnvironmentMainActivity home = HomeScreen.open(server, "1", "0");
        Backend.idleUntil(() -> home.findViewById(R.id.t_num1) != null
                && "50".equals(((TextView) home.findViewById(R.id.t_num1)).getText().toString()));
        // t_num3 shows pollConFacCnt (70) and t_num6 shows todayPollutionControlCompCnt (4). The
        // two list sizes follow pollCompList (2) and abnormalRankList (1).
        assertEquals("70", ((TextView) home.findViewById(R.id.t_num3)).getText().toString());
        assertEquals("4", ((TextView) home.findViewById(R.id.t_num6)).getText().toString());
        assertEquals(2, ((ListView) home.findViewById(R.id.list_comp)).getAdapter().getCount());
        assertEquals(1, ((ListView) home.findViewById(R.id.list_error)).getAdapter().getCount());
        LineChart chart = home.findViewById(R.id.top_line_chart);
        // Data set 0 has one entry per elecDosageList item, which gives two here.
        assertEquals(2, chart.getData().getDataSetByIndex(0).getEntryCount());
    }
}
