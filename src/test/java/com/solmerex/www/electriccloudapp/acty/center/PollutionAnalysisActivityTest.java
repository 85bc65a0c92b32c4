/*
 * Checks the pollution analysis screen opened for one source. The getPollGovernAnalysisInfoNew
 * answer fills a device list with heading rows and a load-curve chart with one line per device.
 * Unticking a device row removes its line. A last device with no power values must not shorten the
 * time axis taken from the others. open() builds the activity with the same extras in both tests,
 * so the tests differ only in the answer the server gives.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static com.solmerex.www.electriccloudapp.acty.center.CenterScreenSupport.json;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
public class PollutionAnalysisActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    // PollSrcListActivity 点污染源：PollutionAnalysisActivity.startAction(uid, company, 日期, 污染源 id, 名称)
    private static PollutionAnalysisActivity open() {
        // The first test's params expect compId from uid, and pollSrcId and dt from their extras,
        // so these values decide whether that answer is given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PollutionAnalysisActivity.class)
                .putExtra("company", "甲厂").putExtra("uid", "U1").putExtra("date", "2024-05-06")
                .putExtra("pollSrcId", "S1").putExtra("pollSrcName", "1号产线");
        return Robolectric.buildActivity(PollutionAnalysisActivity.class, intent).setup().get();
    }

    @Test
    public void drawsAllDeviceCurvesAndHidesOneWhenItIsUnticked() throws Exception {
        // Two source devices and one governance device make three curves of four points each.
        server = Backend.start(json("{'actions':{'hbPlusAdaptation2.getPollGovernAnalysisInfoNew':[{'params':{'compId':'U1','pollSrcId':'S1','dt':'2024-05-06'},"
                + "'result':{'pollSrcList':[{'id':'S1','name':'1号产线'},{'id':'S2','name':'2号产线'}],"
                + "'pollSrcDeviceList':[{'name':'喷涂机','devicePowerList':['1','2','3','4']},{'name':'烘干机','devicePowerList':['2','2','2','2']}],"
                + "'pollGovernDeviceList':[{'name':'活性炭','devicePowerList':['5','5','6','6']}]}}]}}"));
        Backend.login(server, "1001", "U1");
        final PollutionAnalysisActivity a = open();
        final RecyclerView devices = a.findViewById(R.id.rv_exc);
        final LineChart chart = a.findViewById(R.id.top_line_chart);

        Backend.idleUntil(() -> devices.getAdapter().getItemCount() == 5); // 两个标题行 + 3 台设备
        // The chart title joins pollSrcName and a fixed suffix after two spaces.
        assertEquals("1号产线  负荷曲线", ((TextView) a.findViewById(R.id.tv_chart_name)).getText().toString());
        assertEquals(3, chart.getData().getDataSetCount());
        // Four values per device give four x slots, so index 1 is one step of 24 / 4 = 6 hours
        // after the start of the day.
        assertEquals(4, chart.getData().getXValCount());
        assertEquals("06:00", chart.getData().getXVals().get(1)); // 4 个点分一天

        // findViewHolderForAdapterPosition finds no holder until the RecyclerView is measured and
        // laid out, so the list is given a size tall enough for all five rows.
        devices.measure(0, 0);
        devices.layout(0, 0, 1080, 4000);
        // Position 1 is the first device row, right after the heading at position 0.
        devices.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_linear).performClick(); // 取消"喷涂机"
        // Three curves less the unticked one leaves two.
        assertEquals(2, chart.getData().getDataSetCount());
    }

    @Test
    public void aLastDeviceWithoutPowerValuesKeepsTheOtherDevicesTimeAxis() throws Exception {
        // The governance device is last and has an empty devicePowerList.
        server = Backend.start(json("{'actions':{'hbPlusAdaptation2.getPollGovernAnalysisInfoNew':{'result':{'pollSrcList':[{'id':'S1','name':'1号产线'}],"
                + "'pollSrcDeviceList':[{'name':'喷涂机','devicePowerList':['1','2','3','4']}],"
                + "'pollGovernDeviceList':[{'name':'活性炭','devicePowerList':[]}]}}}}"));
        Backend.login(server, "1001", "U1");
        final PollutionAnalysisActivity a = open();
        final RecyclerView devices = a.findViewById(R.id.rv_exc);
        final LineChart chart = a.findViewById(R.id.top_line_chart);

        Backend.idleUntil(() -> devices.getAdapter().getItemCount() == 4); // 两个标题行 + 2 台设备
        assertEquals(4, chart.getData().getXValCount()); // "活性炭"没有数据，仍按"喷涂机"的 4 个点分一天
        assertEquals("06:00", chart.getData().getXVals().get(1));
    }
}
