/*
 * Checks that the audit statistics screen requests counts for the logged-in user's organisation
 * over today only, and shows the answer as the first row of the SlideForm it places in
 * fl_slide_form_area.
 */
package com.solmerex.www.electriccloudapp.auditstatistics;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AuditStatisticsActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTodaysAuditCountsPerOrganisation() throws Exception {
        // Formats today as yyyy-MM-dd in the default time zone. The record expects sdt and edt
        // both equal to it, so the screen's default range is one day.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        server = Backend.start("{\"actions\":{\"hbCountService.getAbVerify\":[{\"params\":{\"orgId\":\"9\",\"sdt\":\""
                + today + "\",\"edt\":\"" + today + "\"},\"result\":[{\"orgId\":\"9\",\"orgName\":\"市环保局\",\"comc\":\"12\","
                + "\"alarmc\":\"4\",\"applyc\":\"3\",\"verifyc\":\"2\"}]}]}}");
        // The second value, "9", matches the orgId in the record's params.
        Backend.login(server, "u1", "9");
        AuditStatisticsActivity a = Robolectric.buildActivity(AuditStatisticsActivity.class).setup().get();
        // The form is expected to be the frame's first child; getChildAt returns null if the frame
        // is empty.
        SlideForm form = (SlideForm) ((FrameLayout) a.findViewById(R.id.fl_slide_form_area)).getChildAt(0);

        Backend.idleUntil(() -> form.List.size() == 1);
        // Cells 0, 2 and 4 of the row hold orgName, alarmc and verifyc, so cell order follows the
        // record's field order.
        assertEquals("市环保局", form.List.get(0).getData().get(0).getStr());
        assertEquals("4", form.List.get(0).getData().get(2).getStr());
        assertEquals("2", form.List.get(0).getData().get(4).getStr());
    }
}
