/*
 * Checks the personal center screen. The displayed name is read from the stored user preferences.
 * Confirming logout in the dialog wipes the stored user id, starts the login screen and finishes
 * this one. The logout action is stubbed with cd "1".
 */
package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheUserAndLoggingOutClearsTheUserAndOpensLogin() throws Exception {
        server = Backend.start("{\"actions\":{\"matLoginService.outLogin\":{\"result\":{\"cd\":\"1\"}}}}");
        Backend.login(server, "1001", "c9");
        // commit writes synchronously, so the name is stored before setup reads it.
        Backend.user().edit().putString("name", "张工").commit();
        PersonCenterActivity a = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        assertEquals("张工", ((TextView) a.findViewById(R.id.name)).getText().toString());

        a.findViewById(R.id.tv_outlogin).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first click only opens a confirm dialog; the tuichu button inside it carries out the
        // logout.
        dialog.findViewById(R.id.tuichu).performClick();

        // Asserted with no idling, so the clearing and the navigation happen within the confirm
        // click.
        assertEquals("", Backend.user().getString("userid", ""));
        assertEquals(loginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
