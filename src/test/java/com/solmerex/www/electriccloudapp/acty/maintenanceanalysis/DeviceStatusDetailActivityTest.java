/*
 * Checks that DeviceStatusDetailActivity shows the device name and status from its intent extras
 * as soon as it is created. It then fills its list from a stubbed GetGroupDeviceOnlineStatus
 * response for device d3. The StubServer is held in a field so that the @After method can stop it
 * even when an assertion fails.
 */
package com.solmerex.www.electriccloudapp.acty.maintenanceanalysis;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceStatusDetailActivityTest {

    /**
     * Set by Backend.start inside the test and stopped after each test.
     */
    private StubServer server;

    @After
    public void stop() {
        // The field stays null if the test failed before Backend.start returned, so the stop call
        // is skipped instead of raising a second error.
        if (server != null) server.stop();
    }

    @Test
    public void perceivedPowerCutListsTheGroupsDevices() throws Exception {
        // The stub expects deviceId d3, which matches the DeviceId extra below. It returns two
        // rows with a matching TotalCount of 2. The first row's DeviceName is the one the adapter
        // check reads.
        server = Backend.start("{\"actions\":{\"hbMaintenanceService.GetGroupDeviceOnlineStatus\":[{\"params\":{\"deviceId\":\"d3\"},"
                + "\"result\":{\"TotalCount\":\"2\",\"Rows\":[{\"DeviceId\":\"d4\",\"DeviceName\":\"风机\",\"OnlineStatusDescription\":\"停电\","
                + "\"LastPowerOffTime\":\"2020-05-01 08:00\"},{\"DeviceId\":\"d5\",\"DeviceName\":\"水泵\","
                + "\"OnlineStatusDescription\":\"在线\",\"LastPowerOffTime\":\"-\"}]}}]}}");
        Backend.login(server, "u1", "1");
        // the extras DeviceStatusStatisticsActivity passes for a row
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceStatusDetailActivity.class)
                .putExtra("DeviceName", "3号监测仪").putExtra("DeviceId", "d3").putExtra("OnlineStatusDescription", "感知停电")
                .putExtra("OnlineStatus", "PerceivedPowerCut").putExtra("LastPowerOffTime", "2020-05-01 08:00")
                .putExtra("LastTime", "2020-05-01 10:00");
        DeviceStatusDetailActivity a = Robolectric.buildActivity(DeviceStatusDetailActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.lv_poll_src_list);

        // The name and status come straight from the extras, so they are asserted without waiting
        // for the server.
        assertEquals("3号监测仪", ((TextView) a.findViewById(R.id.t_name)).getText().toString());
        assertEquals("感知停电", ((TextView) a.findViewById(R.id.t_status)).getText().toString());
        // The adapter is only set after the response arrives, so the count is read after this
        // wait. The expected 2 is the two stubbed rows.
        Backend.idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0's view is built with no view to recycle, so tv_name holds the first row's name.
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name);
        assertEquals("风机", name.getText().toString());
    }
}
