/*
 * Drives the abnormal-detail screen against a getCompAbnormalDetailById answer. The header shows
 * the total and cut weights, and the list gets one row per device. Each row's line chart carries
 * the device's power, its limit and its over-limit spans. The second test checks that a row
 * chart's marker reads times and values from its own device after another row with fewer points
 * was drawn by the same adapter.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static com.solmerex.www.electriccloudapp.acty.center.CenterScreenSupport.json;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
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
public class MinuseExceptionActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsEachDevicesPowerAgainstItsLimitWithTheOverLimitSpans() throws Exception {
        // 查询日期只取异常起止时间的日期部分，告警时段原样带上
        server = Backend.start(json("{'actions':{'hbPlusAdaptation2.getCompAbnormalDetailById':[{'params':"
                + "{'pollSrcId':'S1','planId':'P1','sdt':'2024-05-06','edt':'2024-05-07','warnSdt':'2024-05-06 08:00','warnEdt':'2024-05-07 12:00'},"
                + "'result':{'totalWeight':'10','cutNum':'3','list':[{'UnitId':'D1','Name':'喷涂机','CxName':'生产设施','PowerLimit':'50',"
                + "'DateArray':['2024-05-06 08:00','2024-05-06 08:15','2024-05-06 08:30'],'DataArray':['40','60','45'],"
                + "'WarnArray':[{'sdt':'2024-05-06 08:15','edt':'2024-05-06 08:15'}]}]}}]}}"));
        Backend.login(server, "1001", "U1");
        // ControlProductionPointList 点异常时放的 extras
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MinuseExceptionActivity.class)
                .putExtra("pollSrcId", "S1").putExtra("planId", "P1")
                .putExtra("sdt", "2024-05-06 08:00").putExtra("edt", "2024-05-07 12:00");
        // setup() brings the activity to resumed before the list is looked up.
        final MinuseExceptionActivity a = Robolectric.buildActivity(MinuseExceptionActivity.class, intent).setup().get();
        final ListView list = a.findViewById(R.id.list_minuse);

        // The adapter has no rows until the answer is applied, so waiting for the one row also
        // lets the header text be set before it is read.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 1);
        // The header joins totalWeight 10 and cutNum 3 from the result.
        assertEquals("总权重10，减排权重3", ((TextView) a.findViewById(R.id.t_name)).getText().toString());
        // Passing a null convertView asks the adapter for a new row rather than a recycled one.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("喷涂机", ((TextView) row.findViewById(R.id.t_name)).getText().toString());
        LineChart chart = row.findViewById(R.id.top_line_chart);
        assertEquals(3, chart.getData().getDataSetCount()); // 越限时段、瞬时功率、功率上限
        // X labels keep only the time part of DateArray, so 2024-05-06 08:15 at index 1 becomes
        // 08:15.
        assertEquals("08:15", chart.getData().getXVals().get(1));
    }

    @Test
    public void selectingALatePointOfTheFirstDeviceShowsItsOwnTimeAfterAShorterDeviceWasDrawn() throws Exception {
        // With no params the single result answers the request whatever it carries. D1 has five
        // points and D2 only three, and both warning lists are empty so only power and limit
        // matter.
        server = Backend.start(json("{'actions':{'hbPlusAdaptation2.getCompAbnormalDetailById':{'result':{'totalWeight':'10','cutNum':'3','list':["
                + "{'UnitId':'D1','Name':'喷涂机','CxName':'生产设施','PowerLimit':'50','WarnArray':[],'DataArray':['40','42','44','46','48'],"
                + "'DateArray':['2024-05-06 08:00','2024-05-06 08:15','2024-05-06 08:30','2024-05-06 08:45','2024-05-06 09:00']},"
                + "{'UnitId':'D2','Name':'风机','CxName':'治污设施','PowerLimit':'20','WarnArray':[],'DataArray':['10','12','14'],"
                + "'DateArray':['2024-05-06 08:00','2024-05-06 08:15','2024-05-06 08:30']}]}}}}"));
        Backend.login(server, "1001", "U1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MinuseExceptionActivity.class)
                .putExtra("pollSrcId", "S1").putExtra("planId", "P1")
                .putExtra("sdt", "2024-05-06 08:00").putExtra("edt", "2024-05-06 12:00");
        final MinuseExceptionActivity a = Robolectric.buildActivity(MinuseExceptionActivity.class, intent).setup().get();
        final ListView list = a.findViewById(R.id.list_minuse);
        // Two devices in the list give two rows.
        Backend.idleUntil(() -> list.getAdapter().getCount() == 2);

        // Row 0 is drawn first and row 1 after it, which leaves the three-point device as the last
        // one drawn. Index 4 exists only in the first device's five points.
        LineChart first = list.getAdapter().getView(0, null, list).findViewById(R.id.top_line_chart);
        list.getAdapter().getView(1, null, list); // 第二台设备只有 3 个点
        first.highlightValue(4, 0); // 点"喷涂机"的第 5 个点
        // The marker shows the time, then CxName with the power, then the limit: 09:00 is
        // DateArray[4] and 48 is DataArray[4] of 喷涂机. A marker that read the other device's three
        // dates could not produce this text.
        assertEquals("2024-05-06 09:00\n生产设施：48kW\n限值：50kW",
                ((TextView) first.getMarkerView().findViewById(R.id.tvContent)).getText().toString());
    }
}
