/*
 * Checks the device summary screen. On open, the area form fills from getDeviceSumInfo with type
 * 1; tapping the industry tab fills the industry form from the type 2 answer. Both stub entries
 * carry id 1001, the same value used to log in.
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
public class EnvironmenDeviceSummaryActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void deviceWarningsByAreaAndByIndustry() throws Exception {
        // Each cell value in the 东区 row is distinct (20, 1, 2, 3, 4), so a cell check pins down
        // exactly which field lands in which column.
        server = Backend.start("{\"actions\":{\"hbSumService.getDeviceSumInfo\":["
                + "{\"params\":{\"id\":\"1001\",\"type\":\"1\"},\"result\":{\"list\":[{\"id\":\"1\",\"name\":\"东区\",\"deviceCnt\":\"20\","
                + "\"lowRedWarnCnt\":\"1\",\"offRedWarnCnt\":\"2\",\"lowYellowWarnCnt\":\"3\",\"offYellowWarnCnt\":\"4\"}]}},"
                + "{\"params\":{\"id\":\"1001\",\"type\":\"2\"},\"result\":{\"list\":[{\"id\":\"7\",\"name\":\"化工\",\"deviceCnt\":\"5\"},"
                + "{\"id\":\"8\",\"name\":\"印染\",\"deviceCnt\":\"6\"}]}}]}}");
        Backend.login(server, "1001", "1001");
        EnvironmenDeviceSummaryActivity activity = Robolectric.buildActivity(EnvironmenDeviceSummaryActivity.class).setup().get();
        SlideForm area = (SlideForm) ((FrameLayout) activity.findViewById(R.id.fl_slide_form_area)).getChildAt(0);
        SlideForm industry = (SlideForm) ((FrameLayout) activity.findViewById(R.id.fl_slide_form_industry)).getChildAt(0);

        Backend.idleUntil(() -> area.List.size() == 1);
        // Cell 3 holds offRedWarnCnt 2, not lowRedWarnCnt 1.
        assertEquals("2", area.List.get(0).getData().get(3).getStr());
        // Cell 5 holds offYellowWarnCnt 4.
        assertEquals("4", area.List.get(0).getData().get(5).getStr());

        // Tapping the tab is what the test relies on to fill the industry form.
        activity.findViewById(R.id.tv_industry).performClick();
        Backend.idleUntil(() -> industry.List.size() == 2);
        // Cell 1 of the second row is deviceCnt 6 for 印染.
        assertEquals("6", industry.List.get(1).getData().get(1).getStr());
    }
}
