/*
 * Checks that the daily-share screen asks for this month's figures of the user's unit and shows
 * them as numbers and a line chart. A stub reply is built around today's date, the user is logged
 * in, and the activity is started with a status extra. The test then waits for the maximum value
 * to appear and checks the header, one figure and the chart's shape. As in the other tests here,
 * the server field is stopped in the After hook.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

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

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DayPercentActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsThisMonthsDailySharesForTheUsersUnit() throws Exception {
        // 菜单 22202：部门单位（未选过单位时 id 为空，名称取答复里的 name），本月 1 日到今天
        Calendar c = Calendar.getInstance();
        // Only today is computed; the month start is derived from it below, so the test runs the
        // same way on any day.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        // sdt takes the first eight characters of today, which are the year, month and trailing
        // dash, and appends 01. The window therefore runs from the first of this month up to
        // today.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation.getCompDayElecPerInfo\":[{\"params\":{\"id\":\"\",\"idType\":\"1\","
                + "\"sdt\":\"" + today.substring(0, 8) + "01\",\"edt\":\"" + today + "\"},"
                + "\"result\":{\"name\":\"环保局\",\"max\":\"62.5\",\"maxDt\":\"" + today.substring(0, 8) + "01\",\"min\":\"20.1\","
                + "\"minDt\":\"" + today + "\",\"hbElecMaxPer\":\"30\",\"scElecMaxPer\":\"70\",\"hbElecMinPer\":\"10\","
                + "\"scElecMinPer\":\"90\",\"perList\":[\"62.5\",\"20.1\"]}}]}}");
        Backend.login(server, "1001", "U1");
        // status goes in as the int 2, and it is the only extra the screen gets.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DayPercentActivity.class).putExtra("status", 2);
        final DayPercentActivity a = Robolectric.buildActivity(DayPercentActivity.class, intent).setup().get();

        // Waiting for t_1 to show the reply's max, 62.5, marks the point where the reply has been
        // applied to the views.
        Backend.idleUntil(() -> "62.5".equals(((TextView) a.findViewById(R.id.t_1)).getText().toString()));
        assertEquals("环保局", ((TextView) a.findViewById(R.id.station)).getText().toString());
        // t_8 must show 90, the scElecMinPer value, rather than hbElecMinPer's 10.
        assertEquals("90", ((TextView) a.findViewById(R.id.t_8)).getText().toString());
        LineChart chart = a.findViewById(R.id.top_line_chart);
        // perList has two values, so the first data set holds two entries even though the x axis
        // spans every day of the month so far.
        assertEquals(2, chart.getData().getDataSetByIndex(0).getEntryCount());
        // 横轴是本月 1 日到今天
        assertEquals(c.get(Calendar.DAY_OF_MONTH), chart.getData().getXValCount());
    }
}
