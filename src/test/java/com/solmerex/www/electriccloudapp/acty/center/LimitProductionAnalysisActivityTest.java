/*
 * Opens the limit-production analysis with type 13 as an extra and checks the area form, filled
 * from getProductStop with type 0. It then taps the industry tab and checks the industry form,
 * filled from the type 1 answer. Both stub entries expect typeid 13, the extra's value.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LimitProductionAnalysisActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void limitedCompaniesByAreaAndByIndustry() throws Exception {
        // Every count in the 东区 row differs (9, 2, 7), so each cell check identifies a single
        // field.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.getProductStop\":["
                + "{\"params\":{\"type\":\"0\",\"typeid\":\"13\"},\"result\":{\"list\":[{\"id\":\"1\",\"name\":\"东区\",\"companynum\":\"9\",\"companynumnow\":\"2\",\"companynumold\":\"7\"}]}},"
                + "{\"params\":{\"type\":\"1\",\"typeid\":\"13\"},\"result\":{\"list\":[{\"id\":\"5\",\"name\":\"化工\",\"companynum\":\"4\",\"companynumnow\":\"1\",\"companynumold\":\"3\"},"
                + "{\"id\":\"6\",\"name\":\"印染\",\"companynum\":\"2\",\"companynumnow\":\"0\",\"companynumold\":\"2\"}]}}]}}");
        Backend.login(server, "1001", "1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LimitProductionAnalysisActivity.class);
        // Passed as a String, whereas LimitProductionListActivity receives typeid as an int.
        intent.putExtra("type", "13");
        LimitProductionAnalysisActivity activity = Robolectric.buildActivity(LimitProductionAnalysisActivity.class, intent).setup().get();
        SlideForm area = (SlideForm) ((FrameLayout) activity.findViewById(R.id.fl_slide_form_area)).getChildAt(0);
        SlideForm industry = (SlideForm) ((FrameLayout) activity.findViewById(R.id.fl_slide_form_industry)).getChildAt(0);

        Backend.idleUntil(() -> area.List.size() == 1);
        // Cell 2 is companynumnow 2 and cell 3 is companynumold 7; companynum 9 is their sum.
        assertEquals("2", area.List.get(0).getData().get(2).getStr());
        assertEquals("7", area.List.get(0).getData().get(3).getStr());

        // The industry form is expected to fill after this tap.
        activity.findViewById(R.id.tv_industry).performClick();
        Backend.idleUntil(() -> industry.List.size() == 2);
        // Cell 0 of the second industry row is the name 印染.
        assertEquals("印染", industry.List.get(1).getData().get(0).getStr());
    }
}
