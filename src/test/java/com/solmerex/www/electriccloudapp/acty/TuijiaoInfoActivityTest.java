/*
 * Opens the company's coke-push detail screen with a company name, id and time range in its
 * intent. The device list for that range must fill a two-row slide form. Clicking a row must start
 * the source screen with the device id, a date-only sdt and a title joining the company and device
 * names.
 */
package com.solmerex.www.electriccloudapp.acty;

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

@RunWith(RobolectricTestRunner.class)
public class TuijiaoInfoActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheCompanysDeviceCokePushesAndARowOpensItsSource() throws Exception {
        // The params carry the full start and end times and the company id c9, all taken from the
        // intent below.
        server = Backend.start("{\"actions\":{\"hbCokePushService.getCompanyDeviceCokePushList\":[{\"params\":"
                + "{\"sdt\":\"2024-03-04 08:00\",\"edt\":\"2024-03-05 08:00\",\"companyId\":\"c9\"},\"result\":{\"list\":["
                + "{\"index\":\"1\",\"deviceId\":\"d1\",\"deviceName\":\"1号焦炉\",\"holesCount\":\"60\",\"cokePushCount\":\"118\"},"
                + "{\"index\":\"2\",\"deviceId\":\"d2\",\"deviceName\":\"2号焦炉\",\"holesCount\":\"55\",\"cokePushCount\":\"97\"}]}}]}}");
        Backend.login(server, "1001", "o3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuijiaoInfoActivity.class).putExtra("name", "华东焦化")
                .putExtra("id", "c9").putExtra("sdt", "2024-03-04 08:00").putExtra("edt", "2024-03-05 08:00");
        TuijiaoInfoActivity a = Robolectric.buildActivity(TuijiaoInfoActivity.class, intent).setup().get();

        // SlideForms reads the form from its container and its cells by row and column index.
        SlideForm form = SlideForms.form(a, R.id.fl_slide_form);
        Backend.idleUntil(() -> SlideForms.rows(form) == 2);
        // The title is the intent's name followed by •详情.
        assertEquals("华东焦化•详情", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // Row 1 is the second device. Column 1 holds deviceName and column 3 holds cokePushCount,
        // so the first row's count is 118.
        assertEquals("2号焦炉", SlideForms.cell(form, 1, 1));
        assertEquals("118", SlideForms.cell(form, 0, 3));

        shadowOf(form.rightListView).performItemClick(1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TuijiaoSourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("d2", next.getStringExtra("deviceId"));
        // Only the date part of the intent's sdt is forwarded; the hour and minute are dropped.
        assertEquals("2024-03-04", next.getStringExtra("sdt"));
        // Joins the intent's company name and the clicked row's deviceName with the same dot
        // separator.
        assertEquals("华东焦化•2号焦炉", next.getStringExtra("title"));
    }
}
