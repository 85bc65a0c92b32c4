/*
 * Robolectric test of the voltage list screen on its first open. The stub returns a default
 * metering point with two meters and their three phase values. The test checks the point name
 * label and the SlideForm cells once both rows are in.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static com.solmerex.www.electriccloudapp.acty.center.CenterScreenSupport.json;
import static org.junit.Assert.assertEquals;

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
public class VoltageActivityTest {

    /**
     * Stopped after each test if it was started.
     */
    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsEachMetersThreePhaseVoltages() throws Exception {
        // 菜单 22304：首次不带测点（id 为空），服务器给出默认测点及其各表三相值
        server = Backend.start(json("{'actions':{'hbPlusAdaptation.getDeviceRealVoltageInfo':[{'params':{'id':''},"
                + "'result':{'id':'P1','name':'一号配电房','voltageList':[{'name':'1号进线','u':'10.2','v':'10.5','w':'10.1','dt':'2024-05-06 10:15','did':'D1'},"
                + "{'name':'2号进线','u':'9.8','v':'9.9','w':'10.0','dt':'2024-05-06 10:15','did':'D2'}]}}]}}"));
        Backend.login(server, "1001", "U1");
        // Built after login with no extras, so the first request goes out with an empty id.
        final VoltageActivity a = Robolectric.buildActivity(VoltageActivity.class).setup().get();
        final SlideForm form = (SlideForm) ((FrameLayout) a.findViewById(R.id.fl_slide_form)).getChildAt(0);

        Backend.idleUntil(() -> form.List.size() == 2);
        // The point label comes from the reply's name, not from anything the test passes in.
        assertEquals("一号配电房", ((TextView) a.findViewById(R.id.t_point)).getText().toString());
        assertEquals("2号进线", form.List.get(1).getData().get(0).getStr());
        // Cell 2 of the first row is v (10.5): name is cell 0, u is cell 1 and v is cell 2.
        assertEquals("10.5", form.List.get(0).getData().get(2).getStr());
        // The adapter count is checked as well as the data list, so both rows reached the visible
        // list.
        assertEquals(2, form.rightListView.getAdapter().getCount());
    }
}
