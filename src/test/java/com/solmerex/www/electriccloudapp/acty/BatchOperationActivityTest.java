/*
 * Robolectric tests of BatchOperationActivity opened on a facility from the abnormal-facilities
 * list. State 2 opens a batch verify of the events with no declareId, shown as 批量核实. State 3 opens
 * a batch review of the declared events, shown as 批量审核. Each stub record pairs the save action
 * with the parameters the screen is expected to send and the msg shown as the custom toast
 * afterwards.
 */
package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.Facilities;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatchOperationActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** A facility of the abnormal-facilities list as the server sends it: two undeclared events and a declared one. */
    private static Intent facility(String state) {
        // The state argument selects the mode. Events L1 and L3 have an empty declareId; L2 is
        // declared as D2.
        Facilities f = new Gson().fromJson("{\"state\":\"" + state + "\",\"stateText\":\"批量操作\",\"list\":["
                + "{\"logid\":\"L1\",\"declareId\":\"\",\"declarestateKey\":\"wsb\"},"
                + "{\"logid\":\"L2\",\"declareId\":\"D2\",\"declarestateKey\":\"wsh\"},"
                + "{\"logid\":\"L3\",\"declareId\":\"\",\"declarestateKey\":\"wsb\"}]}", Facilities.class);
        // The Facilities object goes in as the centerBean extra, with type 1.
        return new Intent(RuntimeEnvironment.getApplication(), BatchOperationActivity.class).putExtra("centerBean", f).putExtra("type", "1");
    }

    private static String records(String action, String params, String msg) {
        // getOptionByUser is answered with cd 1 and status 0 in both tests. Only the save action,
        // its params and its msg vary.
        return "{\"actions\":{\"hbPlusAdaptation2.getOptionByUser\":{\"result\":{\"cd\":\"1\",\"status\":\"0\"}},"
                + "\"hbPlusAdaptation2." + action + "\":[{\"params\":" + params + ",\"result\":{\"msg\":\"" + msg + "\"}}]}}";
    }

    @Test
    public void verifiesTheUndeclaredEventsTogether() throws Exception {
        // Only L1 and L3 are sent, comma-joined, because L2 already has a declareId.
        server = Backend.start(records("saveVerifyAbnormalInfo", "{\"logIds\":\"L1,L3\",\"verifyOpinion\":\"设备检修属实\"}", "核实成功"));
        Backend.login(server, "1001", "o3");
        BatchOperationActivity a = Robolectric.buildActivity(BatchOperationActivity.class, facility("2")).setup().get();

        assertEquals("批量核实", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        Backend.idleUntil(() -> a.findViewById(R.id.bt_save).getVisibility() == View.VISIBLE); // the user may verify
        ((EditText) a.findViewById(R.id.verify_details)).setText("设备检修属实");
        a.findViewById(R.id.bt_save).performClick();
        // The screen finishes once the save reply arrives.
        Backend.idleUntil(a::isFinishing);
        assertEquals("核实成功", Backend.lastCustomToast());
    }

    @Test
    public void passesTheDeclaredEventsInOneReview() throws Exception {
        // Only D2 goes out, with status tg for a pass.
        server = Backend.start(records("batchFailureAuditAdd", "{\"declareIds\":\"D2\",\"verifyOpinion\":\"同意\",\"status\":\"tg\"}", "审核成功"));
        Backend.login(server, "1001", "o3");
        BatchOperationActivity a = Robolectric.buildActivity(BatchOperationActivity.class, facility("3")).setup().get();

        assertEquals("批量审核", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // In review mode the opinion area shows while bt_save stays gone. The pass is submitted
        // with bt_save_t.
        Backend.idleUntil(() -> a.findViewById(R.id.verify_layout_l).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.bt_save).getVisibility());
        ((EditText) a.findViewById(R.id.verify_details)).setText("同意");
        a.findViewById(R.id.bt_save_t).performClick();
        Backend.idleUntil(a::isFinishing);
        assertEquals("审核成功", Backend.lastCustomToast());
    }
}
