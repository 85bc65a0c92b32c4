package com.solmerex.www.electriccloudapp.fragment.homepage;

import static com.solmerex.www.electriccloudapp.fragment.HomeScreen.menu;
import static org.junit.Assert.assertEquals;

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

/** A one-company user's home (environmental scene): the company overview from getCompTotalInfo. */
@RunWith(RobolectricTestRunner.class)
public class EntOveMonFragmentTest {

    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheCompanysCountsAndTodaysCurve() throws Exception {
        server = Backend.start(HomeScreen.records("[" + menu("22900", "首页", menu("22905", "能管概览",
                menu("22909", "异常报告"))) + "]",
                "\"hbPlusAdaptation2.getCompTotalInfo\":[{\"params\":{\"id\":\"2001\",\"flg\":\"1\"},\"result\":{"
                        + "\"pollSrcCnt\":\"12\",\"deviceCnt\":\"30\",\"yesterdayPollSrcCnt\":\"2\",\"todayPollSrcCnt\":\"1\","
                        + "\"isShow\":\"1\",\"total\":\"5\",\"msg\":\"\",\"al\":\"\",\"tel\":\"\",\"bannerList\":[],"
                        + "\"todayCompList\":[\"3\",\"4\",\"5\"],\"yesterdayCompList\":[\"1\",\"2\"],"
                        + "\"todayPollSrcList\":[\"3\",\"4\",\"5\"],\"yesterdayPollSrcList\":[\"1\",\"2\"],"
                        + "\"todayPollConRunCntList\":[\"6\",\"7\"],\"yesterdayPollConRunCntList\":[\"8\"]}}]"));
        EnvironmentMainActivity home = HomeScreen.open(server, "0", "0");
        TextView sources = home.findViewById(R.id.t_value1);
        Backend.idleUntil(() -> "12".equals(sources.getText().toString()));
        assertEquals("30", ((TextView) home.findViewById(R.id.t_value2)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.t_value3)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.t_value4)).getText().toString());
        assertEquals("5", ((TextView) home.findViewById(R.id.t_value_need)).getText().toString());
        LineChart chart = home.findViewById(R.id.top_line_chart);
        assertEquals(2, chart.getData().getDataSetByIndex(0).getEntryCount()); // yesterday
        assertEquals(3, chart.getData().getDataSetByIndex(1).getEntryCount()); // today
    }
}
