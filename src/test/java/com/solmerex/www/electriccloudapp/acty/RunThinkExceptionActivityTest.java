/*
 * Checks RunThinkExceptionActivity, opened as a reason row opens it, against a server that answers
 * hbPlusAdaptation4.getAbnormalReasonList. open() logs in an organisation user and passes the user
 * and the reason as workId and workName, with no date extras. The first test builds its record
 * from today's date, so its rows appear only if the screen asks for the current day and sends the
 * reason as abnormalId. The second test checks that an enterprise type picked through clickBack
 * goes out as the type param.
 */
package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.PopItem;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.testing.Backend;
import com.solmerex.www.testing.SlideForms;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class RunThinkExceptionActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTodaysAbnormalitiesOfTheChosenReason() throws Exception {
        // Uses the same yyyy-MM-dd form as the record and reads the device clock; a run that
        // crosses midnight between this line and the query would not match the record.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation4.getAbnormalReasonList\":[{\"params\":"
                + "{\"sdt\":\"" + today + "\",\"edt\":\"" + today + "\",\"abnormalId\":\"2\"},\"result\":{\"list\":["
                + "{\"index\":\"1\",\"compId\":\"c9\",\"compName\":\"华东化工\",\"industryName\":\"化工\",\"abnormalReason\":\"设备故障\","
                + "\"dt\":\"" + today + "\",\"isChecked\":\"是\",\"isPunished\":\"否\",\"punishedMoney\":\"0\"},"
                + "{\"index\":\"2\",\"compId\":\"c7\",\"compName\":\"西城印染\",\"industryName\":\"印染\",\"abnormalReason\":\"设备故障\","
                + "\"dt\":\"" + today + "\",\"isChecked\":\"否\",\"isPunished\":\"否\",\"punishedMoney\":\"0\"}]}}]}}");
        RunThinkExceptionActivity a = open();

        SlideForm form = SlideForms.form(a, R.id.fl_slide_form_area);
        Backend.idleUntil(() -> SlideForms.rows(form) == 2);
        // Here e_work shows the workName extra, which is the chosen reason.
        assertEquals("设备故障", ((TextView) a.findViewById(R.id.e_work)).getText().toString());
        // Column 1 holds the company name, and row 1 is the second company.
        assertEquals("西城印染", SlideForms.cell(form, 1, 1));
        // Column 5 holds the first company's isChecked value.
        assertEquals("是", SlideForms.cell(form, 0, 5));
    }

    @Test
    public void choosingAnEnterpriseTypeReloadsTheListOfThatType() throws Exception {
        // The t5 record comes first and returns one row; the record with no params answers the
        // first load, which sends no type, with two.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation4.getAbnormalReasonList\":["
                + "{\"params\":{\"type\":\"t5\"},\"result\":{\"list\":[{\"index\":\"1\",\"compName\":\"华东化工\"}]}},"
                + "{\"result\":{\"list\":[{\"index\":\"1\",\"compName\":\"华东化工\"},{\"index\":\"2\",\"compName\":\"西城印染\"}]}}]}}");
        RunThinkExceptionActivity a = open();
        SlideForm form = SlideForms.form(a, R.id.fl_slide_form_area);
        Backend.idleUntil(() -> SlideForms.rows(form) == 2);

        // The list dropping to one row shows that the reload sent type t5.
        a.clickBack(new PopItem("化工", "t5"), 2);
        Backend.idleUntil(() -> SlideForms.rows(form) == 1);
    }

    /** Opens the screen as RunThinkActivity's reason row 设备故障 does, for an organisation user. */
    private RunThinkExceptionActivity open() {
        Backend.login(server, "1001", "o3");
        // workId 2 is what the first test's record expects as abnormalId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunThinkExceptionActivity.class)
                .putExtra("uid", "o3").putExtra("uName", "东区环保局").putExtra("workId", "2").putExtra("workName", "设备故障");
        return Robolectric.buildActivity(RunThinkExceptionActivity.class, intent).setup().get();
    }
}
