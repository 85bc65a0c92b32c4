/*
 * Checks that CompLimitProductionSchemeActivity shows the current year in t_time1 and, when
 * b_query is clicked, asks getCompanySchemeDetail for the company and that year, then lists the
 * schemes in its form.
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

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CompLimitProductionSchemeActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void queriesThisYearsSchemesOfTheCompany() throws Exception {
        // The year is read at run time so that the server record, the screen's default and the
        // assertion all agree whatever year the test runs in.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getCompanySchemeDetail\":[{\"params\":"
                + "{\"companyId\":\"c1\",\"year\":\"" + year + "\"},\"result\":{\"dataList\":["
                + "{\"year\":\"" + year + "\",\"waringLevelName\":\"橙色\",\"waringTypeName\":\"停产\"},"
                + "{\"year\":\"" + year + "\",\"waringLevelName\":\"红色\",\"waringTypeName\":\"限产50%\"}]}}]}}");
        Backend.login(server, "1001", "org7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompLimitProductionSchemeActivity.class)
                .putExtra("compId", "c1").putExtra("compName", "甲厂");
        CompLimitProductionSchemeActivity a = Robolectric.buildActivity(CompLimitProductionSchemeActivity.class, intent).setup().get();
        assertEquals(year, ECScreens.text(a, R.id.t_time1));

        // Only the query click is exercised. The test does not assert whether anything is loaded
        // before it.
        a.findViewById(R.id.b_query).performClick();
        ECSlideForm form = ECScreens.form(a, R.id.form_info);
        Backend.idleUntil(() -> form.List.size() == 2);
        // The second row is read, so both returned records must be kept in order: column 1 is
        // waringLevelName and column 2 is waringTypeName.
        assertEquals("红色", ECScreens.cell(form, 1, 1));
        assertEquals("限产50%", ECScreens.cell(form, 1, 2));
    }
}
