/*
 * Opens the home screen against a stub backend, switches to the alarm-center tab and checks two
 * things: the abnormal-event counts by kind, and that a begin time later than the end time is
 * refused. Each test starts its own StubServer through Backend, using the menu records HomeScreen
 * builds plus one getAbormalInfoCount response, then opens EnvironmentMainActivity. It waits for
 * the tab button to become visible, clicks it, and waits again before asserting, because the tab's
 * views and list fill in later. The server field is shared only so the @After method can stop
 * whichever server the test started.
 */
package com.solmerex.www.electriccloudapp.fragment.alarmcenter;

import static com.solmerex.www.electriccloudapp.fragment.HomeScreen.menu;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.acty.modules.EventQueryActivity;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.fragment.HomeScreen;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The alarm-center tab (22901): the company's abnormal events counted by kind; a kind opens its events. */
@RunWith(RobolectricTestRunner.class)
public class AbnormalStatisticsFragmentTest {

    private StubServer server;

    /**
     * Each test starts a fresh stub server, so stopping it after every test keeps one test's
     * responses out of the next.
     */
    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheCountsByKindAndAKindOpensItsEvents() throws Exception {
        // The menu holds codes 22900 and 22901. The count response is paired with companyId 2001
        // and an empty orgId, and it returns two kinds: logType 1 with count 4 and logType 2 with
        // count 7.
        server = Backend.start(HomeScreen.records("[" + menu("22900", "首页") + "," + menu("22901", "告警中心") + "]",
                "\"hbAbnormalService.getAbormalInfoCount\":[{\"params\":{\"companyId\":\"2001\",\"orgId\":\"\"},"
                        + "\"result\":{\"abnormalCountList\":[{\"logType\":\"1\",\"logName\":\"停运\",\"index\":\"1\","
                        + "\"count\":\"4\"},{\"logType\":\"2\",\"logName\":\"低负荷\",\"index\":\"2\",\"count\":\"7\"}]}}]"));
        EnvironmentMainActivity home = HomeScreen.open(server, "0", "0");
        Backend.idleUntil(() -> home.findViewById(R.id.rb_alarmcenter).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.rb_alarmcenter).performClick();
        // The list view exists only once the tab content is built, so the wait checks for null
        // before reading the adapter. A count of 2 means both stubbed kinds have arrived.
        Backend.idleUntil(() -> home.findViewById(R.id.list_alarm) != null && ((PullToRefreshListView)
                home.findViewById(R.id.list_alarm)).getRefreshableView().getAdapter().getCount() == 2);
        assertEquals("事件查询", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("演示化工厂", ((TextView) home.findViewById(R.id.t_point)).getText().toString());
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.list_alarm)).getRefreshableView();
        // Row 1 is the second stubbed entry (logType 2), so its count view must read 7. Passing a
        // null convertView makes the adapter build the row fresh.
        TextView count = list.getAdapter().getView(1, null, list).findViewById(R.id.count);
        assertEquals("7", count.getText().toString());

        // Clicking row 1 should start EventQueryActivity. The intent carries that row's bean,
        // whose logType is 2, and the companyId 2001 the counts were queried with.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(EventQueryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", ((AbormalInfoCountBean) next.getSerializableExtra("AbormalInfoCountBean")).getLogType());
        assertEquals("2001", next.getStringExtra("companyId"));
    }

    /**
     * The begin time 2025-01-02 08:00 is after the end time 2024-12-30 08:00 even though the end's
     * month (12) is larger than the begin's month (1). Only a comparison that includes the year
     * finds the begin later, and the query must then show the refusal toast.
     */
    @Test
    public void aBeginAfterTheEndAcrossNewYearIsRefusedAsSuch() throws Exception {
        // This stub uses the single-object form with no params and an empty count list, which is
        // enough because the test only needs the time controls.
        server = Backend.start(HomeScreen.records("[" + menu("22900", "首页") + "," + menu("22901", "告警中心") + "]",
                "\"hbAbnormalService.getAbormalInfoCount\":{\"result\":{\"abnormalCountList\":[]}}"));
        EnvironmentMainActivity home = HomeScreen.open(server, "0", "0");
        Backend.idleUntil(() -> home.findViewById(R.id.rb_alarmcenter).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.rb_alarmcenter).performClick();
        // The begin row is looked up only after the tab's views exist.
        Backend.idleUntil(() -> home.findViewById(R.id.ll_time_begin) != null);

        // 开始 2025-01-02，结束 2024-12-30
        home.findViewById(R.id.ll_time_begin).performClick();
        TimePickDialog pick = (TimePickDialog) ShadowDialog.getLatestDialog();
        // setDate takes year, month, day, hour and minute. The month is written as it appears on
        // the date, so 1 is January here and 12 is December below.
        pick.setDate(2025, 1, 2, 8, 0);
        pick.findViewById(R.id.btn_ok).performClick();
        home.findViewById(R.id.ll_time_end).performClick();
        // Clicking the end row opens a new dialog, so the latest dialog is fetched again instead
        // of reusing the earlier reference.
        pick = (TimePickDialog) ShadowDialog.getLatestDialog();
        pick.setDate(2024, 12, 30, 8, 0);
        pick.findViewById(R.id.btn_ok).performClick();

        // With the reversed range set, the query click must raise the custom toast that Backend
        // records.
        home.findViewById(R.id.btn_query).performClick();
        assertEquals("开始时间不能晚于结束时间", Backend.lastCustomToast());
    }
}
