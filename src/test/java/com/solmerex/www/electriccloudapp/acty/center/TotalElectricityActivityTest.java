/*
 * Robolectric test of the total electricity screen opened with no extras. The stub returns four
 * period totals and a per-month table. The test checks the share labels, the pie chart slices and
 * the SlideForm rows.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static com.solmerex.www.electriccloudapp.acty.center.CenterScreenSupport.json;
import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TotalElectricityActivityTest {

    /**
     * Stopped after each test if it was started.
     */
    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsThePeakValleyShareAndEachMonthsPower() throws Exception {
        // 没有界面打开本页：默认从今年 1 月起
        String january = Calendar.getInstance().get(Calendar.YEAR) + "-01";
        // The top-level totals 30, 20, 40 and 10 add up to 100, so each share equals its own
        // value.
        server = Backend.start(json("{'actions':{'plusAdaptation3.getMonthEleData':[{'params':{'sdt':'" + january + "'},"
                + "'result':{'felec':'30','gelec':'20','pelec':'40','jelec':'10','tbdatalist':["
                + "{'dt':'" + january + "','zelec':'100','felec':'30','gelec':'20','pelec':'40','jelec':'10'},"
                + "{'dt':'2024-02','zelec':'50','felec':'10','gelec':'10','pelec':'20','jelec':'10'}]}}]}}"));
        Backend.login(server, "1001", "U1");
        final TotalElectricityActivity a = Robolectric.buildActivity(TotalElectricityActivity.class).setup().get();
        final SlideForm form = (SlideForm) ((FrameLayout) a.findViewById(R.id.fl_slide_form)).getChildAt(0);

        Backend.idleUntil(() -> form.List.size() == 2);
        // 30 of 100 gives 30.0%, and the label puts the share before the period name.
        assertEquals("30.0%  峰电量", ((TextView) a.findViewById(R.id.tv_elec_0)).getText().toString());
        assertEquals("10.0%  尖峰电量", ((TextView) a.findViewById(R.id.tv_elec_3)).getText().toString());
        // One slice for each of the four period totals.
        assertEquals(4, ((PieChart) a.findViewById(R.id.spread_pie_chart)).getData().getDataSetByIndex(0).getEntryCount());
        // Cell 1 of the first month is zelec (100), the month total; cell 0 is the date.
        assertEquals("100", form.List.get(0).getData().get(1).getStr());
        // The second month row shows the dt string as the server sent it.
        assertEquals("2024-02", form.List.get(1).getData().get(0).getStr());
    }
}
