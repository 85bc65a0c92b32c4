/*
 * Checks that DeviceStatusStatisticsActivity requests page 1 of GetDeviceOnlineStatus for the
 * classifyId it was opened with. It then puts each returned device into a row of the SlideForm
 * found under fl_slide_form. Reading the cells by index shows which column each field lands in.
 */
package com.solmerex.www.electriccloudapp.acty.maintenanceanalysis;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceStatusStatisticsActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheDevicesOfTheChosenOperationUnit() throws Exception {
        // The params match the classifyId extra below and the first page. The two rows differ in
        // name, company and status, so each cell index checked below can only be satisfied by one
        // field.
        server = Backend.start("{\"actions\":{\"hbMaintenanceService.GetDeviceOnlineStatus\":[{\"params\":"
                + "{\"classifyId\":\"op1\",\"pageNum\":\"1\"},\"result\":{\"TotalCount\":\"2\",\"Rows\":["
                + "{\"DeviceId\":\"d1\",\"DeviceName\":\"1号监测仪\",\"CompanyName\":\"甲厂\",\"OnlineStatus\":\"Online\","
                + "\"OnlineStatusDescription\":\"在线\",\"LastTime\":\"2020-05-01 10:00\"},"
                + "{\"DeviceId\":\"d2\",\"DeviceName\":\"2号监测仪\",\"CompanyName\":\"乙厂\",\"OnlineStatus\":\"PowerCut\","
                + "\"OnlineStatusDescription\":\"设备停电\",\"LastTime\":\"2020-05-01 09:00\"}]}}]}}");
        Backend.login(server, "u1", "1");
        // companyClassificationIds is passed empty, and the stubbed params contain no key for it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceStatusStatisticsActivity.class)
                .putExtra("classifyId", "op1").putExtra("companyClassificationIds", "");
        DeviceStatusStatisticsActivity a = Robolectric.buildActivity(DeviceStatusStatisticsActivity.class, intent).setup().get();
        // The SlideForm is the first child of the fl_slide_form frame.
        SlideForm form = (SlideForm) ((FrameLayout) a.findViewById(R.id.fl_slide_form)).getChildAt(0);

        // Rows appear only after the response arrives. A size of 2 matches the two stubbed rows.
        Backend.idleUntil(() -> form.List.size() == 2);
        // Cell 0 of a row holds the device name, and cell 2 holds the status description. For
        // example, d2's OnlineStatusDescription ends up at index 2 of row 1.
        assertEquals("1号监测仪", form.List.get(0).getData().get(0).getStr());
        assertEquals("设备停电", form.List.get(1).getData().get(2).getStr());
    }
}
