/*
 * Robolectric test of the path from the stop-production analysis screen to its company list. The
 * analysis activity loads one area row from the stub, and the test clicks that row's second-column
 * count. The test then takes the Intent that the click started and builds the list activity from
 * it, so the list screen sees whatever extras the click put there. Finally it checks that the list
 * screen's SlideForm shows the two companies that the stub returns for that area.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static com.solmerex.www.electriccloudapp.acty.center.CenterScreenSupport.json;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
public class StopProductionRectifyListActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheCompaniesBehindTheClickedCount() throws Exception {
        // getProductStop is scripted without params, so it answers the analysis screen's opening
        // request. getProductDetail is scripted with area id A1 and the fixed type values that the
        // click is expected to carry through the intent.
        server = Backend.start(json("{'actions':{'hbPlusAdaptation2.getProductStop':{'result':{'list':["
                + "{'id':'A1','name':'东区','companynum':'5','companynumnow':'2','companynumold':'3'}]}},"
                + "'hbPlusAdaptation2.getProductDetail':[{'params':{'id':'A1','type':'0','typeid':'14','nowoldid':'0'},"
                + "'result':{'list':[{'id':'C1','name':'甲厂','state':'停产','limitstopnum':'3','org':'东区','industry':'化工'},"
                + "{'id':'C2','name':'乙厂','state':'停产','limitstopnum':'1','org':'东区','industry':'印染'}]}}]}}"));
        Backend.login(server, "1001", "U1");
        // 停产整治分析里点"东区"的当前停产整治数（第二列）
        StopProductionRectifyAnalysisActivity analysis = Robolectric.buildActivity(StopProductionRectifyAnalysisActivity.class)
                .setup().get();
        final SlideForm area = (SlideForm) ((FrameLayout) analysis.findViewById(R.id.fl_slide_form_area)).getChildAt(0);
        Backend.idleUntil(() -> area.List.size() == 1);
        // The row view is built straight from the adapter at position 0, so the click hits the
        // same listeners the adapter attaches to a displayed row.
        View row = area.rightListView.getAdapter().getView(0, null, area.rightListView);
        row.findViewById(R.id.tv_2).performClick();
        // The click does not open the next screen itself; Robolectric only records the started
        // Intent, which is handed on below.
        Intent next = shadowOf(analysis).getNextStartedActivity();

        final StopProductionRectifyListActivity a = Robolectric.buildActivity(StopProductionRectifyListActivity.class, next)
                .setup().get();
        final SlideForm form = (SlideForm) ((FrameLayout) a.findViewById(R.id.fl_slide_form)).getChildAt(0);
        Backend.idleUntil(() -> form.List.size() == 2);
        assertEquals("乙厂", form.List.get(1).getData().get(0).getStr());
        // Cell 2 of C1 is limitstopnum (3): name is cell 0, state is cell 1 and limitstopnum is
        // cell 2.
        assertEquals("3", form.List.get(0).getData().get(2).getStr());
        assertEquals(2, form.rightListView.getAdapter().getCount());
    }
}
