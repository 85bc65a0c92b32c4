/*
 * Tests the daily power exception screen through open. open builds a CompanyExceptionInfoStopMake
 * with the given typeCode and a one-hour run window, then passes it along with compId, groupId,
 * sdt and edt. The screen asks getMfExceptionDetail and shows the reply's name as the title, a
 * combined chart whose labels step through the window, and the tableList rows in the form_comp
 * slide form. The second test shows the axis is built even when tableList is absent.
 */
package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.gson.Gson;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccondition.entity.CompanyExceptionInfoStopMake;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.hbydjc.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExceptionDayPowerActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    // CompanyExceptionInfoStopMakeActivity opens it for a row whose typeCode is 3, 4 or 8
    private static ExceptionDayPowerActivity open(String typeCode) {
        CompanyExceptionInfoStopMake info = new Gson().fromJson("{\"typeCode\":\"" + typeCode + "\",\"companyId\":\"c1\",\"companyName\":\"华光化工\","
                + "\"companyAddress\":\"滨江路8号\",\"mfId\":\"mf1\",\"mfName\":\"1号进线\",\"executeId\":\"e1\","
                + "\"runSTime\":\"2024-05-02 00:00:00\",\"runETime\":\"2024-05-02 01:00:00\"}", CompanyExceptionInfoStopMake.class);
        // sdt and edt come from the bean's run times, 00:00 to 01:00 on the same day.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExceptionDayPowerActivity.class)
                .putExtra("bean", info).putExtra("compId", "c1").putExtra("groupId", info)
                .putExtra("sdt", info.getRunSTime()).putExtra("edt", info.getRunETime());
        return Robolectric.buildActivity(ExceptionDayPowerActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheDaysExceptionsOnA15MinuteAxis() throws Exception {
        // The params expect type 3, matching the typeCode passed to open.
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getMfExceptionDetail\":[{\"params\":{\"companyId\":\"c1\",\"type\":\"3\"},"
                + "\"result\":{\"name\":\"日用电量\",\"threshold3\":\"50\",\"markAreaList\":[],"
                + "\"tableList\":[{\"typeName\":\"日电量超限\",\"timeInterval\":\"00:15-00:45\",\"happenPower\":\"62.8\","
                + "\"happenTime\":\"2024-05-02 00:15:00\",\"recoveryTime\":\"2024-05-02 00:45:00\","
                + "\"declareStatusName\":\"未申报\",\"checkStatusName\":\"已核查\"}]}}]}}");
        Backend.login(server, "u1", "c1");

        ExceptionDayPowerActivity a = open("3");
        TextView title = a.findViewById(R.id.t_form_title1);
        Backend.idleUntil(() -> title.getText().length() > 0);

        assertEquals("日用电量", title.getText().toString());
        // 00:00 .. 01:00 every 15 minutes
        assertEquals(5, ((CombinedChart) a.findViewById(R.id.my_Combined_chart)).getData().getXValCount());
        ECSlideForm form = ECScreens.form(a, R.id.form_comp);
        assertEquals("日电量超限", ECScreens.shownCell(form, 0, 0));
        // happenPower 62.8 is shown as 62: the fractional part is dropped, not rounded to 63.
        assertEquals("62", ECScreens.shownCell(form, 0, 2));
        // Column 4 shows checkStatusName, 已核查.
        assertEquals("已核查", ECScreens.shownCell(form, 0, 4));
    }

    @Test
    public void aDayWithoutExceptionRowsStillDrawsItsAxis() throws Exception {
        // The action is a bare result with no params and no tableList, so it answers the type 4
        // call too.
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getMfExceptionDetail\":{"
                + "\"result\":{\"name\":\"日用电量\",\"threshold3\":\"50\",\"markAreaList\":[]}}}}");
        Backend.login(server, "u1", "c1");
        // Opened with typeCode 4; because the seeded record has no params, the reply is the same
        // whatever type is sent.
        ExceptionDayPowerActivity a = open("4");
        TextView title = a.findViewById(R.id.t_form_title1);
        Backend.idleUntil(() -> title.getText().length() > 0);

        assertEquals("日用电量", title.getText().toString());
        // As in the first test, 60 minutes in 15-minute steps give 4 intervals and 5 labels
        // counting both ends, so the count comes from the window, not from any table rows.
        assertEquals(5, ((CombinedChart) a.findViewById(R.id.my_Combined_chart)).getData().getXValCount());
    }
}
