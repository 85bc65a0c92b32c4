/*
 * Checks the abnormal pollution facility screen for one company. The stub returns one facility
 * holding one state group with two events, and the test reads the facility row, its nested state
 * list and its nested event list.
 */
package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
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
public class DirtyExceptionActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheCompanysAbnormalFacilitiesWithTheirEvents() throws Exception {
        // One event as the server nests it; its declareId is empty and its declarestate is 未申报.
        String child = "{\"pollutionfFacilitiesId\":\"f1\",\"pollutionSourceId\":\"p1\",\"pollutionSource\":\"喷涂线\","
                + "\"happenTime\":\"2024-03-04 08:00\",\"recoveryTime\":\"2024-03-04 09:30\",\"declarestate\":\"未申报\","
                + "\"declarestateKey\":\"wsb\",\"logid\":\"L1\",\"declareId\":\"\"}";
        // The replace turns the copy's happenTime 2024-03-04 08:00 into 2024-03-05 08:00. It
        // leaves recoveryTime 2024-03-04 09:30 unchanged, because only happenTime contains 04 08.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation3.getAbnormPollutionInfo\":[{\"params\":"
                + "{\"unitId\":\"c9\",\"sdt\":\"2024-03-01\",\"edt\":\"2024-03-05\",\"flag\":\"0\"},\"result\":["
                + "{\"pollutionTreat\":\"1号除尘器\",\"pollutionfFacilitiesId\":\"f1\",\"listOfFacilities\":["
                + "{\"state\":\"2\",\"stateText\":\"批量申报\",\"list\":[" + child + "," + child.replace("04 08", "05 08") + "]}]}]}]}}");
        Backend.login(server, "1001", "c9");
        // compId, flag, sdt and edt line up with the stub's unitId, flag, sdt and edt, and company
        // feeds the title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirtyExceptionActivity.class).putExtra("compId", "c9")
                .putExtra("company", "华东化工").putExtra("flag", "0").putExtra("sdt", "2024-03-01").putExtra("edt", "2024-03-05");
        DirtyExceptionActivity a = Robolectric.buildActivity(DirtyExceptionActivity.class, intent).setup().get();

        ListView data = a.findViewById(R.id.lv_data);
        // lv_data holds one row per facility, so a single row shows the reply was applied.
        Backend.idleUntil(() -> data.getAdapter().getCount() == 1);
        assertEquals("华东化工•异常污处设施列表", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, ((ListView) a.findViewById(R.id.lv_left)).getAdapter().getCount());
        View row = data.getAdapter().getView(0, null, data);
        assertEquals("1号除尘器", ((TextView) row.findViewById(R.id.tv_data)).getText().toString());
        // Each facility row carries its own list_center of state groups and its own list_child of
        // events, and the test reads both through their adapters.
        ListView center = row.findViewById(R.id.list_center);
        assertEquals("批量申报", ((TextView) center.getAdapter().getView(0, null, center).findViewById(R.id.tv_data)).getText().toString());
        ListView events = row.findViewById(R.id.list_child);
        ListAdapter ea = events.getAdapter();
        assertEquals(2, ea.getCount());
        // Index 1 is the copied event, so its later happenTime shows that the event order follows
        // the reply.
        assertEquals("2024-03-05 08:00", ((TextView) ea.getView(1, null, events).findViewById(R.id.tv_2)).getText().toString());
        assertEquals("未申报", ((TextView) ea.getView(1, null, events).findViewById(R.id.tv_4)).getText().toString());
    }
}
