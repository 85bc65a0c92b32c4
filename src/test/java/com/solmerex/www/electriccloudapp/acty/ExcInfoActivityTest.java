/*
 * Exercises the company abnormality screen in three ways: with no source named, after a failed
 * load, and with devices drawn as line and bar charts. Each test starts the stub with canned
 * replies for getCompAbnormalInfo and builds the activity from an intent carrying uid, company,
 * date and pollSrcId. It then waits for the reply and reads the source header, the chart and the
 * device list lv_exc.
 */
package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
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
public class ExcInfoActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheFirstAbnormalSourceItsCurveAndOnlyTheWarnedDevices() throws Exception {
        StringBuilder power = new StringBuilder();
        // Produces 96 values, 0 through 9 repeating, each as a JSON string, and reuses them for
        // every power and limit list.
        for (int i = 0; i < 96; i++) power.append(i == 0 ? "" : ",").append("\"").append(i % 10).append("\"");
        String curves = "\"devicePowerList\":[" + power + "],\"deviceLimitList\":[" + power + "],\"abnormalList\":[{\"abnormalTypeId\":\"1\","
                + "\"happenTime\":\"2024-03-05 08:00\",\"recoveryTime\":\"2024-03-05 09:00\"}]";
        // p1 is the only source with flg 1 and d1 the only device with flg 1; d2 has no curves.
        String result = "{\"pollSrcList\":[{\"id\":\"p0\",\"name\":\"喷涂线\",\"flg\":\"0\"},{\"id\":\"p1\",\"name\":\"酸洗线\",\"flg\":\"1\"}],"
                + "\"deviceList\":[{\"id\":\"d1\",\"name\":\"风机\",\"flg\":\"1\",\"deviceDisplayType\":\"0\",\"cameraFlg\":\"0\"," + curves + "},"
                + "{\"id\":\"d2\",\"name\":\"水泵\",\"flg\":\"0\",\"deviceDisplayType\":\"0\",\"cameraFlg\":\"0\"}],"
                + "\"pollSrcPowerList\":[" + power + "],\"pollSrcLimitList\":[" + power + "]}";
        // the caller names no source: the screen asks again for the first abnormal one (p1)
        server = Backend.start("{\"actions\":{\"hbAbnormalService.getCompAbnormalInfo\":["
                + "{\"params\":{\"compId\":\"c9\",\"pollSrcId\":\"p1\",\"dt\":\"2024-03-05\"},\"result\":" + result + "},"
                + "{\"params\":{\"compId\":\"c9\",\"pollSrcId\":\"\"},\"result\":" + result.replace("\"flg\":\"1\",\"deviceDisplayType\"", "\"flg\":\"0\",\"deviceDisplayType\"") + "}]}}");
        Backend.login(server, "1001", "c9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExcInfoActivity.class)
                .putExtra("uid", "c9").putExtra("company", "华东化工").putExtra("date", "2024-3-5").putExtra("pollSrcId", "");
        final ExcInfoActivity a = Robolectric.buildActivity(ExcInfoActivity.class, intent).setup().get();

        Backend.idleUntil(() -> "酸洗线".equals(((TextView) a.findViewById(R.id.tv_wuranyuan)).getText().toString()));
        assertEquals("2024-03-05", ((TextView) a.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("酸洗线  负荷曲线", ((TextView) a.findViewById(R.id.tv_chart_name)).getText().toString());
        // Two data sets, one each for the pollSrcPowerList and pollSrcLimitList of the reply.
        assertEquals(2, ((LineChart) a.findViewById(R.id.top_line_chart)).getData().getDataSetCount());
        ListView list = a.findViewById(R.id.lv_exc);
        // Only d1 is warned, so the warned-only list has one row and d2 is left out.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("风机", ((com.solmerex.www.electriccloudapp.entity.ExcInfoBean) list.getAdapter().getItem(0)).getName());
    }

    @Test
    public void tappingTheWarnedAndAllTabsAfterAFailedLoadKeepsTheListEmpty() throws Exception {
        // The reply is a single error object, not a list of params entries, and it carries err_cd
        // 0 and an err_msg instead of a result.
        server = Backend.start("{\"actions\":{\"hbAbnormalService.getCompAbnormalInfo\":{\"err_cd\":\"0\",\"err_msg\":\"查询失败\"}}}");
        Backend.login(server, "1001", "c9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExcInfoActivity.class)
                .putExtra("uid", "c9").putExtra("company", "华东化工").putExtra("date", "2024-3-5").putExtra("pollSrcId", "p1");
        final ExcInfoActivity a = Robolectric.buildActivity(ExcInfoActivity.class, intent).setup().get();
        // The loading dialog closing marks the end of the failed request.
        Backend.idleUntil(() -> !a.loadingDialogNew.isShowing());

        // with nothing loaded, switching between the warned and all devices changes only the tabs
        a.findViewById(R.id.tv_showwarm).performClick();
        a.findViewById(R.id.tv_showall).performClick();
        // The colour check shows the tab switch still took effect, while the null adapter shows no
        // list was built from the missing data.
        assertEquals(0xff0082be, ((TextView) a.findViewById(R.id.tv_showall)).getCurrentTextColor());
        assertNull(((ListView) a.findViewById(R.id.lv_exc)).getAdapter());
    }

    @Test
    public void drawsADeviceWithoutPowerValuesAndABarDeviceWhoseAbnormalityIsNotRecovered() throws Exception {
        String four = "[\"1.0\",\"2.0\",\"3.0\",\"2.0\"]";
        // One reply object with no params entry; both devices carry four-value curves.
        server = Backend.start("{\"actions\":{\"hbAbnormalService.getCompAbnormalInfo\":{\"result\":{"
                + "\"pollSrcList\":[{\"id\":\"p1\",\"name\":\"酸洗线\",\"flg\":\"1\"}],\"deviceList\":["
                + "{\"id\":\"d1\",\"name\":\"风机\",\"flg\":\"1\",\"deviceDisplayType\":\"0\",\"deviceLimitList\":" + four + ",\"abnormalList\":[]},"
                + "{\"id\":\"d2\",\"name\":\"水泵\",\"flg\":\"1\",\"deviceDisplayType\":\"1\",\"deviceElectricList\":" + four
                + ",\"deviceElectricLimitList\":" + four + ",\"abnormalList\":[{\"abnormalTypeId\":\"1\",\"happenTime\":\"2024-03-05 00:15\",\"recoveryTime\":\"-\"}]}],"
                + "\"pollSrcPowerList\":" + four + ",\"pollSrcLimitList\":" + four + "}}}}");
        Backend.login(server, "1001", "c9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExcInfoActivity.class)
                .putExtra("uid", "c9").putExtra("company", "华东化工").putExtra("date", "2024-3-5").putExtra("pollSrcId", "p1");
        final ExcInfoActivity a = Robolectric.buildActivity(ExcInfoActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.lv_exc);
        // Both devices have flg 1, so both are listed.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // 风机没有负荷值；水泵的异常尚未恢复（"-"）
        View line = list.getAdapter().getView(0, null, list);
        assertEquals("风机  负荷曲线", ((TextView) line.findViewById(R.id.tv_name)).getText().toString());
        CombinedChart bars = list.getAdapter().getView(1, null, list).findViewById(R.id.barchart_chart);
        // The bar chart's four x values match the four entries in each list.
        assertEquals(4, bars.getData().getXValCount());
    }
}
