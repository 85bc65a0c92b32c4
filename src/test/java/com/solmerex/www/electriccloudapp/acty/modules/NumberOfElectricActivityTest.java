/*
 * Checks NumberOfElectricActivity against stubbed answers for its two calls. getDeviceElecInfo
 * feeds the top bar chart, which sets this year's months against last year's. getPowAndElecInfo
 * feeds the bottom combined chart of bars and lines. The first test opens the screen with a
 * CleanDay list and an index, and the second opens it with status 2 only and then changes the
 * month through TimePickDialog. Each stub entry that has params is matched on them, so the id and
 * dt the screen sends decide which answer it gets.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.google.gson.Gson;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.dialog.TimePickDialog;
import com.solmerex.www.electriccloudapp.entity.CleanDay;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NumberOfElectricActivityTest {

    private StubServer server;

    @After
    public void stop() {
        // The null check covers a test that failed before Backend.start assigned the field.
        if (server != null) server.stop();
    }

    @Test
    public void showsTheChosenPointsMonthlyAndDailyElectricity() throws Exception {
        // This is the current month as yyyy-MM. Both stub entries match only this dt, so the
        // screen must query the current month by default for anything to arrive.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // thisYearMonthList has three values with "-" as the third, and lastYearMonthList has
        // four. The elec, max, avg and min lists have two values each.
        server = Backend.start("{\"actions\":{"
                + "\"hbPlusAdaptation.getDeviceElecInfo\":[{\"params\":{\"id\":\"D2\",\"dt\":\"" + month + "\"},"
                + "\"result\":{\"thisYearMonthList\":[\"100\",\"120\",\"-\"],\"lastYearMonthList\":[\"90\",\"95\",\"99\",\"101\"]}}],"
                + "\"hbPlusAdaptation.getPowAndElecInfo\":[{\"params\":{\"id\":\"D2\",\"dt\":\"" + month + "\"},"
                + "\"result\":{\"elecList\":[\"10\",\"12\"],\"maxList\":[\"3\",\"4\"],\"avgList\":[\"2\",\"2.5\"],\"minList\":[\"1\",\"1.5\"]}}]}}");
        Backend.login(server, "1001", "U1");
        // 日电量占比列表（CleanDayActivity）点第二行时传来的
        List<CleanDay> list = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{\"id\":\"D1\",\"name\":\"除尘器\"},{\"id\":\"D2\",\"name\":\"喷淋塔\"}]", CleanDay[].class)));
        // Index 1 selects the second CleanDay, D2 喷淋塔. That is why both stub entries are keyed on
        // id D2 and why the title below reads 喷淋塔.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NumberOfElectricActivity.class)
                .putExtra("list", (Serializable) list).putExtra("index", 1);
        final NumberOfElectricActivity a = Robolectric.buildActivity(NumberOfElectricActivity.class, intent).setup().get();
        final BarChart top = a.findViewById(R.id.top_bar_chart);
        final CombinedChart btm = a.findViewById(R.id.btm_comb_chart);

        // The two charts are filled by separate calls, so the wait covers both before anything is
        // asserted.
        Backend.idleUntil(() -> top.getData() != null && btm.getData() != null);
        assertEquals("喷淋塔•年电量", ((TextView) a.findViewById(R.id.table_name)).getText().toString());
        // The x axis holds all 12 months, although no answered list has 12 values.
        assertEquals(12, top.getData().getXValCount());
        assertEquals(4, top.getData().getDataSetByIndex(0).getEntryCount());   // 去年
        assertEquals(2, top.getData().getDataSetByIndex(1).getEntryCount());   // 今年（"-" 不画）
        // Bar data set 0 comes from elecList. X index 1 holds its second value, 12.
        assertEquals(12f, btm.getData().getBarData().getDataSetByIndex(0).getYValForXIndex(1), 0f);
        // There are three line data sets, one for each of maxList, avgList and minList.
        assertEquals(3, btm.getData().getLineData().getDataSetCount());
    }

    @Test
    public void choosingAMonthQueriesItWhenNoOfficeWasChosen() throws Exception {
        // The first entry answers only an empty id with dt 2023-05 and carries three values. The
        // second entry has no params and carries one value, so the first load, before any month is
        // picked, gets the one-value answer. getPowAndElecInfo gets an empty result.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation.getDeviceElecInfo\":["
                + "{\"params\":{\"id\":\"\",\"dt\":\"2023-05\"},\"result\":{\"thisYearMonthList\":[\"7\",\"8\",\"9\"]}},"
                + "{\"result\":{\"thisYearMonthList\":[\"1\"]}}],\"hbPlusAdaptation.getPowAndElecInfo\":{\"result\":{}}}}");
        Backend.login(server, "1001", "U1");
        // home menu 22204 (TopFragment / ElectricConditionMainActivity): status 2, the office chosen in ChooseMode
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NumberOfElectricActivity.class).putExtra("status", 2);
        final NumberOfElectricActivity a = Robolectric.buildActivity(NumberOfElectricActivity.class, intent).setup().get();
        final BarChart top = a.findViewById(R.id.top_bar_chart);
        // One entry in data set 1 shows that the one-value answer from the entry without params
        // has been drawn.
        Backend.idleUntil(() -> top.getData() != null && top.getData().getDataSetByIndex(1).getEntryCount() == 1);

        // linear_time1 opens a TimePickDialog, which is then fetched as the latest dialog shown.
        a.findViewById(R.id.linear_time1).performClick();
        TimePickDialog pick = (TimePickDialog) ShadowDialog.getLatestDialog();
        // setDate(2023, 5, 1) leads to the label 2023-05 asserted below, so the month argument
        // here counts from 1.
        pick.setDate(2023, 5, 1);
        // Confirming with btn_ok sends the new query. Waiting for three entries (7, 8, 9) shows
        // that it matched the 2023-05 entry and not the one without params.
        pick.findViewById(R.id.btn_ok).performClick();
        Backend.idleUntil(() -> top.getData().getDataSetByIndex(1).getEntryCount() == 3);
        assertEquals("2023-05", ((TextView) a.findViewById(R.id.time1)).getText().toString());
    }
}
