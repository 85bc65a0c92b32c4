/*
 * Robolectric test that opens the exception power-curve screen for one line of one company against
 * a stub backend, then checks what the screen draws. The intent carries a bean parsed with Gson,
 * and the stub script gives one canned getMfExceptionDetail reply for that company and line. Once
 * the reply has been applied, the test reads the company name, the title, the bar and line charts
 * and the first row of the exception table.
 */
package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.CombinedData;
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
public class ExceptionPowerCurveActivityTest {

    /**
     * Started inside the test and stopped in stop(); it stays null if the test fails before
     * Backend.start returns.
     */
    private StubServer server;

    @After
    public void stop() {
        // The null check stops a test that failed before starting the server from also throwing a
        // NullPointerException in teardown.
        if (server != null) server.stop();
    }

    @Test
    public void showsTheLinesPowerCurveAndItsExceptionPeriods() throws Exception {
        // The canned params companyId c1, mfId mf1 and type 1 are the same values the bean below
        // carries as companyId, mfId and typeCode. The first curve's yAxis ends with "-", so one
        // of its three points has no number.
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getMfExceptionDetail\":[{\"params\":{\"companyId\":\"c1\",\"mfId\":\"mf1\",\"type\":\"1\"},"
                + "\"result\":{\"name\":\"1号进线\",\"xAxis\":[\"05-02 00:00\",\"05-02 00:15\",\"05-02 00:30\"],\"yAxis\":[\"10\",\"42\",\"-\"],"
                + "\"xAxis2\":[\"05-02 00:00\",\"05-02 00:15\",\"05-02 00:30\"],\"yAxis2\":[\"80\",\"120\",\"90\"],\"threshold2\":\"100\","
                + "\"markAreaList\":[[{\"xAxis\":\"05-02 00:15\"},{\"xAxis\":\"05-02 00:30\"}]],"
                + "\"tableList\":[{\"happenTime\":\"2024-05-02 00:15:00\",\"recoveryTime\":\"2024-05-02 00:30:00\",\"exceptionKeep\":\"15分钟\","
                + "\"typeName\":\"停产期间用电\",\"declareStatusName\":\"未申报\",\"checkStatusName\":\"未核查\"}]}}]}}");
        Backend.login(server, "u1", "c1");

        // CompanyExceptionInfoStopMakeActivity opens it for a row whose typeCode is 1 or 6
        CompanyExceptionInfoStopMake info = new Gson().fromJson("{\"typeCode\":\"1\",\"companyId\":\"c1\",\"companyName\":\"华光化工\","
                + "\"companyAddress\":\"滨江路8号\",\"mfId\":\"mf1\",\"mfName\":\"1号进线\",\"executeId\":\"e1\","
                + "\"runSTime\":\"2024-05-02 00:00:00\",\"runETime\":\"2024-05-02 23:59:59\"}", CompanyExceptionInfoStopMake.class);
        // "bean" and "groupId" both carry the same object, and sdt/edt are the bean's own run
        // start and end times.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExceptionPowerCurveActivity.class)
                .putExtra("bean", info).putExtra("compId", "c1").putExtra("groupId", info)
                .putExtra("sdt", info.getRunSTime()).putExtra("edt", info.getRunETime());
        ExceptionPowerCurveActivity a = Robolectric.buildActivity(ExceptionPowerCurveActivity.class, intent).setup().get();
        TextView title = a.findViewById(R.id.t_form_title1);
        // Reading the charts before the reply is applied would see empty data, so the test waits
        // until the title has text.
        Backend.idleUntil(() -> title.getText().length() > 0);

        // The reply has no companyName field, so the company name shown here must come from the
        // bean.
        assertEquals("华光化工", ((TextView) a.findViewById(R.id.e_name)).getText().toString());
        assertEquals("1号进线", title.getText().toString());
        CombinedData bars = ((CombinedChart) a.findViewById(R.id.my_Combined_chart)).getData();
        // There are three y values but only two bar entries: the test expects the "-" value to
        // give no entry, and 42 to sit at x index 1, its place in xAxis.
        assertEquals(2, bars.getBarData().getDataSetByIndex(0).getEntryCount());
        assertEquals(42f, bars.getBarData().getDataSetByIndex(0).getYValForXIndex(1), 0.001f);
        LineChart line = a.findViewById(R.id.top_line_chart2);
        // The line chart keeps all three xAxis2 labels, so it does not drop any point.
        assertEquals(3, line.getData().getXValCount());
        ECSlideForm form = ECScreens.form(a, R.id.form_comp);
        // Column 0 shows the row's happenTime and column 3 its typeName.
        assertEquals("2024-05-02 00:15:00", ECScreens.shownCell(form, 0, 0));
        assertEquals("停产期间用电", ECScreens.shownCell(form, 0, 3));
    }
}
