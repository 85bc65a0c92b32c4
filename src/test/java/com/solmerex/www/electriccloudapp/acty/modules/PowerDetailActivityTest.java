/*
 * Opens PowerDetailActivity for monitoring point D1 and checks three panels against stubbed
 * answers. The Gallery shows the year's monthly maximum power. The top line chart shows this
 * month's max, avg and min. The bottom line chart shows today's power and its three phases. All
 * three requests are keyed on dates formatted from one Date, so the screen must ask for the
 * current year, month and day.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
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

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PowerDetailActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsThePointsMonthlyMaximaAndThisMonthsAndTodaysPower() throws Exception {
        // A single instant feeds all three date formats, so the year, month and day in the stub
        // keys agree with one another.
        Date now = new Date();
        String year = new SimpleDateFormat("yyyy").format(now);
        // getUnitAndMeterMaxPower answers with only two monthly maxima and their times. The month
        // query is keyed on Type 0 with yyyyMM, and the day query on Type 0 with yyyyMMdd.
        server = Backend.start("{\"actions\":{"
                + "\"PlusAdaptation.getUnitAndMeterMaxPower\":[{\"params\":{\"ID\":\"D1\",\"Time\":\"" + year + "\"},"
                + "\"result\":[{\"to\":\"55.5\",\"todt\":\"01-12 10:15\"},{\"to\":\"60\",\"todt\":\"02-03 09:00\"}]}],"
                + "\"PlusAdaptation.getMeterPowerMonthData\":[{\"params\":{\"ID\":\"D1\",\"Type\":\"0\",\"Time\":\"" + new SimpleDateFormat("yyyyMM").format(now) + "\"},"
                + "\"result\":{\"dataListMax\":[\"9\",\"8\"],\"dataListAvg\":[\"5\",\"4\"],\"dataListMin\":[\"1\",\"2\"]}}],"
                + "\"PlusAdaptation.getMeterPowerDayDetData\":[{\"params\":{\"ID\":\"D1\",\"Type\":\"0\",\"Time\":\"" + new SimpleDateFormat("yyyyMMdd").format(now) + "\"},"
                + "\"result\":{\"dataList\":[\"3\",\"3.2\",\"3.1\"],\"dataListA\":[\"1\"],\"dataListB\":[\"1.1\"],\"dataListC\":[\"0.9\"]}}]}}");
        Backend.login(server, "1001", "U1");
        // 用电负荷列表（CleanPowerLoadActivity）点一个监测点
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PowerDetailActivity.class).putExtra("id", "D1");
        final PowerDetailActivity a = Robolectric.buildActivity(PowerDetailActivity.class, intent).setup().get();
        final LineChart top = a.findViewById(R.id.top_line_chart);
        final LineChart btm = a.findViewById(R.id.btm_line_chart);
        final Gallery months = a.findViewById(R.id.my_gallery);

        // The gallery is filled by its own request, so the wait also checks that its first item
        // shows 01-12 10:15, the time of the first maximum.
        Backend.idleUntil(() -> top.getData() != null && btm.getData() != null
                && "01-12 10:15".equals(((TextView) months.getAdapter().getView(0, null, months).findViewById(R.id.time)).getText().toString()));
        // The three data sets come from dataListMax, dataListAvg and dataListMin. Index 0 begins
        // with 9, the first max value.
        assertEquals(3, top.getData().getDataSetCount());
        assertEquals(9f, top.getData().getDataSetByIndex(0).getYValForXIndex(0), 0f);
        // There are four data sets: dataList and the A, B and C lists. The day axis has 96 points,
        // one per 15 minutes (24 × 4), though only three values arrived.
        assertEquals(4, btm.getData().getDataSetCount());
        assertEquals(96, btm.getData().getXValCount());
        // All twelve months are listed, although the answer has only two entries.
        assertEquals(12, months.getAdapter().getCount());
        View march = months.getAdapter().getView(2, null, months);
        // The title is the two-digit year followed by the month, so 2024 gives "24年3月".
        assertEquals(year.substring(2) + "年3月", ((TextView) march.findViewById(R.id.title)).getText().toString());
    }
}
