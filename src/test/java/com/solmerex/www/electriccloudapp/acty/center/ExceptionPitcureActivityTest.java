/*
 * Opens the abnormal-period curve screen for company c1 and source p1, then checks the source
 * name, the time range and the drawn power curve. It next picks the second source in the popup and
 * checks that the chart is redrawn from that source's answer. Both stub entries expect sdt and edt
 * of 2020-05-01, the date part of the timestamps passed as extras.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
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
public class ExceptionPitcureActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void drawsTheSourcesLoadCurveAndRequeriesForTheSourceChosenInThePopup() throws Exception {
        // Shared by both answers, so the popup lists the same two sources whichever curve is
        // loaded.
        String sources = "\"pollSrcList\":[{\"id\":\"p1\",\"name\":\"1号炉\",\"flg\":\"1\"},{\"id\":\"p2\",\"name\":\"2号炉\",\"flg\":\"0\"}]";
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.getMeterElectCurve\":["
                + "{\"params\":{\"compId\":\"c1\",\"pollSrcId\":\"p1\",\"sdt\":\"2020-05-01\",\"edt\":\"2020-05-01\"},\"result\":{" + sources
                + ",\"pollSrcPowerList\":[\"1.5\",\"1.6\"],\"pollSrcLimitList\":[\"1.0\",\"1.0\"]}},"
                + "{\"params\":{\"compId\":\"c1\",\"pollSrcId\":\"p2\",\"sdt\":\"2020-05-01\",\"edt\":\"2020-05-01\"},\"result\":{" + sources
                + ",\"pollSrcPowerList\":[\"2.0\",\"2.1\",\"2.2\"],\"pollSrcLimitList\":[\"1.0\",\"1.0\",\"1.0\"]}}]}}");
        Backend.login(server, "1001", "1001");
        // as ControlProductionPointList opens it for a source's abnormal period
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExceptionPitcureActivity.class);
        intent.putExtra("compId", "c1");
        intent.putExtra("pollSrcId", "p1");
        intent.putExtra("pollSrcName", "1号炉");
        // Full timestamps go in here, while the stub entries expect only the date, 2020-05-01.
        intent.putExtra("sdt", "2020-05-01 08:00");
        intent.putExtra("edt", "2020-05-01 10:00");
        ExceptionPitcureActivity a = Robolectric.buildActivity(ExceptionPitcureActivity.class, intent).setup().get();
        LineChart chart = a.findViewById(R.id.top_line_chart);

        Backend.idleUntil(() -> chart.getData() != null);
        assertEquals("1号炉", ((TextView) a.findViewById(R.id.tv_wuranyuan)).getText().toString());
        // The range is the two extras joined by " ~ ".
        assertEquals("2020-05-01 08:00 ~ 2020-05-01 10:00", ((TextView) a.findViewById(R.id.t_time)).getText().toString());
        // Index 1 is labelled 05-01 0:15, so points are 15 minutes apart starting at 0:00, not at
        // the 08:00 start extra.
        assertEquals("05-01 0:15", chart.getData().getXVals().get(1));
        // Data set 0 holds pollSrcPowerList, so entry 1 is 1.6 and not the limit 1.0.
        assertEquals(1.6f, chart.getData().getDataSetByIndex(0).getEntryForXIndex(1).getVal(), 0.001f);

        // the popup lists the sources; choosing 2号炉 asks for its curve
        ListView sourceList = a.menuPopupwindow.getContentView().findViewById(R.id.lv_pop_exc_info);
        assertEquals(2, sourceList.getAdapter().getCount());
        // Builds row 1 (2号炉) with no view to reuse and clicks its ll_layout to choose that source.
        sourceList.getAdapter().getView(1, null, sourceList).findViewById(R.id.ll_layout).performClick();
        // Three x values mark the switch to p2, whose list has three points against p1's two.
        Backend.idleUntil(() -> chart.getData().getXValCount() == 3);
        assertEquals("2号炉", ((TextView) a.findViewById(R.id.tv_wuranyuan)).getText().toString());
        // 2.2 is the last value of p2's power list.
        assertEquals(2.2f, chart.getData().getDataSetByIndex(0).getEntryForXIndex(2).getVal(), 0.001f);
    }
}
