/*
 * Runs the purifier statistics screen against a stub with two actions: counts per unit, with
 * params naming the logged-in org id, and counts per industry with no params. The unit form is
 * read once it fills. The industry tab is then clicked and the industry form is read, with cells
 * taken from each form's row list.
 */
package com.solmerex.www.electriccloudapp.fumesystem.purifierstatistics;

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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PurifierStatisticsActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsCountsPerUnitThenPerIndustry() throws Exception {
        // The unit action lists params id 9, the same org that is passed to login below. The
        // industry action has two entries, so its form should reach two rows.
        server = Backend.start("{\"actions\":{"
                + "\"hbPlusAdaptation3.getAbnormalInfoByUnit\":[{\"params\":{\"id\":\"9\"},\"result\":{\"list\":["
                + "{\"id\":\"9\",\"name\":\"市环保局\",\"cnum\":\"20\",\"acnum\":\"3\",\"acanum\":\"2\",\"anum\":\"1\"}]}}],"
                + "\"hbPlusAdaptation3.getAbnormalInfoByIndustry\":{\"result\":{\"list\":["
                + "{\"indid\":\"i1\",\"name\":\"餐饮\",\"cnum\":\"15\",\"acnum\":\"2\",\"acanum\":\"1\",\"anum\":\"0\"},"
                + "{\"indid\":\"i2\",\"name\":\"食堂\",\"cnum\":\"5\",\"acnum\":\"1\",\"acanum\":\"1\",\"anum\":\"1\"}]}}}}");
        Backend.login(server, "u1", "9");
        PurifierStatisticsActivity a = Robolectric.buildActivity(PurifierStatisticsActivity.class).setup().get();
        // Both forms exist right after setup, each as child 0 of its own frame; only their rows
        // arrive later.
        SlideForm area = (SlideForm) ((FrameLayout) a.findViewById(R.id.fl_slide_form_area)).getChildAt(0);
        SlideForm industry = (SlideForm) ((FrameLayout) a.findViewById(R.id.fl_slide_form_industry)).getChildAt(0);

        // The unit request runs without any click, so its single row is awaited straight away.
        Backend.idleUntil(() -> area.List.size() == 1);
        assertEquals("市环保局", area.List.get(0).getData().get(0).getStr());
        // Column 0 is the unit name and column 2 shows acnum, which is 3 in the stub; the
        // neighbouring counts (20, 2, 1) differ, so a shifted column would fail.
        assertEquals("3", area.List.get(0).getData().get(2).getStr());

        // The industry counts are checked after switching tabs, so the wait below follows the
        // click.
        a.findViewById(R.id.tv_industry).performClick();
        Backend.idleUntil(() -> industry.List.size() == 2);
        // Row order follows the stub's list, so row 1 is the second industry entry.
        assertEquals("食堂", industry.List.get(1).getData().get(0).getStr());
    }
}
