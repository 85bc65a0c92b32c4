/*
 * Checks that the power-cut report lists one day's events for a company and opens an event's
 * detail in a dialog. The activity gets its date range and company through extras. These reach the
 * stub as request params, and the single scripted event fills one form row. A click on that row
 * must show a dialog carrying the event's detail text.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.testing.Backend;
import com.solmerex.www.testing.SlideForms;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeviceCutPowerReportActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheDaysPowerCutsAndShowsAnEventsDetail() throws Exception {
        // The compId extra is expected as id, with eventType 1 and pageNum 1. The reply has
        // totalPage 1 and a single event.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.getPowerFailureDetail\":[{\"params\":{\"id\":\"U1\",\"eventType\":\"1\","
                + "\"sdt\":\"2024-05-06\",\"edt\":\"2024-05-06\",\"pageNum\":\"1\"},\"result\":{\"totalPage\":1,\"list\":["
                + "{\"index\":\"1\",\"deviceName\":\"除尘器\",\"eventTypeDes\":\"停电\",\"happenTime\":\"2024-05-06 08:12\","
                + "\"reportTime\":\"2024-05-06 08:13\",\"eventDetail\":\"除尘器于 08:12 停电\"}]}}]}}");
        // The user id U1 matches the compId extra here.
        Backend.login(server, "1001", "U1");
        // 企业总览“待处理”
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceCutPowerReportActivity.class)
                .putExtra("sdt", "2024-05-06").putExtra("edt", "2024-05-06").putExtra("compId", "U1");
        final DeviceCutPowerReportActivity a = Robolectric.buildActivity(DeviceCutPowerReportActivity.class, intent).setup().get();
        final SlideForm form = SlideForms.form(a, R.id.fl_slide_form);

        // One row is expected, for the single event in the list.
        Backend.idleUntil(() -> SlideForms.rows(form) == 1);
        assertEquals("除尘器", SlideForms.shownCell(form, 0, R.id.tv_1));
        // tv_5 carries reportTime (08:13), not happenTime (08:12), which tells the two time fields
        // apart.
        assertEquals("2024-05-06 08:13", SlideForms.shownCell(form, 0, R.id.tv_5));

        // The click goes to the right-hand list of the slide form at position 0.
        shadowOf(form.rightListView).performItemClick(0);
        // getLatestDialog returns the most recently shown dialog, so the check depends on the row
        // click being the last thing that opened one.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertEquals("除尘器于 08:12 停电", message.getText().toString());
    }
}
