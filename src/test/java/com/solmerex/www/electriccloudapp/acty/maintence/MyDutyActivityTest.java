/*
 * Checks that MyDutyActivity loads the duty schedule named by its id extra. It opens on the first
 * work item whose itemState is not 1 and shows that item's device and name in the step views. The
 * step list still holds every work item.
 */
package com.solmerex.www.electriccloudapp.acty.maintence;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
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
public class MyDutyActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Reads the text of a view by id. Every view asserted through this helper must be a TextView.
     */
    private static String text(MyDutyActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void opensAtTheFirstUncheckedItemOfTheDuty() throws Exception {
        // Item a has itemState 1 and item b has itemState 0, so b is the first unchecked item.
        // Both items use a dash for imgId.
        server = Backend.start("{\"actions\":{\"matOnDutyService.getOnDutyDtlInfo\":[{\"params\":{\"scheduleId\":\"5\"},"
                + "\"result\":{\"name\":\"早班巡检\",\"onDutyTime\":\"08:00-12:00\",\"teamName\":\"运维一组\",\"userName\":\"张三\","
                + "\"workList\":[{\"itemId\":\"a\",\"deviceName\":\"风机\",\"itemName\":\"皮带\",\"itemDemand\":\"无裂纹\","
                + "\"itemRecord\":\"正常\",\"itemStateText\":\"正常\",\"itemState\":\"1\",\"imgId\":\"-\"},"
                + "{\"itemId\":\"b\",\"deviceName\":\"水泵\",\"itemName\":\"密封\",\"itemDemand\":\"不漏水\","
                + "\"itemRecord\":\"-\",\"itemStateText\":\"-\",\"itemState\":\"0\",\"imgId\":\"-\"}]}}]}}");
        Backend.login(server, "u1", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDutyActivity.class).putExtra("id", "5");
        MyDutyActivity a = Robolectric.buildActivity(MyDutyActivity.class, intent).setup().get();

        // The schedule name appearing in v_1 shows that the response has been applied. The later
        // assertions then read settled views.
        Backend.idleUntil(() -> text(a, R.id.v_1).equals("早班巡检"));
        assertEquals("运维一组", text(a, R.id.v_3));
        // 2/2 means item b, the second of two work items, is the current one.
        assertEquals("2/2", text(a, R.id.t_step));
        assertEquals("水泵", text(a, R.id.t_5));
        assertEquals("密封", text(a, R.id.v_6));
        // The record field starts empty for the item being filled in, even though item b's
        // itemRecord in the response is a dash.
        assertEquals("", ((EditText) a.findViewById(R.id.e_info)).getText().toString());
        // The step list keeps both items, checked and unchecked.
        assertEquals(2, ((android.widget.ListView) a.findViewById(R.id.list_step)).getAdapter().getCount());
    }
}
