/*
 * Opens PollutionProductionDetailsActivity the way a pollution-source row does. It checks the
 * production curve and the per-point list against a getRunningStatusPollSrc answer keyed on
 * pollSrcId ps1, compId c1 and the date. The source name comes from the bean straight away, while
 * the chart and the two meter rows fill only after the request returns.
 */
package com.solmerex.www.electriccloudapp.acty.pollutionproduction;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.solmerex.www.electriccloudapp.entity.SituationListBean;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PollutionProductionDetailsActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void pollutionSourceShowsItsProductionCurveAndOneRowPerPoint() throws Exception {
        // pollSrcValues has four values, and each of the two points has its own four values.
        server = Backend.start("{\"actions\":{\"hbAbnormalService.getRunningStatusPollSrc\":[{\"params\":"
                + "{\"pollSrcId\":\"ps1\",\"compId\":\"c1\",\"dt\":\"2020-05-01\"},\"result\":{\"pollSrcValues\":[\"1\",\"1\",\"0\",\"0\"],"
                + "\"points\":[{\"id\":\"m1\",\"name\":\"1号电表\",\"pointTypeId\":\"1\",\"values\":[\"2.1\",\"2.3\",\"0\",\"0\"]},"
                + "{\"id\":\"m2\",\"name\":\"2号电表\",\"pointTypeId\":\"1\",\"values\":[\"1.1\",\"1.2\",\"0\",\"0\"]}]}}]}}");
        Backend.login(server, "u1", "9");
        // what RunPictureAdapter passes for a pollution-source row (type 1)
        SituationListBean item = new SituationListBean();
        item.setType(1);
        item.setId("ps1");
        item.setName("喷涂线");
        item.setValues(Arrays.asList("1", "1", "0", "0"));
        // requestAction carries the same name as the stubbed action, and compId, pollSrcId and
        // date carry the values its params are matched on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PollutionProductionDetailsActivity.class)
                .putExtra("date", "2020-05-01").putExtra("requestAction", "getRunningStatusPollSrc").putExtra("compId", "c1")
                .putExtra("compName", "甲厂").putExtra("pollSrcId", "ps1").putExtra("bean", item);
        PollutionProductionDetailsActivity a = Robolectric.buildActivity(PollutionProductionDetailsActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.lv_exc);
        LineChart chart = null; // the screen's own top chart (the rows' views reuse the id top_line_chart)
        // Only direct children of the root under the content view are searched, so a row's chart
        // under the same id cannot be picked by mistake.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.top_line_chart) chart = (LineChart) root.getChildAt(i);
        }
        // The loop reassigns chart, so it is copied into a local that is never reassigned, which
        // the lambda below can capture.
        LineChart top = chart;

        // The name is asserted before idling because it comes from the bean, not from the request.
        assertEquals("喷涂线", ((TextView) a.findViewById(R.id.tv_wuranyuan)).getText().toString());
        Backend.idleUntil(() -> list.getAdapter() != null && top.getData() != null);
        assertEquals(2, list.getAdapter().getCount());
        // There are five x values for the four values in each series.
        assertEquals(5, top.getData().getXValCount());
    }
}
