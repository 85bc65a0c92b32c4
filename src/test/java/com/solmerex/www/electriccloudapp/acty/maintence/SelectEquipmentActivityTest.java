/*
 * Checks that SelectEquipmentActivity lists every device from getDeviceList and that the search
 * button narrows the list by name.
 */
package com.solmerex.www.electriccloudapp.acty.maintence;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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
public class SelectEquipmentActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheDevicesAndFiltersThemByName() throws Exception {
        // Stubbed with no params. It returns three devices, and the names of two of them contain
        // 风机.
        server = Backend.start("{\"actions\":{\"matArchiveAdaptation.getDeviceList\":{\"result\":{\"list\":["
                + "{\"id\":\"1\",\"name\":\"1号风机\",\"typeName\":\"风机\"},{\"id\":\"2\",\"name\":\"2号风机\",\"typeName\":\"风机\"},"
                + "{\"id\":\"3\",\"name\":\"循环水泵\",\"typeName\":\"水泵\"}]}}}}");
        Backend.login(server, "u1", "1");
        SelectEquipmentActivity a = Robolectric.buildActivity(SelectEquipmentActivity.class).setup().get();
        // The list is a RecyclerView, so counts come from getItemCount.
        RecyclerView list = a.findViewById(R.id.rv_equipment);

        // Waits until all three devices are in the adapter before filtering, so the search applies
        // to the full list.
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        ((EditText) a.findViewById(R.id.tv_search_name)).setText("风机");
        a.findViewById(R.id.btn_search).performClick();
        // The count is read right after the click with no wait, so filtering happens on the loaded
        // list. 1号风机 and 2号风机 match; 循环水泵 does not.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
