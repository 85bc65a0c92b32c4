/*
 * Checks the change-password screen in two rounds against an updPwd answer list. A wrong old
 * password leaves the screen open and shows the server's msg as a toast. The right one then
 * finishes the screen, starts the login activity and clears the stored token. Both rounds click on
 * the same activity instance with the same new-password fields.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static com.solmerex.www.electriccloudapp.acty.center.CenterScreenSupport.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.loginActivity;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifypasswordActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void aWrongOldPasswordShowsTheServersMessageTheRightOneLogsOut() throws Exception {
        // The first entry needs both oldPwd and newPwd to match and returns cd 1. The second names
        // only newPwd, so it answers the request with the wrong old password and returns cd 0 with
        // its msg.
        server = Backend.start(json("{'actions':{'hbLoginService.updPwd':["
                + "{'params':{'oldPwd':'Old#Pass1','newPwd':'New#Pass2'},'result':{'cd':'1'}},"
                + "{'params':{'newPwd':'New#Pass2'},'result':{'cd':'0','msg':'原密码错误'}}]}}"));
        Backend.login(server, "1001", "U1");
        final ModifypasswordActivity a = Robolectric.buildActivity(ModifypasswordActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_zh)).setText("New#Pass2");
        ((EditText) a.findViewById(R.id.et_mima)).setText("New#Pass2");

        ((EditText) a.findViewById(R.id.old_zh)).setText("wrong");
        // The new password and its repeat were filled once above and stay set for both clicks.
        a.findViewById(R.id.queren).performClick();
        // The toast text is the msg of the cd 0 answer as sent.
        Backend.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected old password must leave the screen open for another try.
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.old_zh)).setText("Old#Pass1");
        a.findViewById(R.id.queren).performClick();
        // Waiting on isFinishing covers the time until the cd 1 answer is handled.
        Backend.idleUntil(a::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The success path starts the login activity next.
        assertEquals(loginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // An empty token shows that the success path logged the user out.
        assertTrue(Backend.user().getString("token", "").isEmpty());
    }
}
