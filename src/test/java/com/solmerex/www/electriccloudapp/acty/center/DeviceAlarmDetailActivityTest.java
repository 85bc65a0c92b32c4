/*
 * Opens the device alarm detail screen with the extras an alarm row would pass: enterprise id,
 * point id, alarm time, name and types. The first test checks the header day, the alarming point's
 * name, the max loads and three chart curves from getUnitAndDevicePower. The second presses the
 * next-day arrow and expects the next day's request and point list.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static com.solmerex.www.electriccloudapp.acty.center.CenterScreenSupport.json;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceAlarmDetailActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * A findViewById shorthand typed as TextView for the checks below.
     */
    private static TextView text(DeviceAlarmDetailActivity a, int id) {
        return a.findViewById(id);
    }

    // as StopRunAndLowLoadDeviceDetailActivity opens it for one alarm
    private static DeviceAlarmDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceAlarmDetailActivity.class);
        intent.putExtra("id", "e1");
        intent.putExtra("did", "p2");
        // Only the date part of this time is used: as sdt and edt in the request, and as the
        // header day.
        intent.putExtra("date", "2020-05-01 08:15:00");
        intent.putExtra("name", "除尘器");
        intent.putExtra("type", 2);
        intent.putExtra("warnType", 2);
        return Robolectric.buildActivity(DeviceAlarmDetailActivity.class, intent).setup().get();
    }

    @Test
    public void alarmDaysLoadOfTheDeviceAndTheAlarmingPoint() throws Exception {
        // The params use the intent's id and did, with sdt and edt both set to the alarm's date.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation.getUnitAndDevicePower\":[{\"params\":{\"id\":\"e1\",\"did\":\"p2\",\"sdt\":\"2020-05-01\",\"edt\":\"2020-05-01\"},"
                + "\"result\":{\"max\":\"30\",\"maxDt\":\"10:00\",\"min\":\"0\",\"minDt\":\"02:00\",\"deviceMax\":\"12\",\"deviceMaxDt\":\"10:15\","
                + "\"deviceMin\":\"0\",\"deviceMinDt\":\"02:15\",\"scMax\":\"80\",\"scMaxDt\":\"11:00\",\"scMin\":\"5\",\"scMinDt\":\"03:00\","
                + "\"list\":[{\"did\":\"p1\",\"name\":\"风机\",\"pow\":\"20\"},{\"did\":\"p2\",\"name\":\"水泵\",\"pow\":\"10\"}],"
                + "\"unitPowerList\":[\"1\",\"2\"],\"devicePowerList\":[\"3\",\"4\"],\"scPowerList\":[\"50\",\"60\"]}}]}}");
        Backend.login(server, "1001", "1001");
        DeviceAlarmDetailActivity activity = open();
        SlideForm form = (SlideForm) ((FrameLayout) activity.findViewById(R.id.fl_slide_form)).getChildAt(0);
        LineChart chart = activity.findViewById(R.id.my_line_chart);

        // Asserted before waiting, so the date over 报警日 comes from the intent alone.
        assertEquals("2020-05-01\n报警日", text(activity, R.id.tv_time).getText().toString());
        Backend.idleUntil(() -> form.List.size() == 2);
        // The point name comes from the list entry whose did matches the intent's p2, not from the
        // first entry.
        assertEquals("水泵", text(activity, R.id.tv_point_name).getText().toString());
        // tv_device_maxload shows max (30), not deviceMax (12).
        assertEquals("30", text(activity, R.id.tv_device_maxload).getText().toString());
        assertEquals("80", text(activity, R.id.tv_scMax).getText().toString());
        // device, point and linked production device curves
        assertEquals(3, chart.getData().getDataSetCount());
    }

    @Test
    public void theNextDayArrowQueriesTheNextDaysLoad() throws Exception {
        // json swaps each ' for ", so the config can be written without escaped quotes.
        server = Backend.start(json("{'actions':{'hbPlusAdaptation.getUnitAndDevicePower':["
                + "{'params':{'id':'e1','did':'p2','sdt':'2020-05-01','edt':'2020-05-01'},'result':{'list':[{'did':'p2','name':'水泵','pow':'10'}]}},"
                + "{'params':{'id':'e1','did':'p2','sdt':'2020-05-02','edt':'2020-05-02'},'result':{'list':["
                + "{'did':'p1','name':'风机','pow':'20'},{'did':'p2','name':'水泵','pow':'12'}]}}]}}"));
        Backend.login(server, "1001", "1001");
        DeviceAlarmDetailActivity activity = open();
        SlideForm form = (SlideForm) ((FrameLayout) activity.findViewById(R.id.fl_slide_form)).getChildAt(0);
        // The first day's list has one entry, so a size of one marks the first load as done.
        Backend.idleUntil(() -> form.List.size() == 1);

        // 点“后一天”，查询并显示5月2日的数据
        activity.findViewById(R.id.rl_day_add).performClick();
        // Right after the click, the header shows the next date alone, without the 报警日 line.
        assertEquals("2020-05-02", text(activity, R.id.tv_time).getText().toString());
        // Only the next day's params give two entries, so reaching two shows the new request was
        // made.
        Backend.idleUntil(() -> form.List.size() == 2);
    }
}
