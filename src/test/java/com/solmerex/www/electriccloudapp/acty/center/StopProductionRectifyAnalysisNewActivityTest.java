/*
 * Robolectric test of the new stop-production rectification analysis screen. A stub backend is
 * scripted for one abnormal-statistics request and a user is logged in before the activity is
 * built. The test then reads the SlideForm that the activity puts first in its frame layout, and
 * checks the date label and cells once two rows have arrived.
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

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class StopProductionRectifyAnalysisNewActivityTest {

    private StubServer server;

    @After
    public void stop() {
        // Runs after every test; the null check covers a test that failed before the stub was
        // started.
        if (server != null) server.stop();
    }

    @Test
    public void countsTodaysAbnormalCompaniesPerOrganisation() throws Exception {
        // 菜单 22802：登录单位（id=uid）当天的异常统计
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The scripted params name the uid U1 that is passed to login and the date formatted
        // above, which is the request the screen is expected to send on its own.
        server = Backend.start(json("{'actions':{'hbPlusAdaptation2.getAbnormalStatisticsList':[{'params':{'id':'U1','dt':'" + today + "'},"
                + "'result':{'list':[{'id':'O1','name':'东区','cnum':'10','acnum':'4','acanum':'3','anum':'7'},"
                + "{'id':'O2','name':'西区','cnum':'6','acnum':'1','acanum':'0','anum':'1'}]}}]}}"));
        Backend.login(server, "1001", "U1");
        final StopProductionRectifyAnalysisNewActivity a = Robolectric.buildActivity(StopProductionRectifyAnalysisNewActivity.class)
                .setup().get();
        final SlideForm form = (SlideForm) ((FrameLayout) a.findViewById(R.id.fl_slide_form_area)).getChildAt(0);

        Backend.idleUntil(() -> form.List.size() == 2);
        assertEquals(today, ((TextView) a.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("西区", form.List.get(1).getData().get(0).getStr());
        // Cell 4 of the first row is anum (7), coming after name, cnum, acnum and acanum, so the
        // cells follow the order of the response fields.
        assertEquals("7", form.List.get(0).getData().get(4).getStr());
        assertEquals(2, form.rightListView.getAdapter().getCount());
    }
}
