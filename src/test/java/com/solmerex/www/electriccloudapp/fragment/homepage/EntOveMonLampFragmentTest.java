/*
 * Covers a one-company user's home in the scene opened with "0" and "1". The first test checks
 * that getCompTotalInfo fills the counts and the list of fume filters. The second checks that the
 * two tabs still switch both ways after the overview request fails.
 */
package com.solmerex.www.electriccloudapp.fragment.homepage;

import static com.solmerex.www.electriccloudapp.fragment.HomeScreen.menu;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.fragment.HomeScreen;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A one-company user's home in the cooking-fume scene (systemScene 1): counts and the fume filters' list. */
@RunWith(RobolectricTestRunner.class)
public class EntOveMonLampFragmentTest {

    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheCompanysCountsAndItsFilters() throws Exception {
        // The response is paired with id 2001 and systemScene 1, matching the third argument given
        // to HomeScreen.open. lampBlackList holds two filters, and only the first one has abnormal
        // entries.
        server = Backend.start(HomeScreen.records("[" + menu("22900", "首页", menu("22905", "能管概览",
                menu("22909", "异常报告"))) + "]",
                "\"hbPlusAdaptation2.getCompTotalInfo\":[{\"params\":{\"id\":\"2001\",\"systemScene\":\"1\"},\"result\":{"
                        + "\"pollSrcCnt\":\"8\",\"deviceCnt\":\"16\",\"yesterdayPollSrcCnt\":\"3\",\"todayPollSrcCnt\":\"0\","
                        + "\"msg\":\"\",\"al\":\"\",\"tel\":\"\",\"bannerList\":[],"
                        + "\"todayCompList\":[\"1\"],\"yesterdayCompList\":[\"2\"],\"todayPollSrcList\":[\"1\"],"
                        + "\"yesterdayPollSrcList\":[\"2\"],\"lampBlackList\":["
                        + "{\"uname\":\"一号净化器\",\"abnnum\":\"2\",\"desc\":\"需清洗\"},"
                        + "{\"uname\":\"二号净化器\",\"abnnum\":\"0\",\"desc\":\"正常\"}]}}]"));
        EnvironmentMainActivity home = HomeScreen.open(server, "0", "1");
        TextView sources = home.findViewById(R.id.t_value1);
        // The wait ends once t_value1 shows pollSrcCnt 8. t_value2 and t_value3 then read
        // deviceCnt 16 and yesterdayPollSrcCnt 3.
        Backend.idleUntil(() -> "8".equals(sources.getText().toString()));
        assertEquals("16", ((TextView) home.findViewById(R.id.t_value2)).getText().toString());
        assertEquals("3", ((TextView) home.findViewById(R.id.t_value3)).getText().toString());
        ListView filters = home.findViewById(R.id.filter_list);
        // There is one row per lampBlackList entry, and row 0 shows the first entry's uname.
        assertEquals(2, filters.getAdapter().getCount());
        assertEquals("一号净化器", ((TextView) filters.getAdapter().getView(0, null, filters)
                .findViewById(R.id.filter_name)).getText().toString());
    }

    @Test
    public void aFailedOverviewStillSwitchesBetweenTheTabs() throws Exception {
        // The error response replaces the result, so nothing fills the overview.
        server = Backend.start(HomeScreen.records("[" + menu("22900", "首页", menu("22905", "能管概览",
                menu("22909", "异常报告"))) + "]",
                "\"hbPlusAdaptation2.getCompTotalInfo\":{\"err_cd\":\"0\",\"err_msg\":\"查询失败\"}"));
        EnvironmentMainActivity home = HomeScreen.open(server, "0", "1");
        Backend.idleUntil(() -> home.findViewById(R.id.relative_main).getVisibility() == View.VISIBLE);

        // Clicking relative_2 and then relative_1 checks both directions: each click shows its own
        // frame, and the second click hides the other frame.
        home.findViewById(R.id.relative_2).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.frame_2).getVisibility());
        home.findViewById(R.id.relative_1).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.frame_1).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.frame_2).getVisibility());
    }
}
