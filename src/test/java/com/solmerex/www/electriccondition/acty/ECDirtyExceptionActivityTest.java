/*
 * Tests the pollution-event list screen. getWorkingConditionEventPage is seeded for company c1,
 * page 1 of size 20, and the activity is opened with compId and compName. Pressing the query
 * button sends that request, and the single returned row is read from the slide form inside the
 * form_info frame.
 */
package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.solmerex.stub.server.StubServer;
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
public class ECDirtyExceptionActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void queriesTheCompanysPollutionEventsAndListsThem() throws Exception {
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getWorkingConditionEventPage\":[{\"params\":"
                + "{\"companyId\":\"c1\",\"type\":\"1\",\"pageNum\":\"1\",\"pageSize\":\"20\"},\"result\":{\"totalPages\":1,\"dataList\":["
                + "{\"waringLevelName\":\"一级\",\"mfName\":\"1号炉\",\"tfName\":\"除尘器\",\"happenTimeStr\":\"05-02 09:00\","
                + "\"endTimeStr\":\"05-02 10:00\",\"durationName\":\"1小时\"}]}}]}}");
        Backend.login(server, "1001", "org7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ECDirtyExceptionActivity.class)
                .putExtra("compId", "c1").putExtra("compName", "甲厂");
        ECDirtyExceptionActivity a = Robolectric.buildActivity(ECDirtyExceptionActivity.class, intent).setup().get();

        assertEquals("甲厂", ECScreens.text(a, R.id.t_name_value));
        // The request belongs to this click, so the form is fetched and waited on only afterwards.
        a.findViewById(R.id.b_query).performClick();
        ECSlideForm form = ECScreens.form(a, R.id.form_info);
        // form.List holds the parsed rows; a size of 1 matches the single dataList entry.
        Backend.idleUntil(() -> form.List.size() == 1);
        assertEquals("一级", ECScreens.cell(form, 0, 0));
        // Cell 2 holds tfName and cell 5 durationName, which follows the record's field order:
        // level at 0, then facility names, times and duration.
        assertEquals("除尘器", ECScreens.cell(form, 0, 2));
        assertEquals("1小时", ECScreens.cell(form, 0, 5));
    }
}
