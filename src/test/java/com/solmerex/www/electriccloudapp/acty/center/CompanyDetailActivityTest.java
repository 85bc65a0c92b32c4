/*
 * Opens the company detail screen with no extras, so it queries getCompDtlInfo for the logged-in
 * user's id 1001 with type 1. The warnLevel and isOff codes must show as words in the slide form.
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
public class CompanyDetailActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void companiesOfTheUsersAreaShowWarnLevelAndStopState() throws Exception {
        // The params pair the result with the login id 1001 and type 1. No intent extra supplies
        // either value.
        server = Backend.start("{\"actions\":{\"hbSumService.getCompDtlInfo\":[{\"params\":{\"id\":\"1001\",\"type\":\"1\"},\"result\":{\"list\":["
                + "{\"id\":\"c1\",\"name\":\"甲公司\",\"warnLevel\":\"2\",\"deviceCnt\":\"6\",\"lowDeviceCnt\":\"1\",\"offDeviceCnt\":\"2\",\"isOff\":\"1\"},"
                + "{\"id\":\"c2\",\"name\":\"乙公司\",\"warnLevel\":\"3\",\"deviceCnt\":\"4\",\"lowDeviceCnt\":\"0\",\"offDeviceCnt\":\"0\",\"isOff\":\"0\"}]}}]}}");
        Backend.login(server, "1001", "1001");
        // the home page opens it without extras: the logged-in user's own area
        CompanyDetailActivity activity = Robolectric.buildActivity(CompanyDetailActivity.class).setup().get();
        SlideForm form = (SlideForm) ((FrameLayout) activity.findViewById(R.id.fl_slide_form)).getChildAt(0);

        Backend.idleUntil(() -> form.List.size() == 2);
        // Column 1 turns warnLevel into words: 2 shows as 红色 and 3 as 正常.
        assertEquals("红色", form.List.get(0).getData().get(1).getStr());
        // Column 5 turns isOff into words: 1 shows as 是 and 0 as 否.
        assertEquals("是", form.List.get(0).getData().get(5).getStr());
        assertEquals("正常", form.List.get(1).getData().get(1).getStr());
        assertEquals("否", form.List.get(1).getData().get(5).getStr());
    }
}
