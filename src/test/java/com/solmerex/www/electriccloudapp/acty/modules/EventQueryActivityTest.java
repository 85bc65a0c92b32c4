/*
 * Checks that the event query screen lists the events of one alarm kind for a unit, grouped by day
 * with the newest day first. The alarm kind comes in as a bean parsed with Gson, next to the time
 * range, the org, the company and a display name. The stub returns two day groups, and the test
 * waits for the list to hold both events. It then inflates rows from the adapter to check their
 * text and dates. The server field is stopped in the After hook.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.fragment.alarmcenter.AbormalInfoCountBean;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class EventQueryActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheEventsOfTheChosenKindByDayNewestFirst() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String today = f.format(new Date());
        // Yesterday is taken as 24 hours before now and formatted like today.
        String yesterday = f.format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
        // The reply puts yesterday's group before today's, so the later check that today comes
        // first tests the screen's own ordering. The expected sdt is today at 00:00, matching the
        // start extra.
        server = Backend.start("{\"actions\":{\"hbAbnormalService.getAbormalInfoList\":[{\"params\":{\"logType\":\"5\",\"orgId\":\"O1\","
                + "\"companyId\":\"\",\"sdt\":\"" + today + " 00:00\",\"pageNum\":\"1\"},\"result\":{\"cd\":\"1\",\"pc\":1,\"list\":["
                + "{\"dateTime\":\"" + yesterday + "\",\"dataList\":["
                + "{\"logId\":\"L1\",\"logType\":\"5\",\"logTypeId\":\"1\",\"content\":\"除尘器电流超标\",\"occurredTime\":\"23:00\"}]},"
                + "{\"dateTime\":\"" + today + "\",\"dataList\":["
                + "{\"logId\":\"L2\",\"logType\":\"5\",\"logTypeId\":\"1\",\"content\":\"喷淋塔电流超标\",\"occurredTime\":\"09:30\"}]}]}}]}}");
        Backend.login(server, "1001", "U1");
        // 告警统计（GaoJingActivity）点“超标”一行时传来的
        AbormalInfoCountBean kind = new Gson().fromJson("{\"logType\":\"5\",\"logName\":\"超标\",\"index\":\"2\",\"count\":\"2\"}",
                AbormalInfoCountBean.class);
        // start, orgId and companyId are the values the scripted params expect. The end extra does
        // not appear among them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventQueryActivity.class)
                .putExtra("AbormalInfoCountBean", kind).putExtra("start", today + " 00:00").putExtra("end", today + " 23:59")
                .putExtra("orgId", "O1").putExtra("companyId", "").putExtra("name", "城东片区");
        final EventQueryActivity a = Robolectric.buildActivity(EventQueryActivity.class, intent).setup().get();
        // The pull-to-refresh widget wraps a plain ListView, and the adapter is read from that
        // inner view.
        final ListView list = ((PullToRefreshListView) a.findViewById(R.id.list_alarm)).getRefreshableView();

        // Two rows are expected because each day group holds a single event.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 2);
        // tv_wuranyuan shows the logName of the passed bean, and t_point shows the name extra.
        assertEquals("超标", ((TextView) a.findViewById(R.id.tv_wuranyuan)).getText().toString());
        assertEquals("城东片区", ((TextView) a.findViewById(R.id.t_point)).getText().toString());
        // 按日期分组，新的一天在前，每组第一行显示日期
        View first = list.getAdapter().getView(0, null, list);
        // With a null convertView, getView builds a fresh row, so the check does not depend on
        // what the list has already laid out.
        assertEquals("喷淋塔电流超标", ((TextView) first.findViewById(R.id.tv_detail)).getText().toString());
        assertEquals(today, ((TextView) first.findViewById(R.id.t_date)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        // The second row carries yesterday's date, which shows that the older group follows.
        assertEquals(yesterday, ((TextView) second.findViewById(R.id.t_date)).getText().toString());
    }
}
