/*
 * Robolectric test of the login statistics screen. The stub is scripted for today's logins of the
 * user's organisation, and the test checks two SlideForm cells once both rows are in.
 */
package com.solmerex.www.electriccloudapp.acty.loginstatistics;

import static org.junit.Assert.assertEquals;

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

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LoginStatisticsActivityTest {

    /**
     * Stopped after each test if it was started.
     */
    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTodaysLoginsOfTheUsersOrganisation() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The script is written in double-quoted JSON and passed straight to Backend.start,
        // without json(...). orgId 9 is the organisation passed to login below, and sdt and edt
        // are both today. The result is a bare array, not a list field.
        server = Backend.start("{\"actions\":{\"hbCountService.getOrgUserLoginSta\":[{\"params\":{\"orgId\":\"9\",\"sdt\":\""
                + today + "\",\"edt\":\"" + today + "\"},\"result\":[{\"orgName\":\"市环保局\",\"userName\":\"张三\",\"count\":\"5\","
                + "\"onlineDesc\":\"在线\"},{\"orgName\":\"区环保局\",\"userName\":\"李四\",\"count\":\"2\",\"onlineDesc\":\"离线\"}]}]}}");
        Backend.login(server, "u1", "9");
        LoginStatisticsActivity a = Robolectric.buildActivity(LoginStatisticsActivity.class).setup().get();
        SlideForm form = (SlideForm) ((FrameLayout) a.findViewById(R.id.fl_slide_form_area)).getChildAt(0);

        // The form is read once both rows are in, so the checks below do not run early.
        Backend.idleUntil(() -> form.List.size() == 2);
        assertEquals("市环保局", form.List.get(0).getData().get(0).getStr());
        // Cell 2 is count: orgName is cell 0 and userName is cell 1, so the second row shows 2.
        assertEquals("2", form.List.get(1).getData().get(2).getStr());
    }
}
