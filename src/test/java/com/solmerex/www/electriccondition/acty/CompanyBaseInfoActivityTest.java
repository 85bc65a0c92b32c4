/*
 * Checks that CompanyBaseInfoActivity turns getCompanyBaseInfo's dataAgency list into two views at
 * once: one form row per agency and one bar chart entry per agency.
 */
package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.charts.BarChart;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.hbydjc.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompanyBaseInfoActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsEachAgencysCompanyCountsInTheFormAndTheChart() throws Exception {
        // The two agencies differ in every count, so a value read from the wrong row or field
        // would not match.
        server = Backend.start(ECScreens.records("hbDataServiceNew.getCompanyBaseInfo", "{\"dataAgency\":["
                + "{\"agencyId\":\"a1\",\"agencyName\":\"东区\",\"companyCount\":\"12\",\"mfCount\":\"3\",\"tfCount\":\"1\","
                + "\"meterCount\":\"40\",\"runMeterCount\":\"38\",\"stopMeterCount\":\"2\"},"
                + "{\"agencyId\":\"a2\",\"agencyName\":\"西区\",\"companyCount\":\"5\",\"mfCount\":\"0\",\"tfCount\":\"0\","
                + "\"meterCount\":\"9\",\"runMeterCount\":\"9\",\"stopMeterCount\":\"0\"}]}"));
        Backend.login(server, "1001", "1001");
        CompanyBaseInfoActivity a = Robolectric.buildActivity(CompanyBaseInfoActivity.class).setup().get();

        ECSlideForm form = ECScreens.form(a, R.id.form_comp);
        Backend.idleUntil(() -> form.List.size() == 2);
        assertEquals("西区", ECScreens.cell(form, 1, 0));
        // Column 5 of the first row is runMeterCount, the "38" of 东区.
        assertEquals("38", ECScreens.cell(form, 0, 5));
        BarChart chart = a.findViewById(R.id.top_bar_chart);
        // There is one x value per agency, so two records give 2.
        assertEquals(2, chart.getData().getXValCount());
        // The first data set at x index 0 is 东区's companyCount. The server sends it as the string
        // "12", and the chart holds it as the float 12.
        assertEquals(12f, chart.getData().getDataSetByIndex(0).getEntryForXIndex(0).getVal(), 0f);
    }
}
