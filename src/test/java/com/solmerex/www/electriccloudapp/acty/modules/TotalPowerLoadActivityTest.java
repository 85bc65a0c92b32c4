/*
 * Tests TotalPowerLoadActivity opened with status 1 against a server that answers
 * hbPlusAdaptation.getPowerInfo for the logged-in unit with industryId 0. open() starts the
 * server, logs in, stores the company name, builds the screen and waits until the high value shows
 * in t_1, so each test starts from a loaded day. The tests then read the header and the chart,
 * open and close the device search panel, and pick a future day in the TimePickDialog to check
 * that it is refused and the shown day is kept.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TotalPowerLoadActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheDaysLoadCurvesAndTheirHighsAndLows() throws Exception {
        final TotalPowerLoadActivity a = open();
        // The company name and the industry label are joined by two spaces.
        assertEquals("甲厂  全部行业", ((TextView) a.findViewById(R.id.station)).getText().toString());
        // t_8 shows scMinDt, the time of the lowest value in scList.
        assertEquals("02:45", ((TextView) a.findViewById(R.id.t_8)).getText().toString());
        LineChart chart = a.findViewById(R.id.top_line_chart);
        // There are two data sets; the first one holds the three scList values.
        assertEquals(2, chart.getData().getDataSetCount());
        assertEquals(3, chart.getData().getDataSetByIndex(0).getEntryCount());
        // The x axis has 96 labels, more than either list's length, so the label count doesn't
        // follow the number of points the server sent.
        assertEquals(96, chart.getData().getXValCount());
    }

    @Test
    public void theSearchIconOpensTheDeviceSearchAndCancelClosesIt() throws Exception {
        TotalPowerLoadActivity a = open();
        View panel = a.findViewById(R.id.my_search);
        assertEquals(View.GONE, panel.getVisibility());
        a.findViewById(R.id.show_search).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        ((EditText) a.findViewById(R.id.search_txt)).setText("泵");
        // Typing text is enough to show the result list; no further click is needed.
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_list).getVisibility());
        a.findViewById(R.id.cancel_search).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aRefusedFutureDayIsNotKept() throws Exception {
        TotalPowerLoadActivity a = open();
        // The shown day is read before the pick so it can be compared after the refusal.
        String today = ((TextView) a.findViewById(R.id.time)).getText().toString();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        a.findViewById(R.id.linear_time).performClick();
        TimePickDialog pick = (TimePickDialog) ShadowDialog.getLatestDialog();
        // setDate takes a month that starts at 1, so Calendar's MONTH, which starts at 0, gets +1;
        // January, MONTH 0, goes in as 1.
        pick.setDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH));
        pick.findViewById(R.id.btn_ok).performClick();
        assertEquals("时间不能晚于当前时间", Backend.lastCustomToast());

        a.findViewById(R.id.linear_time).performClick();// the picker opens on the day the screen still shows
        pick = (TimePickDialog) ShadowDialog.getLatestDialog();
        // The picker's year, month and day, joined by dashes, must equal the text read before,
        // which shows the refused date did not replace the screen's day.
        assertEquals(today, pick.getYear() + "-" + pick.getMonth() + "-" + pick.getDay());
    }

    /** Opens the screen as home's menu 22101 does (status 1) and waits for the day's load. */
    private TotalPowerLoadActivity open() throws Exception {
        // 菜单 22101：本单位（oid=登录单位，industryId=0 全部行业）当天的负荷
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation.getPowerInfo\":[{\"params\":{\"oid\":\"U1\",\"industryId\":\"0\"},"
                + "\"result\":{\"name\":\"甲厂\",\"hbMax\":\"12.5\",\"hbMaxDt\":\"10:15\",\"hbMin\":\"1.2\",\"hbMinDt\":\"03:00\","
                + "\"scMax\":\"80\",\"scMaxDt\":\"14:30\",\"scMin\":\"5\",\"scMinDt\":\"02:45\","
                + "\"scList\":[\"5\",\"6\",\"80\"],\"hbList\":[\"1.2\",\"12.5\"]}}]}}");
        // The unit id given here is the oid the record matches.
        Backend.login(server, "1001", "U1");
        Backend.user().edit().putString("company", "甲厂").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TotalPowerLoadActivity.class).putExtra("status", 1);
        final TotalPowerLoadActivity a = Robolectric.buildActivity(TotalPowerLoadActivity.class, intent).setup().get();

        Backend.idleUntil(() -> "12.5".equals(((TextView) a.findViewById(R.id.t_1)).getText().toString()));
        return a;
    }
}
