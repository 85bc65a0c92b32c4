/*
 * Checks that BusinessElectricalActivity requests getCmpElectCurve for the id in its intent and
 * draws one data set per returned array on top_line_chart. The x axis has 96 values regardless of
 * how long the arrays are.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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
public class BusinessElectricalActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void drawsTodayYesterdayAndTheStopThresholdOfTheCompany() throws Exception {
        // today has an empty third value, yesterday has four values, and dayLimit has a single
        // value.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.getCmpElectCurve\":[{\"params\":{\"id\":\"U1\"},"
                + "\"result\":{\"today\":[\"3.5\",\"4\",\"\"],\"yesterday\":[\"2\",\"2.5\",\"3\",\"3.5\"],\"dayLimit\":[\"1\"]}}]}}");
        // The second login argument matches the id extra passed below.
        Backend.login(server, "1001", "U1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessElectricalActivity.class)
                .putExtra("id", "U1").putExtra("name", "甲厂");
        final BusinessElectricalActivity a = Robolectric.buildActivity(BusinessElectricalActivity.class, intent).setup().get();
        final LineChart chart = a.findViewById(R.id.top_line_chart);

        // The chart has no data until the response arrives.
        Backend.idleUntil(() -> chart.getData() != null);
        assertEquals(3, chart.getData().getDataSetCount());
        // today's empty third string adds no point, so the first set has two entries instead of
        // three.
        assertEquals(2, chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(4, chart.getData().getDataSetByIndex(1).getEntryCount());
        // x index 3 holds yesterday's fourth value, 3.5.
        assertEquals(3.5f, chart.getData().getDataSetByIndex(1).getYValForXIndex(3), 0f);
        // The x axis has 96 values while the arrays hold 3, 4 and 1 values, so its length does not
        // follow any of them.
        assertEquals(96, chart.getData().getXValCount());
    }
}
