/*
 * Checks that OnDutyActivity, opened with schedule id 7, lets the user pick a run state from a
 * popup and write a comment. It then ends the duty through endOnDuty, finishes, and shows the
 * response's msg as a toast.
 */
package com.solmerex.www.electriccloudapp.acty.maintence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnDutyActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void endsTheDutyWithTheStatePickedInThePopup() throws Exception {
        // only an "abnormal" (runState 2) report with its comment for schedule 7 is answered
        server = Backend.start("{\"actions\":{\"matOnDutyService.endOnDuty\":[{\"params\":"
                + "{\"scheduleId\":\"7\",\"runState\":\"2\",\"comment\":\"风机异响\"},\"result\":{\"msg\":\"值班结束\"}}]}}");
        // The endOnDuty request is sent only after login.
        Backend.login(server, "u1", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnDutyActivity.class).putExtra("id", "7");
        OnDutyActivity activity = Robolectric.buildActivity(OnDutyActivity.class, intent).setup().get();

        // Tapping the status area opens a PopupWindow. Robolectric's application shadow returns
        // the most recently shown one.
        activity.findViewById(R.id.linear_status_main).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // t_2 is the option that produces runState 2 in the request and the 异常 label on screen.
        pop.getContentView().findViewById(R.id.t_2).performClick();
        assertEquals("异常", ((TextView) activity.findViewById(R.id.t_status)).getText().toString());
        ((EditText) activity.findViewById(R.id.e_info)).setText("风机异响");
        // The comment typed into e_info matches the comment param of the stub, so the request can
        // be answered.
        activity.findViewById(R.id.t_commit).performClick();

        // The screen finishes only after the response, so the toast holds the response's msg.
        Backend.idleUntil(activity::isFinishing);
        assertEquals("值班结束", ShadowToast.getTextOfLatestToast());
    }
}
