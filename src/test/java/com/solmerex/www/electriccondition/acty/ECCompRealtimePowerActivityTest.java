/*
 * Drives the company real-time power screen under Robolectric against a StubServer seeded with one
 * getUnitElectricTsListService reply for company c1. The test logs a user in and opens the
 * activity with compId and compName extras. It then waits for the line chart's data and checks the
 * x labels and how the gap value "-" splits the curve.
 */
package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.github.mikephil.charting.charts.LineChart;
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
public class ECCompRealtimePowerActivityTest {

    private StubServer server;

    @After
    public void stop() {
        // The null check covers a Backend.start that threw before the field was set, so teardown
        // does not hide the first failure.
        if (server != null) server.stop();
    }

    @Test
    public void drawsTheCompanysPowerCurveOfToday() throws Exception {
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getUnitElectricTsListService\":[{\"params\":"
                + "{\"companyId\":\"c1\",\"type\":\"1\",\"differ\":\"0\"},\"result\":{\"cd\":\"1\","
                + "\"xAxis\":[\"00:00\",\"00:15\",\"00:30\"],\"yAxis\":[\"12.5\",\"-\",\"30\"]}}]}}");
        Backend.login(server, "1001", "org7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ECCompRealtimePowerActivity.class)
                .putExtra("compId", "c1").putExtra("compName", "甲厂");
        // setup() drives create, start and resume, so whatever the screen requests on start-up is
        // already under way when the checks begin.
        ECCompRealtimePowerActivity a = Robolectric.buildActivity(ECCompRealtimePowerActivity.class, intent).setup().get();

        assertEquals("甲厂", ECScreens.text(a, R.id.t_name_value));
        assertEquals("功率", ECScreens.text(a, R.id.t_type_value));
        LineChart chart = a.findViewById(R.id.top_line_chart);
        // The chart only gets data once the server reply is handled, so the checks wait on it.
        Backend.idleUntil(() -> chart.getData() != null);
        assertEquals(3, chart.getData().getXValCount());
        assertEquals("00:15", chart.getData().getXVals().get(1));
        // the missing point "-" splits the curve into two pieces
        assertEquals(2, chart.getData().getDataSetCount());
        // Data set 1 holds the points after the gap, where x index 2 carries the third yAxis
        // value, 30.
        assertEquals(30f, chart.getData().getDataSetByIndex(1).getEntryForXIndex(2).getVal(), 0f);
    }
}
