/*
 * Opens the company summary screen. It fills an area form from getCompSumInfo type 1 and an
 * industry form from type 2, and both must receive their rows.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompanyListActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void areaAndIndustrySummariesFillBothForms() throws Exception {
        // Each type has its own params entry, so the two forms get different lists: one area row
        // and two industry rows.
        server = Backend.start("{\"actions\":{\"hbSumService.getCompSumInfo\":["
                + "{\"params\":{\"type\":\"1\"},\"result\":{\"list\":[{\"id\":\"1\",\"name\":\"东区\",\"compCnt\":\"10\",\"redWarnCnt\":\"2\",\"yellowWarnCnt\":\"3\"}]}},"
                + "{\"params\":{\"type\":\"2\"},\"result\":{\"list\":[{\"id\":\"7\",\"name\":\"化工\",\"compCnt\":\"4\",\"redWarnCnt\":\"1\",\"yellowWarnCnt\":\"0\"},"
                + "{\"id\":\"8\",\"name\":\"印染\",\"compCnt\":\"6\",\"redWarnCnt\":\"0\",\"yellowWarnCnt\":\"2\"}]}}]}}");
        Backend.login(server, "1001", "1001");
        CompanyListActivity activity = Robolectric.buildActivity(CompanyListActivity.class).setup().get();
        // Both forms exist right after setup, each as the first child of its container.
        SlideForm area = (SlideForm) ((FrameLayout) activity.findViewById(R.id.fl_slide_form_area)).getChildAt(0);
        SlideForm industry = (SlideForm) ((FrameLayout) activity.findViewById(R.id.fl_slide_form_industry)).getChildAt(0);

        // Wait on both forms together, since their responses may be handled in either order.
        Backend.idleUntil(() -> area.List.size() == 1 && industry.List.size() == 2);
        // Column 2 of the area row is redWarnCnt.
        assertEquals("2", area.List.get(0).getData().get(2).getStr());
        // Industry rows keep the response order, so row 1 is the second entry.
        assertEquals("印染", industry.List.get(1).getData().get(0).getStr());
    }
}
