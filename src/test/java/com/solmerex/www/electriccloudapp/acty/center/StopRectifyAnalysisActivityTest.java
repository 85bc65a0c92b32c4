/*
 * Robolectric test of the stop-rectification analysis screen opened with no extras. The test
 * builds a ten-day window ending today and scripts the stub for that range. The one company in the
 * reply has one state per date key. It then checks that the SlideForm lays those states out as
 * columns from the oldest day to today, after the name column.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static com.solmerex.www.electriccloudapp.acty.center.CenterScreenSupport.json;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class StopRectifyAnalysisActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsEachCompanysStateForTheLastTenDays() throws Exception {
        // 没有界面打开本页：默认查登录单位最近 10 天，每家企业按日期键给出状态
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        String today = day.format(c.getTime());
        // Moving back 9 days gives a window of 10 dates including today: if today were the 10th,
        // the first date would be the 1st.
        c.add(Calendar.DATE, -9);
        String first = day.format(c.getTime());
        StringBuilder states = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // The calendar starts at the first date and steps one day per pass, so on i == 9 the
            // key is today; only today is marked stopped and the other nine days are normal.
            states.append(",'").append(day.format(c.getTime())).append("':'").append(i == 9 ? "停产" : "正常").append("'");
            c.add(Calendar.DATE, 1);
        }
        // sdt and edt are the two ends of the window computed above; states already begins with a
        // comma, so it joins the name field directly.
        server = Backend.start(json("{'actions':{'hbPlusAdaptation.getLimitAnalysis':[{'params':{'id':'U1','idType':'0','sdt':'" + first + "','edt':'" + today + "'},"
                + "'result':{'list':[{'id':'C1','name':'甲厂'" + states + "}]}}]}}"));
        Backend.login(server, "1001", "U1");
        final StopRectifyAnalysisActivity a = Robolectric.buildActivity(StopRectifyAnalysisActivity.class).setup().get();
        final SlideForm form = (SlideForm) ((FrameLayout) a.findViewById(R.id.fl_slide_form)).getChildAt(0);

        Backend.idleUntil(() -> form.List.size() == 1);
        assertEquals("甲厂", form.List.get(0).getData().get(0).getStr());
        // Cell 1 is the oldest date and cell 10 is today, matching the loop's order.
        assertEquals("正常", form.List.get(0).getData().get(1).getStr());
        assertEquals("停产", form.List.get(0).getData().get(10).getStr());
    }
}
