/*
 * Checks the stop-production pop-up for one company. The getShutdownAnalysisPopup answer for the
 * dt extra fills max, limit and elec and a load curve. The previous-month button then asks for the
 * month before and redraws the same chart. The two answers are keyed by dt and differ in their
 * values, so the test can tell which request was answered.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static com.solmerex.www.electriccloudapp.acty.center.CenterScreenSupport.json;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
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
public class PopForStopProductionActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheCompanysMonthLoadCurveAndFigures() throws Exception {
        // The list has three values for 2024-05 and one for 2024-04, so the entry count alone
        // shows which answer was drawn.
        server = Backend.start(json("{'actions':{'hbPlusAdaptation.getShutdownAnalysisPopup':[{'params':{'id':'C1','dt':'2024-05'},"
                + "'result':{'limit':'50','max':'120','elec':'800','maxDt':'2024-05-06 10:15','list':['10','120','30']}},"
                + "{'params':{'id':'C1','dt':'2024-04'},'result':{'limit':'50','max':'90','elec':'600','maxDt':'2024-04-02 09:00','list':['9']}}]}}"));
        Backend.login(server, "1001", "U1");
        // StopProductionAnalysisActivity 点企业时放的 extras：企业 id、名称和所查月份
        Intent next = new Intent(RuntimeEnvironment.getApplication(), PopForStopProductionActivity.class)
                .putExtra("id", "C1").putExtra("dt", "2024-05").putExtra("name", "甲厂");

        final PopForStopProductionActivity a = Robolectric.buildActivity(PopForStopProductionActivity.class, next).setup().get();
        // tv_max is set from the answer, so waiting for 120 means the May answer has been applied.
        Backend.idleUntil(() -> "120".equals(((TextView) a.findViewById(R.id.tv_max)).getText().toString()));
        assertEquals("甲厂", ((TextView) a.findViewById(R.id.title)).getText().toString());
        // datestatus shows the dt extra as given.
        assertEquals("2024-05", ((TextView) a.findViewById(R.id.datestatus)).getText().toString());
        assertEquals("50", ((TextView) a.findViewById(R.id.tv_limit)).getText().toString());
        assertEquals("800", ((TextView) a.findViewById(R.id.tv_elec)).getText().toString());
        // The same chart view is checked again after the month change below.
        LineChart chart = a.findViewById(R.id.my_line_chart);
        // One entry per value in list: 10, 120 and 30.
        assertEquals(3, chart.getData().getDataSetByIndex(0).getEntryCount());

        a.findViewById(R.id.bluel).performClick(); // 上一个月
        // Waiting on 90 tells the April answer apart from the May figures still on screen.
        Backend.idleUntil(() -> "90".equals(((TextView) a.findViewById(R.id.tv_max)).getText().toString()));
        // One click moves 2024-05 back to 2024-04.
        assertEquals("2024-04", ((TextView) a.findViewById(R.id.datestatus)).getText().toString());
        // April's single value leaves one entry in the first data set.
        assertEquals(1, chart.getData().getDataSetByIndex(0).getEntryCount());
    }
}
