/*
 * Opens the limited company list with the extras the analysis screen passes for an industry
 * column, then checks the row built from getProductDetail. The stub entry expects id 5, type 1,
 * typeid 13 and nowoldid 0, matching those extras.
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
public class LimitProductionListActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void currentlyLimitedCompaniesOfTheChosenIndustry() throws Exception {
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.getProductDetail\":["
                + "{\"params\":{\"id\":\"5\",\"type\":\"1\",\"typeid\":\"13\",\"nowoldid\":\"0\"},\"result\":{\"list\":["
                + "{\"id\":\"c1\",\"name\":\"甲公司\",\"state\":\"限产中\",\"limitstopnum\":\"3\",\"org\":\"东区\",\"industry\":\"化工\"}]}}]}}");
        Backend.login(server, "1001", "1001");
        // as LimitProductionAnalysisActivity opens it for column 1 of the industry form
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LimitProductionListActivity.class);
        // nowoldid and id go in as Strings.
        intent.putExtra("nowoldid", "0");
        intent.putExtra("id", "5");
        // type and typeid go in as ints, while the stub params list them as strings.
        intent.putExtra("type", 1);
        intent.putExtra("typeid", 13);
        LimitProductionListActivity activity = Robolectric.buildActivity(LimitProductionListActivity.class, intent).setup().get();
        SlideForm form = (SlideForm) ((FrameLayout) activity.findViewById(R.id.fl_slide_form)).getChildAt(0);

        // One company in the answer gives one row.
        Backend.idleUntil(() -> form.List.size() == 1);
        // Cell 1 is state 限产中.
        assertEquals("限产中", form.List.get(0).getData().get(1).getStr());
        // Cell 4 is industry 化工, not org 东区.
        assertEquals("化工", form.List.get(0).getData().get(4).getStr());
    }
}
