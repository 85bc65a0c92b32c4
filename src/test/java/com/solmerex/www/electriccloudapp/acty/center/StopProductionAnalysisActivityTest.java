/*
 * Checks the stop-production analysis list. With no extras it asks getShutdownAnalysis for the
 * logged-in unit over today. It fills a SlideForm with one row per company, whose second cell is
 * the value stored under today's date key. Tapping a row opens PopForStopProductionActivity for
 * that company.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static com.solmerex.www.electriccloudapp.acty.center.CenterScreenSupport.json;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class StopProductionAnalysisActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsEachCompanysStopStateForTheDaysAsked() throws Exception {
        // 菜单 22405：默认查登录单位（id=uid, idType=0）当天，每家企业按日期键给出停产状态
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Each company's state sits under a key equal to the date, so only a key equal to today
        // fills the second cell.
        server = Backend.start(json("{'actions':{'hbPlusAdaptation.getShutdownAnalysis':[{'params':{'id':'U1','idType':'0','sdt':'" + today + "','edt':'" + today + "'},"
                + "'result':{'list':[{'id':'C1','name':'甲厂','" + today + "':'停产'},{'id':'C2','name':'乙厂','" + today + "':'未停产'}]}}]}}"));
        Backend.login(server, "1001", "U1");
        final StopProductionAnalysisActivity a = Robolectric.buildActivity(StopProductionAnalysisActivity.class).setup().get();
        final FrameLayout frame = a.findViewById(R.id.fl_slide_form);

        // Waits for both company rows before the form is read.
        Backend.idleUntil(() -> ((SlideForm) frame.getChildAt(0)).List.size() == 2);
        SlideForm form = (SlideForm) frame.getChildAt(0);
        assertEquals("甲厂", form.List.get(0).getData().get(0).getStr());
        // Cell 1 is the state found under today's key.
        assertEquals("停产", form.List.get(0).getData().get(1).getStr());
        assertEquals("未停产", form.List.get(1).getData().get(1).getStr());
        assertEquals(2, form.rightListView.getAdapter().getCount());

        // 点企业一行打开它的停产详情
        shadowOf(form.rightListView).performItemClick(0);
        // Row 0 is 甲厂, so the intent carries C1 and its name.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PopForStopProductionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C1", next.getStringExtra("id"));
        assertEquals("甲厂", next.getStringExtra("name"));
    }
}
