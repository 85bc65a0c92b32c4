/*
 * Covers the verification detail screen in two states, picked by the status code inside the bean.
 * "yhs" shows a recorded verification read back from the detail request; "wsb" lets a permitted
 * user type an opinion and save it. open builds the bean through Declarations.bean and starts the
 * activity, and text reads an EditText by id. Each test starts a stub with the actions its path
 * calls, logs in, then opens the screen.
 */
package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
public class FailureVerifyDetailsActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Passes the declaration id and status code straight into the bean, so each test picks the
     * screen state with these two arguments.
     */
    private FailureVerifyDetailsActivity open(String declareId, String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FailureVerifyDetailsActivity.class)
                .putExtra("AbnormalInformationBean", Declarations.bean(declareId, status));
        return Robolectric.buildActivity(FailureVerifyDetailsActivity.class, intent).setup().get();
    }

    private static String text(FailureVerifyDetailsActivity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aVerifiedDeclarationShowsTheDeclarationAndTheVerification() throws Exception {
        // Only getDeclareDtl is stubbed, paired with D2 and L5; the verification fields in its
        // reply feed e_3 and e_5.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.getDeclareDtl\":[{\"params\":{\"id\":\"D2\",\"logId\":\"L5\"},"
                + "\"result\":{\"value\":\"风机检修停运\",\"verifyOpinion\":\"情况属实\",\"verifyDateTime\":\"2024-03-06 10:00\","
                + "\"verifyOrgName\":\"东区环保局\",\"userName\":\"李四\"}}]}}");
        Backend.login(server, "1001", "o3");
        FailureVerifyDetailsActivity a = open("D2", "yhs");

        Backend.idleUntil(() -> "风机检修停运".equals(text(a, R.id.accident_details)));
        assertEquals("情况属实", text(a, R.id.e_3));
        assertEquals("东区环保局", text(a, R.id.e_5));
        // For a verified declaration the verification section shows and the save button stays
        // hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_s).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.bt_save).getVisibility());
    }

    @Test
    public void anUndeclaredOneCanBeVerifiedByAnAllowedUser() throws Exception {
        // getOptionByUser replies cd "1" with status "0", which this test pairs with the save
        // button becoming visible. The save is paired with logId L5, the typed opinion, and the
        // happen time and company from the bean.
        server = Backend.start("{\"actions\":{"
                + "\"hbPlusAdaptation2.getOptionByUser\":{\"result\":{\"cd\":\"1\",\"status\":\"0\"}},"
                + "\"hbPlusAdaptation2.saveVerifyAbnormalInfo\":[{\"params\":{\"logId\":\"L5\",\"verifyOpinion\":\"已现场核实\","
                + "\"dt\":\"2024-03-05 08:00\",\"compName\":\"华东化工\"},\"result\":{\"cd\":\"1\",\"msg\":\"保存成功\"}}]}}");
        Backend.login(server, "1001", "o3");
        // Id "-" and no detail action stubbed: the description is asserted at once, so it comes
        // from the bean.
        FailureVerifyDetailsActivity a = open("-", "wsb");
        assertEquals("设备检修", text(a, R.id.accident_details));

        // The save button appears only once the permission reply has been handled, so the click
        // must wait for it.
        Backend.idleUntil(() -> a.findViewById(R.id.bt_save).getVisibility() == View.VISIBLE);
        ((EditText) a.findViewById(R.id.verify_details)).setText("已现场核实");
        a.findViewById(R.id.bt_save).performClick();
        // The activity finishing marks that the save reply arrived; its msg is then shown as a
        // custom toast.
        Backend.idleUntil(a::isFinishing);
        assertEquals("保存成功", Backend.lastCustomToast());
    }
}
