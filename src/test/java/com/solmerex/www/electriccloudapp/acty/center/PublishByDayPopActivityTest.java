/*
 * Opens the day power-share pop-up with no extras. It checks that the getCompDayElecPerCurve
 * answer is drawn on a 96-slot day axis and that the - values are left out.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static com.solmerex.www.electriccloudapp.acty.center.CenterScreenSupport.json;
import static org.junit.Assert.assertEquals;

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
public class PublishByDayPopActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void drawsTheDaysPowerShareCurve() throws Exception {
        // 没有界面打开本页，打开时不带 extras：请求不带 id/dt
        server = Backend.start(json("{'actions':{'hbPlusAdaptation.getCompDayElecPerCurve':{'result':"
                + "{'perList':['10','20','-','40'],'hbList':['1','2','-','4'],'scList':['9','8','-','6']}}}}"));
        Backend.login(server, "1001", "U1");
        final PublishByDayPopActivity a = Robolectric.buildActivity(PublishByDayPopActivity.class).setup().get();
        final LineChart chart = a.findViewById(R.id.my_line_chart);

        // The chart has no data until the answer is applied.
        Backend.idleUntil(() -> chart.getData().getDataSetCount() > 0);
        assertEquals(96, chart.getData().getXValCount());
        // Points are summed over all data sets because a gap can split a curve into pieces. Of
        // perList 10, 20, -, 40, three are numbers.
        int points = 0;
        for (int i = 0; i < chart.getData().getDataSetCount(); i++) {
            points += chart.getData().getDataSetByIndex(i).getEntryCount();
        }
        assertEquals(3, points); // "-" 不画
    }
}
