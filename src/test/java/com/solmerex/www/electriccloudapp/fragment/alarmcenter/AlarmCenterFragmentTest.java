/*
 * Checks that EventQueryActivity, started with the extras the alarm-center counts screen passes,
 * lists one kind's events from a stubbed getAbormalInfoList. The test logs in through Backend and
 * builds the intent by hand. Robolectric then drives the activity through setup, and the test
 * waits for the adapter to fill before it reads the header labels and the first row.
 */
package com.solmerex.www.electriccloudapp.fragment.alarmcenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.modules.EventQueryActivity;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The events of one kind (EventQueryActivity, opened from the alarm center's counts): getAbormalInfoList's list. */
@RunWith(RobolectricTestRunner.class)
public class AlarmCenterFragmentTest {

    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheEventsOfTheChosenKind() throws Exception {
        // The response is paired with logType 2, companyId 2001, the exact start and end strings,
        // and pageNum 1, so the extras below carry those same values. Each list item groups one
        // day's events under its dateTime.
        server = Backend.start("{\"actions\":{\"hbAbnormalService.getAbormalInfoList\":[{\"params\":{\"logType\":\"2\","
                + "\"companyId\":\"2001\",\"sdt\":\"2024-05-01 00:00\",\"edt\":\"2024-05-03 12:00\",\"pageNum\":\"1\"},"
                + "\"result\":{\"cd\":\"1\",\"pc\":1,\"list\":["
                + "{\"dateTime\":\"2024-05-01\",\"dataList\":[{\"logId\":\"11\",\"logType\":\"2\",\"logTypeId\":\"2\","
                + "\"content\":\"1号产线低负荷\",\"occurredTime\":\"08:00\"}]},"
                + "{\"dateTime\":\"2024-05-02\",\"dataList\":[{\"logId\":\"12\",\"logType\":\"2\",\"logTypeId\":\"2\","
                + "\"content\":\"2号产线低负荷\",\"occurredTime\":\"09:30\"}]}]}}]}}");
        // Logs in as user 1001 of company 2001 before the activity exists, so its request can
        // carry the companyId the stub expects.
        Backend.login(server, "1001", "2001");
        // as AbnormalStatisticsFragment opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventQueryActivity.class);
        // The bean is built with Gson from the same fields the counts screen receives. Its logType
        // 2 matches the stubbed params and its logName is expected in the header.
        intent.putExtra("AbormalInfoCountBean", new Gson().fromJson(
                "{\"logType\":\"2\",\"logName\":\"低负荷\",\"index\":\"2\",\"count\":\"2\"}", AbormalInfoCountBean.class));
        intent.putExtra("start", "2024-05-01 00:00");
        intent.putExtra("end", "2024-05-03 12:00");
        // orgId is put as an explicit null String rather than being left out of the intent.
        intent.putExtra("orgId", (String) null);
        intent.putExtra("companyId", "2001");
        intent.putExtra("name", "演示化工厂");
        // setup() runs the activity through create, start and resume, so the list request is
        // already under way when the wait begins.
        EventQueryActivity activity = Robolectric.buildActivity(EventQueryActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_alarm)).getRefreshableView();
        // The count of 2 matches the two days in the stubbed list.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("低负荷", ((TextView) activity.findViewById(R.id.tv_wuranyuan)).getText().toString());
        assertEquals("演示化工厂", ((TextView) activity.findViewById(R.id.t_point)).getText().toString());
        // The stub lists 2024-05-01 first, yet row 0 must show 2024-05-02 and that day's 09:30
        // event.
        View first = list.getAdapter().getView(0, null, list); // the newest day first
        assertEquals("2024-05-02", ((TextView) first.findViewById(R.id.t_date)).getText().toString());
        assertEquals("2号产线低负荷", ((TextView) first.findViewById(R.id.tv_detail)).getText().toString());
        assertEquals("09:30", ((TextView) first.findViewById(R.id.tv_alarmtime)).getText().toString());
    }
}
