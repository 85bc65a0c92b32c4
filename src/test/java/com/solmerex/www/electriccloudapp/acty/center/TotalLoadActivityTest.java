/*
 * Robolectric test of the company total-load screen. The realtime request is scripted without
 * params, and one reply fills the station name, the min/max figures, the peak records and two load
 * curves. The test waits for the max-load label before it checks the other labels and the line
 * chart.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static com.solmerex.www.electriccloudapp.acty.center.CenterScreenSupport.json;
import static org.junit.Assert.assertEquals;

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

@RunWith(RobolectricTestRunner.class)
public class TotalLoadActivityTest {

    /**
     * Stopped after each test if it was started.
     */
    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTodaysLoadAgainstYesterdayAndTheMaximums() throws Exception {
        // 菜单 22203：企业总负荷，先查当天实时
        server = Backend.start(json("{'actions':{'hbPlusAdaptation.getCompRealPowerInfo':{'result':{"
                + "'name':'甲厂','id':'C1','demandCnt':'0','powerMonthMax':'310','powerYearMax':'420','powerHistoryMax':'500',"
                + "'max':'300','maxDt':'10:15','min':'20','minDt':'03:00','avg':'150','dif':'280','difr':'93%','avgr':'50%',"
                + "'powerList':['20','300','150'],'powerBeforeList':['25','280']}}}}"));
        Backend.login(server, "1001", "U1");
        final TotalLoadActivity a = Robolectric.buildActivity(TotalLoadActivity.class).setup().get();

        // The max-load label showing 300 marks the point where the reply has been applied, so the
        // checks below do not run early.
        Backend.idleUntil(() -> "300".equals(((TextView) a.findViewById(R.id.tv_maxload)).getText().toString()));
        assertEquals("甲厂", ((TextView) a.findViewById(R.id.station)).getText().toString());
        assertEquals("03:00", ((TextView) a.findViewById(R.id.tv_minloadtime)).getText().toString());
        // powerHistoryMax (500) is shown with a kW unit added.
        assertEquals("500kW", ((TextView) a.findViewById(R.id.tv_history)).getText().toString());
        assertEquals("最大负荷", ((TextView) a.findViewById(R.id.tv_max_load)).getText().toString());
        LineChart chart = a.findViewById(R.id.my_line_chart);
        // One data set for yesterday's list and one for today's.
        assertEquals(2, chart.getData().getDataSetCount());
        assertEquals(2, chart.getData().getDataSetByIndex(0).getEntryCount()); // 昨天先画
        // Today's powerList has three values, so that data set has three entries.
        assertEquals(3, chart.getData().getDataSetByIndex(1).getEntryCount());
        // The x axis has 96 labels, no matter how many points either list gives.
        assertEquals(96, chart.getData().getXValCount());
    }
}
