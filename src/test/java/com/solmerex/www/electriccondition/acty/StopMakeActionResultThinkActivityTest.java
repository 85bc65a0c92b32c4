/*
 * Robolectric test of the enforcement-effect summary screen for an agency user, fed by one canned
 * getExecutionEffect answer. It checks the total text fields, the bar chart per agency, the pie of
 * industries and the power line. It then switches the bars to the checked-company tab and queries
 * again, checking that the power line is rebuilt from the new answer rather than extended, and
 * that the bars return to abnormal companies.
 */
package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.PieData;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.hbydjc.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StopMakeActionResultThinkActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheEnforcementTotalsAndChartsPerAgencyAndIndustry() throws Exception {
        // dataAgencyList puts 西湖区 before 滨江区, which fixes the bar x order, and dataPowerList gives
        // the power line two points.
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getExecutionEffect\":[{\"params\":{\"agencyId\":\"org9\"},\"result\":{"
                + "\"totalCompanyNum\":\"120\",\"exceptionCompanyNum\":\"15\",\"checkCompanyNum\":\"9\",\"punishCompanyNum\":\"2\",\"punishMoney\":\"3.5\","
                + "\"dataAgencyList\":[{\"agencyName\":\"西湖区\",\"exceptionCompanyNum\":\"10\",\"checkCompanyNum\":\"6\",\"punishCompanyNum\":\"1\",\"punishMoney\":\"2\"},"
                + "{\"agencyName\":\"滨江区\",\"exceptionCompanyNum\":\"5\",\"checkCompanyNum\":\"3\",\"punishCompanyNum\":\"1\",\"punishMoney\":\"1.5\"}],"
                + "\"dataPowerList\":[{\"time\":\"05-01\",\"value\":\"300\"},{\"time\":\"05-02\",\"value\":\"280\"}],"
                + "\"dataIndustryList\":[{\"name\":\"化工\",\"value\":\"3\"},{\"name\":\"纺织\",\"value\":\"1\"}],"
                + "\"dataCheckList\":[{\"name\":\"西湖区\",\"value\":\"60\"},{\"name\":\"滨江区\",\"value\":\"60\"}]}}]}}");
        Backend.login(server, "u1", "org9");
        // groupFlag 1 marks the logged-in user as an agency user in the preferences.
        Backend.user().edit().putString("groupFlag", "1").commit();

        // ECTopFragment menu 40505: no extras
        StopMakeActionResultThinkActivity a = Robolectric.buildActivity(StopMakeActionResultThinkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StopMakeActionResultThinkActivity.class)).setup().get();
        TextView join = a.findViewById(R.id.t_join);
        // t_join stays empty until the reply is applied.
        Backend.idleUntil(() -> join.getText().length() > 0);

        // t_join shows totalCompanyNum, t_exception exceptionCompanyNum and t_price punishMoney,
        // each as the reply's text.
        assertEquals("120", join.getText().toString());
        assertEquals("15", ((TextView) a.findViewById(R.id.t_exception)).getText().toString());
        assertEquals("3.5", ((TextView) a.findViewById(R.id.t_price)).getText().toString());
        // bars: abnormal companies per agency
        BarData bars = ((BarChart) a.findViewById(R.id.top_bar_chart)).getData();
        assertEquals("滨江区", bars.getXVals().get(1));
        // 5 is 滨江区's exceptionCompanyNum, at x index 1.
        assertEquals(5f, bars.getDataSetByIndex(0).getYValForXIndex(1), 0.001f);
        // pie: share of each industry, in percent
        PieData pie = ((PieChart) a.findViewById(R.id.mPieChart)).getData();
        // 化工 has 3 of the 3 + 1 = 4 industry cases, and 3 / 4 = 75 percent.
        assertEquals(75f, pie.getDataSetByIndex(0).getYValForXIndex(0), 0.001f);

        // the "checked companies" tab redraws the bars from the same answer
        a.findViewById(R.id.t_line2).performClick();
        assertEquals(((TextView) a.findViewById(R.id.t_line2)).getText().toString(),   // the tab says what it shows
                ((TextView) a.findViewById(R.id.t_form_title)).getText().toString());
        bars = ((BarChart) a.findViewById(R.id.top_bar_chart)).getData();
        // 6 is 西湖区's checkCompanyNum, so the tab switch reads another field of the same agency
        // rows.
        assertEquals(6f, bars.getDataSetByIndex(0).getYValForXIndex(0), 0.001f);

        // querying again redraws the power curve with the new answer's points only
        LineChart power = a.findViewById(R.id.top_line_chart);
        LineData before = power.getData();
        // Two x values, one per dataPowerList point.
        assertEquals(2, before.getXValCount());
        // b_query sends the same params again, so the stub gives the same answer.
        a.findViewById(R.id.b_query).performClick();
        // The chart is expected to get a new LineData object, which marks the redraw as done.
        Backend.idleUntil(() -> power.getData() != before);
        // Still 2 and not 4, so the old points were dropped rather than kept alongside the new
        // ones.
        assertEquals(2, power.getData().getXValCount());
        // ... and the bars go back to the abnormal companies, as the label says
        assertEquals("异常企业", ((TextView) a.findViewById(R.id.t_form_title)).getText().toString());
        bars = ((BarChart) a.findViewById(R.id.top_bar_chart)).getData();
        // 10 is 西湖区's exceptionCompanyNum, so the bars leave the checked-company tab on a new
        // query.
        assertEquals(10f, bars.getDataSetByIndex(0).getYValForXIndex(0), 0.001f);
    }
}
