/*
 * Robolectric tests of the stopped-device detail screen, opened with an explicit Intent like the
 * one the home screen sends. One stub reply fills the red-alarm device table, the alarm counts and
 * the first alarm list. Clicking a device row then sends a second request for that device's
 * alarms. One test checks an empty alarm reply, which should show the no-data view. The other
 * checks a failed reply, which should clear the alarm list but leave the device table as it was.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static com.solmerex.www.electriccloudapp.acty.center.CenterScreenSupport.json;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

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
public class StopRunAndLowLoadDeviceDetailActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    // 首页"停运设备"：本单位（uid），idType=1, type=1, warnType=2（红色告警）
    private static StopRunAndLowLoadDeviceDetailActivity open() {
        // The extras are put as ints, while the scripted request lists '1' and '2' as strings, so
        // the screen is expected to send them as text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StopRunAndLowLoadDeviceDetailActivity.class)
                .putExtra("id", "U1").putExtra("idType", 1).putExtra("type", 1).putExtra("warnType", 2);
        return Robolectric.buildActivity(StopRunAndLowLoadDeviceDetailActivity.class, intent).setup().get();
    }

    @Test
    public void listsStoppedDevicesAndTheAlarmsOfTheOnePicked() throws Exception {
        // The unit reply carries both device rows and a two-entry warnList, so the alarm list can
        // fill without a click. getUnitWarnDtl is scripted only for E2 and returns an empty list.
        server = Backend.start(json("{'actions':{"
                + "'hbPlusAdaptation.getWarnUnitDtl':[{'params':{'id':'U1','type':'1','idType':'1','warnType':'2'},"
                + "'result':{'redWarnCnt':'3','yellowWarnCnt':'1','list':[{'id':'E1','name':'喷涂线','cnt':'2','org':'东区','ind':'化工'},"
                + "{'id':'E2','name':'烘干线','cnt':'1','org':'东区','ind':'化工'}],"
                + "'warnList':[{'time':'2024-05-06 10:00','dtl':'生产时治污停运','did':'D1'},{'time':'2024-05-06 11:00','dtl':'治污停运','did':'D1'}]}}],"
                + "'hbPlusAdaptation.getUnitWarnDtl':[{'params':{'id':'E2','type':'1','warnType':'2'},'result':{'warnList':[]}}]}}"));
        Backend.login(server, "1001", "U1");
        final StopRunAndLowLoadDeviceDetailActivity a = open();
        final SlideForm red = (SlideForm) ((FrameLayout) a.findViewById(R.id.fl_slide_form_red)).getChildAt(0);
        final ListView alarms = a.findViewById(R.id.lv_detail);

        // Waits on both views, because the device table and the first alarm list come from the
        // same reply and either could be checked too early.
        Backend.idleUntil(() -> red.List.size() == 2 && alarms.getAdapter().getCount() == 2);
        assertEquals("停运设备详情", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_redalarm)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_yellowalarm)).getText().toString());
        assertEquals("烘干线", red.List.get(1).getData().get(0).getStr());

        // 点第二台设备：它没有告警，显示无数据
        shadowOf(red.rightListView).performItemClick(1);
        Backend.idleUntil(() -> alarms.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.noDataView).getVisibility());
        // The empty reply both shows the placeholder and hides the list, so both visibilities are
        // checked.
        assertEquals(View.GONE, alarms.getVisibility());
    }

    @Test
    public void aFailedDeviceDetailKeepsTheDeviceTable() throws Exception {
        // Same unit reply with a single alarm; the E2 detail entry returns err_cd '0' with an
        // error message instead of a result.
        server = Backend.start(json("{'actions':{"
                + "'hbPlusAdaptation.getWarnUnitDtl':[{'params':{'id':'U1','type':'1','idType':'1','warnType':'2'},"
                + "'result':{'redWarnCnt':'3','yellowWarnCnt':'1','list':[{'id':'E1','name':'喷涂线','cnt':'2','org':'东区','ind':'化工'},"
                + "{'id':'E2','name':'烘干线','cnt':'1','org':'东区','ind':'化工'}],"
                + "'warnList':[{'time':'2024-05-06 10:00','dtl':'生产时治污停运','did':'D1'}]}}],"
                + "'hbPlusAdaptation.getUnitWarnDtl':[{'params':{'id':'E2','type':'1','warnType':'2'},'err_cd':'0','err_msg':'查询失败'}]}}"));
        Backend.login(server, "1001", "U1");
        final StopRunAndLowLoadDeviceDetailActivity a = open();
        final SlideForm red = (SlideForm) ((FrameLayout) a.findViewById(R.id.fl_slide_form_red)).getChildAt(0);
        final ListView alarms = a.findViewById(R.id.lv_detail);
        // One alarm from the unit reply confirms the first load finished before the failing click.
        Backend.idleUntil(() -> red.List.size() == 2 && alarms.getAdapter().getCount() == 1);

        // 第二台设备的告警查询失败：告警列表清空，设备表格还在
        shadowOf(red.rightListView).performItemClick(1);
        // The error message shown as a custom toast marks the point where the failed reply has
        // been handled.
        Backend.idleUntil(() -> "查询失败".equals(Backend.lastCustomToast()));
        assertEquals(2, red.List.size());
        assertEquals("烘干线", red.List.get(1).getData().get(0).getStr());
        // The alarm list goes from 1 to 0 entries, while the device table above still holds both
        // rows.
        assertEquals(0, alarms.getAdapter().getCount());
    }
}
