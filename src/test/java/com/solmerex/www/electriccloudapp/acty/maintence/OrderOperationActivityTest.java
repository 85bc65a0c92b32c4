/*
 * Checks that OrderOperationActivity is opened with an order id and the list of orders it belongs
 * to. It shows the order's position in that list right away. It then fills the order fields and
 * the log list from getWorkOrderDtlInfo.
 */
package com.solmerex.www.electriccloudapp.acty.maintence;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solmerex.www.electriccloudapp.entity.WorkOrderHandleBean;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OrderOperationActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheOrderAndItsLog() throws Exception {
        // Stubbed for orderId o2, the id extra below. The two orderLogList entries fill list_note.
        server = Backend.start("{\"actions\":{\"matWorkOrderService.getWorkOrderDtlInfo\":[{\"params\":{\"orderId\":\"o2\"},"
                + "\"result\":{\"code\":\"GD-02\",\"name\":\"水泵漏水\",\"orgName\":\"运维一组\",\"devices\":\"循环水泵\","
                + "\"location\":\"泵房\",\"attachments\":[],\"canHandle\":\"1\",\"canCancel\":\"0\",\"orderLogList\":["
                + "{\"userName\":\"张三\",\"stepName\":\"创建\",\"opTime\":\"2020-05-01 08:00\"},"
                + "{\"userName\":\"张四\",\"stepName\":\"审核\",\"opTime\":\"2020-05-01 09:00\"}]}}]}}");
        Backend.login(server, "u1", "1");
        // The orders are passed through the Serializable overload of putExtra. o2 is the second of
        // two entries, which gives 2/2.
        ArrayList<WorkOrderHandleBean> steps = new Gson().fromJson("[{\"id\":\"o1\",\"name\":\"GD-01\"},{\"id\":\"o2\",\"name\":\"GD-02\"}]",
                new TypeToken<ArrayList<WorkOrderHandleBean>>() { }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderOperationActivity.class)
                .putExtra("id", "o2").putExtra("list", steps);
        OrderOperationActivity a = Robolectric.buildActivity(OrderOperationActivity.class, intent).setup().get();

        // the log rows reuse the ids t_1..t_5: the screen's own views come first in the layout
        TextView code = (TextView) a.findViewById(R.id.t_1), devices = (TextView) a.findViewById(R.id.t_3), name = (TextView) a.findViewById(R.id.t_22);
        // The position comes from the extras alone, so it is asserted before waiting for the
        // server.
        assertEquals("2/2", ((TextView) a.findViewById(R.id.t_step)).getText().toString());

        // Waits for the code field, which is set from the response, before reading the other
        // fields.
        Backend.idleUntil(() -> code.getText().toString().equals("GD-02"));
        assertEquals("水泵漏水", name.getText().toString());
        assertEquals("循环水泵", devices.getText().toString());
        // The two log entries in the response give two rows.
        assertEquals(2, ((ListView) a.findViewById(R.id.list_note)).getAdapter().getCount());
    }
}
