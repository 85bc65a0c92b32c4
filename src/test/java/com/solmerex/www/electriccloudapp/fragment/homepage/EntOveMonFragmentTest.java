/*
 * Opens a one-company user's home, where menu 22905 is the overview, and checks three behaviours.
 * The first test checks the counts and the two-day curve from getCompTotalInfo. The second checks
 * that an overview menu with no children still shows the home and its top-right popup menu. The
 * third checks that a failed overview request still lets the user switch between the two tabs.
 * Every test waits until the home content is visible or filled before clicking or asserting.
 */
package com.solmerex.www.electriccloudapp.fragment.homepage;

import static com.solmerex.www.electriccloudapp.fragment.HomeScreen.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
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
import org.robolectric.RuntimeEnvironment;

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
        // The overview menu 22905 has one child, 22909. The response is paired with id 2001 and
        // flg 1. The today lists have three values, the yesterday lists two, and the run-count
        // lists two and one.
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
        // The wait ends once t_value1 shows pollSrcCnt 12.
        Backend.idleUntil(() -> "12".equals(sources.getText().toString()));
        // The remaining fields map as follows: t_value2 is deviceCnt 30, t_value3 is
        // yesterdayPollSrcCnt 2, t_value4 is todayPollSrcCnt 1, and t_value_need is total 5.
        assertEquals("30", ((TextView) home.findViewById(R.id.t_value2)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.t_value3)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.t_value4)).getText().toString());
        assertEquals("5", ((TextView) home.findViewById(R.id.t_value_need)).getText().toString());
        LineChart chart = home.findViewById(R.id.top_line_chart);
        // Set 0 has two entries, the length of the yesterday comp and source lists. Set 1 has
        // three, the length of the today lists. The run-count lists, with lengths 2 and 1, match
        // neither.
        assertEquals(2, chart.getData().getDataSetByIndex(0).getEntryCount()); // yesterday
        assertEquals(3, chart.getData().getDataSetByIndex(1).getEntryCount()); // today
    }

    @Test
    public void anOverviewMenuWithoutChildrenStillShowsTheHomeAndItsMenu() throws Exception {
        // 能管概览 (22905) 没有子菜单: 首页照常显示, 右上角菜单照常弹出
        server = Backend.start(HomeScreen.records("[" + menu("22900", "首页", menu("22905", "能管概览")) + "]", ""));
        EnvironmentMainActivity home = HomeScreen.open(server, "0", "0");
        // No action is stubbed, so the wait is only for the main layout to become visible.
        Backend.idleUntil(() -> home.findViewById(R.id.relative_main).getVisibility() == View.VISIBLE);
        assertEquals("首页", ((TextView) home.findViewById(R.id.rb_homepage)).getText().toString());

        home.findViewById(R.id.iv_right).performClick();
        // The popup is read back as the most recent PopupWindow the application has shown.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
    }

    @Test
    public void aFailedOverviewStillSwitchesToTheSecondTab() throws Exception {
        // The overview request gets err_cd 0 with an error message instead of a result.
        server = Backend.start(HomeScreen.records("[" + menu("22900", "首页", menu("22905", "能管概览",
                menu("22909", "异常报告"))) + "]",
                "\"hbPlusAdaptation2.getCompTotalInfo\":{\"err_cd\":\"0\",\"err_msg\":\"查询失败\"}"));
        EnvironmentMainActivity home = HomeScreen.open(server, "0", "0");
        Backend.idleUntil(() -> home.findViewById(R.id.relative_main).getVisibility() == View.VISIBLE);

        // Switching tabs must not depend on the overview having loaded: clicking relative_2 shows
        // frame_2 and hides frame_1.
        home.findViewById(R.id.relative_2).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.frame_2).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.frame_1).getVisibility());
    }
}
