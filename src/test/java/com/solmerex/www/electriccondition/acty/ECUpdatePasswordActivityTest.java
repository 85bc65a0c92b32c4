/*
 * Tests ECUpdatePasswordActivity against a server that answers
 * hbAccountServiceNew.updateUserPassword. The first test submits a confirmation that doesn't match
 * and expects a local toast, then submits a matching one that must reach the server with the old
 * password, the new password and the confirmation. The second test checks that a new password
 * containing & = < > arrives unchanged.
 */
package com.solmerex.www.electriccondition.acty;

import android.widget.EditText;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.hbydjc.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ECUpdatePasswordActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void sendsOldAndNewPasswordAndShowsTheServersMessage() throws Exception {
        server = Backend.start("{\"actions\":{\"hbAccountServiceNew.updateUserPassword\":[{\"params\":"
                + "{\"pwd\":\"old1\",\"newPwd\":\"new2\",\"checkPass\":\"new2\"},\"result\":{\"msg\":\"密码修改成功\"}}]}}");
        Backend.login(server, "1001", "1001");
        ECUpdatePasswordActivity a = Robolectric.buildActivity(ECUpdatePasswordActivity.class).setup().get();

        ((EditText) a.findViewById(R.id.e_old)).setText("old1");
        ((EditText) a.findViewById(R.id.e_new)).setText("new2");
        ((EditText) a.findViewById(R.id.e_sure)).setText("new3");
        a.findViewById(R.id.b_submit).performClick();
        // The mismatch is caught before any request is sent, so the toast is checked without
        // waiting.
        org.junit.Assert.assertEquals("新密码与确认密码不一致", Backend.lastCustomToast());

        ((EditText) a.findViewById(R.id.e_sure)).setText("new2");
        a.findViewById(R.id.b_submit).performClick();
        Backend.idleUntil(() -> "密码修改成功".equals(Backend.lastCustomToast()));
    }

    @Test
    public void aNewPasswordWithAmpersandOrEqualsSignReachesTheServerAsTyped() throws Exception {
        server = Backend.start("{\"actions\":{\"hbAccountServiceNew.updateUserPassword\":[{\"params\":"
                + "{\"newPwd\":\"a&b=<c>\"},\"result\":{\"msg\":\"密码修改成功\"}}]}}");
        Backend.login(server, "1001", "1001");
        ECUpdatePasswordActivity a = Robolectric.buildActivity(ECUpdatePasswordActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.e_old)).setText("old1");
        ((EditText) a.findViewById(R.id.e_new)).setText("a&b=<c>");
        ((EditText) a.findViewById(R.id.e_sure)).setText("a&b=<c>");
        a.findViewById(R.id.b_submit).performClick();
        // The success toast shows only if the record matched, which needs the value sent exactly
        // as typed.
        Backend.idleUntil(() -> "密码修改成功".equals(Backend.lastCustomToast()));
    }
}
