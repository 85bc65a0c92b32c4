/*
 * Checks the stop-production info screen. It first asks getProductStop with type 0 to fill the
 * area form. Tapping the industry tab asks again with type 1 to fill the second form. Each tab has
 * its own SlideForm in its own frame, and both are looked up right after setup, before any answer
 * arrives.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static com.solmerex.www.electriccloudapp.acty.center.CenterScreenSupport.json;
import static org.junit.Assert.assertEquals;

import android.view.View;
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
public class StopProductionInfoActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void countsAbnormalCompaniesByOrganisationThenByIndustry() throws Exception {
        // 没有界面打开本页：先按机构（type=0），点"行业"再按行业（type=1）
        server = Backend.start(json("{'actions':{'hbPlusAdaptation2.getProductStop':["
                + "{'params':{'type':'0','typeid':'14'},'result':{'list':[{'id':'A1','name':'东区','companynum':'5','companynumnow':'2','companynumold':'3'}]}},"
                + "{'params':{'type':'1','typeid':'14'},'result':{'list':[{'id':'I1','name':'化工','companynum':'4','companynumnow':'1','companynumold':'3'},"
                + "{'id':'I2','name':'印染','companynum':'1','companynumnow':'1','companynumold':'0'}]}}]}}"));
        Backend.login(server, "1001", "U1");
        final StopProductionInfoActivity a = Robolectric.buildActivity(StopProductionInfoActivity.class)
                .setup().get();
        final SlideForm area = (SlideForm) ((FrameLayout) a.findViewById(R.id.fl_slide_form_area)).getChildAt(0);
        final SlideForm industry = (SlideForm) ((FrameLayout) a.findViewById(R.id.fl_slide_form_industry)).getChildAt(0);

        // The type 0 answer gives the area form its one row.
        Backend.idleUntil(() -> area.List.size() == 1);
        assertEquals("东区", area.List.get(0).getData().get(0).getStr());
        // Cell 2 shows companynumnow, 2 of 东区's companynum 5.
        assertEquals("2", area.List.get(0).getData().get(2).getStr());

        // The industry form stays empty until this click sends the type 1 request.
        a.findViewById(R.id.tv_industry).performClick();
        Backend.idleUntil(() -> industry.List.size() == 2);
        // Rows keep the answer's order, so 印染 is row 1.
        assertEquals("印染", industry.List.get(1).getData().get(0).getStr());
        // Two industries give two rows in the right list.
        assertEquals(2, industry.rightListView.getAdapter().getCount());
        // three columns on form_stop's four cells: the fourth (异常数量) shows in no row
        assertEquals(View.GONE, area.rightListView.getAdapter().getView(0, null, area.rightListView)
                .findViewById(R.id.ll_4).getVisibility());
    }
}
