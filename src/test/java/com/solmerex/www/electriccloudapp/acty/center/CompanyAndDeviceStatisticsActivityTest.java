/*
 * Opens the company and device statistics screen and checks its two tabs. The area form fills from
 * getEnterpriseFacility type 0. After its tab is clicked, the industry form fills from type 1.
 * Only the area table must show the eighth right-hand column, in both its row views and its title
 * row.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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
public class CompanyAndDeviceStatisticsActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void areaAndIndustryTabsShowTheirCounts() throws Exception {
        // The type 0 result carries isShow 1 and a terminalNum. The type 1 rows have neither
        // field.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.getEnterpriseFacility\":["
                + "{\"params\":{\"type\":\"0\"},\"result\":{\"isShow\":\"1\",\"list\":[{\"id\":\"1\",\"orgName\":\"东区\",\"companynum\":\"10\",\"sourcenum\":\"20\","
                + "\"epnum\":\"5\",\"devicenum\":\"40\",\"runCnt\":\"30\",\"offCnt\":\"8\",\"debugCnt\":\"2\",\"terminalNum\":\"12\"}]}},"
                + "{\"params\":{\"type\":\"1\"},\"result\":{\"list\":[{\"id\":\"7\",\"orgName\":\"化工\",\"companynum\":\"3\"},{\"id\":\"8\",\"orgName\":\"印染\",\"companynum\":\"4\"}]}}]}}");
        Backend.login(server, "1001", "1001");
        CompanyAndDeviceStatisticsActivity activity = Robolectric.buildActivity(CompanyAndDeviceStatisticsActivity.class).setup().get();
        // Both forms exist right after setup, before either has data.
        SlideForm area = (SlideForm) ((FrameLayout) activity.findViewById(R.id.fl_slide_form_area)).getChildAt(0);
        SlideForm industry = (SlideForm) ((FrameLayout) activity.findViewById(R.id.fl_slide_form_industry)).getChildAt(0);

        Backend.idleUntil(() -> area.List.size() == 1);
        assertEquals("东区", area.List.get(0).getData().get(0).getStr());
        // Column 8 of the area row holds terminalNum.
        assertEquals("12", area.List.get(0).getData().get(8).getStr());

        // Switch to the industry tab before waiting on its rows.
        activity.findViewById(R.id.tv_industry).performClick();
        Backend.idleUntil(() -> industry.List.size() == 2);
        assertEquals("印染", industry.List.get(1).getData().get(0).getStr());

        // the area's eighth column (数据终端数量) shows; the industry table has seven, and no 8th cell in its rows
        View areaRow = area.rightListView.getAdapter().getView(0, null, area.rightListView);
        // The area row's tv_8 shows terminalNum, inside a visible ll_8.
        assertEquals("12", ((TextView) areaRow.findViewById(R.id.tv_8)).getText().toString());
        assertEquals(View.VISIBLE, areaRow.findViewById(R.id.ll_8).getVisibility());
        View industryRow = industry.rightListView.getAdapter().getView(0, null, industry.rightListView);
        assertEquals(View.GONE, industryRow.findViewById(R.id.ll_8).getVisibility());
        // The header's ll_8 is looked up under right_title_container. For industry, both the
        // heading and the row cells of the eighth column are hidden.
        assertEquals(View.GONE, industry.findViewById(R.id.right_title_container).findViewById(R.id.ll_8).getVisibility());
    }
}
