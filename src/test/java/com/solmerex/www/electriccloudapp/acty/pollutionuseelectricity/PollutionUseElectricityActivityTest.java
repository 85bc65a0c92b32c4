/*
 * Checks PollutionUseElectricityActivity, opened as from ExcInfoActivity with company, uid, date
 * and pollSrcId, against getMeterElectCurve answers. The first test checks the source name chosen
 * by id, the top load curve, and that only flagged devices are listed. The second checks a device
 * row's chart when that device has only a limit list. The third checks that the show-all toggle,
 * on an answer without sources, leaves the list without an adapter.
 */
package com.solmerex.www.electriccloudapp.acty.pollutionuseelectricity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PollutionUseElectricityActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheSourcesLoadCurveAndOnlyItsAbnormalDevices() throws Exception {
        String day = "[" + String.join(",", Collections.nCopies(96, "\"0.8\"")) + "]"; // one value every 15 minutes
        // The entry matches compId c1 taken from the uid extra, pollSrcId ps1, and the date as
        // both sdt and edt. ps1 is second in pollSrcList, and only d1 has flg 1.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.getMeterElectCurve\":[{\"params\":"
                + "{\"compId\":\"c1\",\"pollSrcId\":\"ps1\",\"sdt\":\"2020-05-01\",\"edt\":\"2020-05-01\"},\"result\":{"
                + "\"pollSrcList\":[{\"id\":\"ps2\",\"name\":\"打磨线\",\"flg\":\"0\"},{\"id\":\"ps1\",\"name\":\"喷涂线\",\"flg\":\"1\"}],"
                + "\"deviceList\":[{\"id\":\"d1\",\"did\":\"d1\",\"name\":\"风机\",\"flg\":\"1\",\"deviceDisplayType\":\"0\",\"devicePowerList\":" + day + ",\"deviceLimitList\":" + day + ",\"abnormalList\":[]},"
                + "{\"id\":\"d2\",\"did\":\"d2\",\"name\":\"水泵\",\"flg\":\"0\",\"deviceDisplayType\":\"0\",\"devicePowerList\":" + day + ",\"deviceLimitList\":" + day + ",\"abnormalList\":[]}],"
                + "\"pollSrcPowerList\":[\"1.5\",\"1.6\"],\"pollSrcLimitList\":[\"1.0\",\"1.0\"]}}]}}");
        Backend.login(server, "u1", "9");
        // ExcInfoActivity's "详细信息" passes company, uid, date and pollSrcId
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PollutionUseElectricityActivity.class)
                .putExtra("company", "甲厂").putExtra("uid", "c1").putExtra("date", "2020-05-01").putExtra("pollSrcId", "ps1");
        PollutionUseElectricityActivity a = Robolectric.buildActivity(PollutionUseElectricityActivity.class, intent).setup().get();
        TextView source = a.findViewById(R.id.tv_wuranyuan);
        LineChart chart = null; // the screen's own top chart (the device rows reuse the id top_line_chart)
        // Only direct children of the content root are scanned, so a device row's chart with the
        // same id is never picked.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.top_line_chart) chart = (LineChart) root.getChildAt(i);
        }
        // chart is reassigned in the loop, so it is copied into a local that is never reassigned,
        // which the lambda can capture.
        LineChart top = chart;

        Backend.idleUntil(() -> top.getData() != null);
        // 喷涂线 is picked by matching pollSrcId ps1, although 打磨线 comes first in pollSrcList.
        assertEquals("喷涂线", source.getText().toString());
        assertEquals("喷涂线  负荷曲线", ((TextView) a.findViewById(R.id.tv_chart_name)).getText().toString());
        // The axis has 96 x values, although pollSrcPowerList has only two.
        assertEquals(96, top.getData().getXValCount());
        // One row remains: d1 with flg 1. d2, with flg 0, is left out.
        assertEquals(1, ((ListView) a.findViewById(R.id.lv_exc)).getAdapter().getCount());
    }

    @Test
    public void anAbnormalDeviceWithoutAPowerListShowsItsLimitCurve() throws Exception {
        String day = "[" + String.join(",", Collections.nCopies(96, "\"1.0\"")) + "]";
        // A single entry without params answers any request. d1 has a deviceLimitList but no
        // devicePowerList.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.getMeterElectCurve\":{\"result\":{"
                + "\"pollSrcList\":[{\"id\":\"ps1\",\"name\":\"喷涂线\",\"flg\":\"1\"}],"
                + "\"deviceList\":[{\"id\":\"d1\",\"did\":\"d1\",\"name\":\"风机\",\"flg\":\"1\",\"deviceDisplayType\":\"0\","
                + "\"deviceLimitList\":" + day + ",\"abnormalList\":[]}],\"pollSrcPowerList\":[],\"pollSrcLimitList\":[]}}}}");
        Backend.login(server, "u1", "9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PollutionUseElectricityActivity.class)
                .putExtra("company", "甲厂").putExtra("uid", "c1").putExtra("date", "2020-05-01").putExtra("pollSrcId", "ps1");
        PollutionUseElectricityActivity a = Robolectric.buildActivity(PollutionUseElectricityActivity.class, intent).setup().get();
        ListView devices = a.findViewById(R.id.lv_exc);
        // The list fills only after the answer arrives, so the wait covers both the adapter and
        // its single row.
        Backend.idleUntil(() -> devices.getAdapter() != null && devices.getAdapter().getCount() == 1);

        // The row is inflated through getView so its own chart, under the shared id, can be read.
        LineChart chart = devices.getAdapter().getView(0, null, devices).findViewById(R.id.top_line_chart);
        LineData data = chart.getData();
        assertEquals(96, data.getXValCount());
        // The last data set holds the 96 limit values, since there is no power list to draw.
        assertEquals(96, data.getDataSetByIndex(data.getDataSetCount() - 1).getEntryCount());
    }

    @Test
    public void showingAllDevicesOfAnAnswerWithoutSourcesLeavesTheListEmpty() throws Exception {
        // The answer has no pollSrcList at all, and the device list and both source lists are
        // empty.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.getMeterElectCurve\":{\"result\":{\"deviceList\":[],"
                + "\"pollSrcPowerList\":[],\"pollSrcLimitList\":[]}}}}");
        Backend.login(server, "u1", "9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PollutionUseElectricityActivity.class)
                .putExtra("company", "甲厂").putExtra("uid", "c1").putExtra("date", "2020-05-01").putExtra("pollSrcId", "ps1");
        PollutionUseElectricityActivity a = Robolectric.buildActivity(PollutionUseElectricityActivity.class, intent).setup().get();
        // The loading dialog closing marks the answer as handled. loadingDialogNew is read
        // straight from the activity.
        Backend.idleUntil(() -> !a.loadingDialogNew.isShowing());

        // Clicking show-all with no sources and no devices changes the toggle's text color and
        // sets no adapter on lv_exc.
        a.findViewById(R.id.tv_showall).performClick();
        assertEquals(0xff0082be, ((TextView) a.findViewById(R.id.tv_showall)).getCurrentTextColor());
        assertNull(((ListView) a.findViewById(R.id.lv_exc)).getAdapter());
    }
}
