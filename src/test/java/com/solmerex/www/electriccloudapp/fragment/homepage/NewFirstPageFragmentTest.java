/*
 * Opens a group user's home on the overall-monitoring page (menu 22600). The first test checks
 * that the totals and today's curve from getTotalInfo reach the page. The second checks that a
 * getTotalInfo without curve lists still lets the tabs switch and the chart take a touch. Both
 * tests wait until t_1 shows compCnt before interacting.
 */
package com.solmerex.www.electriccloudapp.fragment.homepage;

import static com.solmerex.www.electriccloudapp.fragment.HomeScreen.menu;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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

/** A group user's overall-monitoring tab (menu 22600): the totals from getTotalInfo and today's curve. */
@RunWith(RobolectricTestRunner.class)
public class NewFirstPageFragmentTest {

    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheTotals() throws Exception {
        // getTotalInfo carries the totals and three-value today lists. getPollConRunCntList is a
        // separate action with one-value run-count lists.
        server = Backend.start(HomeScreen.records("[" + menu("22900", "首页", menu("22600", "总体监控")) + "]",
                "\"hbPlusAdaptation3.getTotalInfo\":{\"result\":{\"compCnt\":\"120\",\"pollSrcCnt\":\"340\","
                        + "\"deviceCnt\":\"560\",\"yesterdayCompCnt\":\"7\",\"yesterdayPollSrcCnt\":\"9\","
                        + "\"todayCompCnt\":\"3\",\"todayPollSrcCnt\":\"4\",\"nowprocom\":\"1\",\"nowpronocom\":\"2\","
                        + "\"lastprocom\":\"5\",\"lastpronocom\":\"6\",\"todayCompList\":[\"1\",\"2\",\"3\"],"
                        + "\"yesterdayCompList\":[\"4\",\"5\"],\"todayPollSrcList\":[\"1\",\"2\",\"3\"],"
                        + "\"yesterdayPollSrcList\":[\"4\",\"5\"]}},"
                        + "\"hbPlusAdaptation3.getPollConRunCntList\":{\"result\":{\"todayPollConRunCntList\":[\"2\"],"
                        + "\"yesterdayPollConRunCntList\":[\"3\"]}}"));
        EnvironmentMainActivity home = HomeScreen.open(server, "1", "0");
        Backend.idleUntil(() -> home.findViewById(R.id.t_1) != null
                && "120".equals(((TextView) home.findViewById(R.id.t_1)).getText().toString()));
        // The fields map as follows: t_2 is pollSrcCnt 340, t_3 is deviceCnt 560, t_4 is
        // yesterdayCompCnt 7, t_7 is todayPollSrcCnt 4, and t_11 is lastpronocom 6.
        assertEquals("340", ((TextView) home.findViewById(R.id.t_2)).getText().toString());
        assertEquals("560", ((TextView) home.findViewById(R.id.t_3)).getText().toString());
        assertEquals("7", ((TextView) home.findViewById(R.id.t_4)).getText().toString());
        assertEquals("4", ((TextView) home.findViewById(R.id.t_7)).getText().toString());
        assertEquals("6", ((TextView) home.findViewById(R.id.t_11)).getText().toString());
        LineChart chart = home.findViewById(R.id.top_line_chart);
        // Set 1 has three entries, the length of the today lists.
        assertEquals(3, chart.getData().getDataSetByIndex(1).getEntryCount());
    }

    @Test
    public void totalsWithoutCurvesStillSwitchBackToTheFirstTab() throws Exception {
        // getTotalInfo 没有 todayCompList / yesterdayCompList
        server = Backend.start(HomeScreen.records("[" + menu("22900", "首页", menu("22600", "总体监控")) + "]",
                "\"hbPlusAdaptation3.getTotalInfo\":{\"result\":{\"compCnt\":\"120\",\"pollSrcCnt\":\"340\"}}"));
        EnvironmentMainActivity home = HomeScreen.open(server, "1", "0");
        Backend.idleUntil(() -> home.findViewById(R.id.t_1) != null
                && "120".equals(((TextView) home.findViewById(R.id.t_1)).getText().toString()));

        // Switching to tab 2 and back to tab 1 rebuilds nothing from the response, so frame_1 must
        // become visible again.
        home.findViewById(R.id.relative_2).performClick();
        home.findViewById(R.id.relative_1).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.frame_1).getVisibility());
        long now = SystemClock.uptimeMillis(); // 再摸一下曲线图
        // There is no assertion after this: the test passes as long as an ACTION_DOWN at (10, 10)
        // on a chart built without curve lists does not throw.
        home.findViewById(R.id.top_line_chart)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }
}
