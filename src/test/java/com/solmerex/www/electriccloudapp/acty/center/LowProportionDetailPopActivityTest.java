/*
 * Checks that the low-proportion detail pop-up shows the warning's date and serial number from its
 * extras. It also checks that it draws the company's day curve from the getCompDayElecPerCurve
 * answer the server is started with. The server is kept in a field so the @After method can stop
 * it whether or not the test passes.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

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
public class LowProportionDetailPopActivityTest {

    private StubServer server;

    @After
    public void stop() {
        // The field is still null when Backend.start throws, and the guard keeps teardown from
        // hiding that first failure behind a NullPointerException.
        if (server != null) server.stop();
    }

    @Test
    public void theDaysShareCurveOfTheCompanyIsDrawn() throws Exception {
        // The params ask for dt 2020-05-01, which is the date part of the date extra below, so the
        // answer is only given when the request drops the time.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation.getCompDayElecPerCurve\":[{\"params\":{\"id\":\"c1\",\"dt\":\"2020-05-01\"},"
                + "\"result\":{\"perList\":[\"10\",\"8\",\"-\",\"12\",\"9\"],\"hbList\":[\"1\",\"0.8\",\"-\",\"1.2\",\"0.9\"],\"scList\":[\"10\",\"10\",\"-\",\"10\",\"10\"]}}]}}");
        Backend.login(server, "1001", "1001");
        // as LowProportionCompanyDetailActivity opens it for the first warning of two
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LowProportionDetailPopActivity.class);
        intent.putExtra("id", "c1");
        intent.putExtra("date", "2020-05-01 08:15:00");
        intent.putExtra("detail", "占比低于10%");
        intent.putExtra("warnType", 2);
        intent.putExtra("serial_number", "2-1");
        LowProportionDetailPopActivity activity = Robolectric.buildActivity(LowProportionDetailPopActivity.class, intent).setup().get();
        LineChart chart = activity.findViewById(R.id.my_line_chart);

        // Only the date part of the extra is shown, so 2020-05-01 08:15:00 becomes 2020-05-01.
        assertEquals("2020-05-01", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("2-1", ((TextView) activity.findViewById(R.id.tv_serial_number)).getText().toString());
        // The chart is filled only once the answer has been applied, so the counts below are read
        // after the first data set appears.
        Backend.idleUntil(() -> chart.getData().getDataSetCount() > 0);
        // the "-" gap splits the share curve into two pieces
        assertEquals(2, chart.getData().getDataSetCount());
        // With perList 10, 8, -, 12, 9 the second piece holds the two values after the gap, 12 and
        // 9.
        assertEquals(2, chart.getData().getDataSetByIndex(1).getEntryCount());
        // The x axis has 96 slots even though only five values came back.
        assertEquals(96, chart.getData().getXValCount());
    }
}
