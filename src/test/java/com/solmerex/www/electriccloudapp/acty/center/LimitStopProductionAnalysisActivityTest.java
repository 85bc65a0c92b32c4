/*
 * Checks the limit analysis form. Each company's isStandard flag becomes a 达标 or 未达标 label in cell
 * 1, and the limit value appears in cell 3.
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
public class LimitStopProductionAnalysisActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void limitAnalysisShowsWhetherEachCompanyMetItsLimit() throws Exception {
        // The stub entry expects id 1001, idType 0 and type 13.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation.getLimitAnalysis\":[{\"params\":{\"id\":\"1001\",\"idType\":\"0\",\"type\":\"13\"},"
                + "\"result\":{\"list\":[{\"id\":\"c1\",\"name\":\"甲公司\",\"isStandard\":\"0\",\"elec\":\"120\",\"limit\":\"150\"},"
                + "{\"id\":\"c2\",\"name\":\"乙公司\",\"isStandard\":\"1\",\"elec\":\"300\",\"limit\":\"200\"}]}}]}}");
        Backend.login(server, "1001", "1001");
        LimitStopProductionAnalysisActivity activity = Robolectric.buildActivity(LimitStopProductionAnalysisActivity.class).setup().get();
        SlideForm form = (SlideForm) ((FrameLayout) activity.findViewById(R.id.fl_slide_form)).getChildAt(0);

        Backend.idleUntil(() -> form.List.size() == 2);
        // c1 has isStandard 0 and shows 达标; its elec 120 is under its limit 150.
        assertEquals("达标", form.List.get(0).getData().get(1).getStr());
        // c2 has isStandard 1 and shows 未达标; its elec 300 is over its limit 200.
        assertEquals("未达标", form.List.get(1).getData().get(1).getStr());
        // Cell 3 holds limit 200, not elec 300.
        assertEquals("200", form.List.get(1).getData().get(3).getStr());
    }
}
