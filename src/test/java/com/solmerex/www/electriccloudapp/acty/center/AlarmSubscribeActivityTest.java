/*
 * Loads alarm subscriptions for user 1001 from getWarnSubInfo into the rl_alarm RecyclerView. It
 * then presses the right title button, which sends saveWarnSubInfo, and the activity must then
 * finish.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlarmSubscribeActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void subscriptionsAreListedAndSavingClosesTheScreen() throws Exception {
        // getWarnSubInfo is paired with id 1001 and idType 0, so the logged-in id reaches the
        // request. saveWarnSubInfo has a single result with no params list.
        server = Backend.start("{\"actions\":{"
                + "\"hbAbnormalService.getWarnSubInfo\":[{\"params\":{\"id\":\"1001\",\"idType\":\"0\"},\"result\":{\"list\":["
                + "{\"id\":\"u1\",\"name\":\"甲公司\",\"lowpercent\":\"1\",\"stoprun\":\"0\"},"
                + "{\"id\":\"u2\",\"name\":\"乙公司\",\"lowpercent\":\"0\",\"stoprun\":\"1\"}]}}],"
                + "\"hbAbnormalService.saveWarnSubInfo\":{\"result\":{}}}}");
        Backend.login(server, "1001", "1001");
        AlarmSubscribeActivity activity = Robolectric.buildActivity(AlarmSubscribeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rl_alarm);

        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        activity.findViewById(R.id.tv_right).performClick();
        // Finishing may follow the save response, so poll isFinishing rather than checking right
        // after the click.
        Backend.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
