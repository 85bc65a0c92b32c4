/*
 * Covers the alarm statistics screen. The first test checks that it counts today's abnormal events
 * for a unit given as a ChooseBean and opens the event query for a clicked kind. The stub returns
 * two counts, the test waits for two list rows, and then it checks the header, a count and the
 * intent the click starts. The second test recreates the activity and checks that exactly one
 * statistics fragment remains afterwards. Both tests stop the stub in the After hook.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.fragment.alarmcenter.AbnormalStatisticsFragment;
import com.solmerex.www.electriccloudapp.fragment.alarmcenter.AbormalInfoCountBean;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GaoJingActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void countsTodaysAbnormalEventsOfThePushedUnitAndOpensTheEventQuery() throws Exception {
        // Today at 00:00 is the start the count is asked from, and the same form of start is later
        // used by the event query screen.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // orgId O1 comes from the ChooseBean, companyId is empty, and sdt is today at midnight.
        server = Backend.start("{\"actions\":{\"hbAbnormalService.getAbormalInfoCount\":[{\"params\":{\"orgId\":\"O1\",\"companyId\":\"\","
                + "\"sdt\":\"" + today + " 00:00\"},\"result\":{\"abnormalCountList\":["
                + "{\"logType\":\"3\",\"logName\":\"停运\",\"index\":\"1\",\"count\":\"4\"},"
                + "{\"logType\":\"5\",\"logName\":\"超标\",\"index\":\"2\",\"count\":\"7\"}]}}]}}");
        Backend.login(server, "1001", "U1");
        // 推送消息打开告警页时带的单位
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GaoJingActivity.class)
                .putExtra("bean", new ChooseBean("O1", "城东片区"));
        final GaoJingActivity a = Robolectric.buildActivity(GaoJingActivity.class, intent).setup().get();
        // The adapter is read from the ListView wrapped by the pull-to-refresh widget.
        final ListView list = ((PullToRefreshListView) a.findViewById(R.id.list_alarm)).getRefreshableView();

        // Two rows are expected, one for each entry in abnormalCountList.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("城东片区", ((TextView) a.findViewById(R.id.t_point)).getText().toString());
        // Row 1 is the second entry, 超标, whose count is 7.
        TextView count = list.getAdapter().getView(1, null, list).findViewById(R.id.count);
        assertEquals("7", count.getText().toString());

        // The item click at position 1 opens the query for that kind.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EventQueryActivity.class.getName(), next.getComponent().getClassName());
        // The clicked entry is passed whole as a serializable extra, and its logName identifies
        // the kind.
        assertEquals("超标", ((AbormalInfoCountBean) next.getSerializableExtra("AbormalInfoCountBean")).getLogName());
        assertEquals("O1", next.getStringExtra("orgId"));
        // orgId and name carry the unit from the ChooseBean on to the query screen.
        assertEquals("城东片区", next.getStringExtra("name"));
    }

    @Test
    public void keepsOneStatisticsFragmentWhenRecreated() throws Exception {
        // Here the action is scripted as one object without params and with an empty list, because
        // this test checks fragments only.
        server = Backend.start("{\"actions\":{\"hbAbnormalService.getAbormalInfoCount\":{\"result\":{\"abnormalCountList\":[]}}}}");
        Backend.login(server, "1001", "U1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GaoJingActivity.class)
                .putExtra("bean", new ChooseBean("O1", "城东片区"));
        // The controller is kept so the same activity can be recreated.
        ActivityController<GaoJingActivity> controller = Robolectric.buildActivity(GaoJingActivity.class, intent).setup();

        // 旋转屏幕等重建界面后，恢复的统计页不会再叠加一个
        controller.recreate();
        // Idling the main looper runs the pending work, such as fragment transactions, before the
        // fragments are counted.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments();
        // Exactly one fragment must remain, and it must be AbnormalStatisticsFragment. If a new
        // one were added on each creation on top of the restored one, there would be two.
        assertEquals(1, fragments.size());
        assertTrue(fragments.get(0) instanceof AbnormalStatisticsFragment);
    }
}
