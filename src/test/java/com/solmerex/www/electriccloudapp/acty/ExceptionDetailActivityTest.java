/*
 * Follows the path from the abnormality list to its detail screen. The test opens ExcInfoActivity
 * against the stub, clicks the detail link in the single device row, and builds
 * ExceptionDetailActivity from the Intent that click started. The detail screen therefore gets
 * exactly the extras the list passes. The test then checks the slide form's headers and the one
 * abnormality's cells through the SlideForms helpers.
 */
package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.testing.Backend;
import com.solmerex.www.testing.SlideForms;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExceptionDetailActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void theExceptionListsDetailShowsTheDevicesAbnormalitiesInItsOwnForm() throws Exception {
        StringBuilder power = new StringBuilder();
        // Produces 96 values, 0 through 9 repeating, used for every power and limit list.
        for (int i = 0; i < 96; i++) power.append(i == 0 ? "" : ",").append("\"").append(i % 10).append("\"");
        // This is the one abnormality the detail form should show; the threshold column must read
        // its limit 0.5, not its power 0.1.
        String abnormal = "{\"abnormalTypeId\":\"1\",\"abnormalType\":\"治污设施未开启\",\"pollSrc\":\"喷涂线\",\"pollConFac\":\"1号除尘器\","
                + "\"deviceName\":\"风机\",\"happenTime\":\"2024-03-05 08:00\",\"recoveryTime\":\"2024-03-05 09:00\",\"power\":\"0.1\",\"limit\":\"0.5\"}";
        String result = "{\"pollSrcList\":[{\"id\":\"p1\",\"name\":\"喷涂线\",\"flg\":\"1\"}],"
                + "\"deviceList\":[{\"id\":\"d1\",\"name\":\"风机\",\"flg\":\"1\",\"deviceDisplayType\":\"0\",\"cameraFlg\":\"0\","
                + "\"devicePowerList\":[" + power + "],\"deviceLimitList\":[" + power + "],\"abnormalList\":[" + abnormal + "]}],"
                + "\"pollSrcPowerList\":[" + power + "],\"pollSrcLimitList\":[" + power + "]}";
        // as ExcInfoActivityTest: the caller names no source, the screen asks again for the first abnormal one (p1)
        server = Backend.start("{\"actions\":{\"hbAbnormalService.getCompAbnormalInfo\":["
                + "{\"params\":{\"compId\":\"c9\",\"pollSrcId\":\"p1\"},\"result\":" + result + "},"
                + "{\"params\":{\"compId\":\"c9\",\"pollSrcId\":\"\"},\"result\":" + result.replace("\"flg\":\"1\",\"deviceDisplayType\"", "\"flg\":\"0\",\"deviceDisplayType\"") + "}]}}");
        Backend.login(server, "1001", "c9");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ExcInfoActivity.class)
                .putExtra("uid", "c9").putExtra("company", "华东化工").putExtra("date", "2024-3-5").putExtra("pollSrcId", "");
        ExcInfoActivity list = Robolectric.buildActivity(ExcInfoActivity.class, start).setup().get();
        ListView rows = list.findViewById(R.id.lv_exc);
        // One row means the warned device 风机 is listed and its detail link can be clicked.
        Backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.tv_exc_detail).performClick();
        // getNextStartedActivity returns the Intent the click fired, and that Intent is then used
        // to build the detail screen.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ExceptionDetailActivity.class.getName(), intent.getComponent().getClassName());
        ExceptionDetailActivity a = Robolectric.buildActivity(ExceptionDetailActivity.class, intent).setup().get();

        assertEquals("华东化工•异常详情", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        SlideForm form = SlideForms.form(a, R.id.fl_slide_form);
        assertEquals(1, SlideForms.rows(form));
        // Called on the form itself, findViewById reaches the header cells, which hold the column
        // titles.
        assertEquals("产污设施", ((TextView) form.findViewById(R.id.tv_1)).getText().toString());
        assertEquals("治污设施", ((TextView) form.findViewById(R.id.tv_2)).getText().toString());
        assertEquals("阈值", ((TextView) form.findViewById(R.id.tv_7)).getText().toString());
        // Row 0 maps pollSrc, pollConFac, deviceName and limit to tv_1, tv_2, tv_3 and tv_7.
        assertEquals("喷涂线", SlideForms.shownCell(form, 0, R.id.tv_1));
        assertEquals("1号除尘器", SlideForms.shownCell(form, 0, R.id.tv_2));
        assertEquals("风机", SlideForms.shownCell(form, 0, R.id.tv_3));
        assertEquals("0.5", SlideForms.shownCell(form, 0, R.id.tv_7));
    }
}
