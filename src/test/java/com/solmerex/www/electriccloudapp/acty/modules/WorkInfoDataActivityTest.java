/*
 * Opens WorkInfoDataActivity for device D2 with its name and checks the day's readings table
 * against a getDeviceDataInfo answer keyed on did D2 and today's date. Each reading becomes a
 * SlideForm row, with its time in column 0 and the nine values after it in the cells tv_1 to tv_9.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.testing.Backend;
import com.solmerex.www.testing.SlideForms;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class WorkInfoDataActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheDevicesReadingsOfTheDay() throws Exception {
        // This is today as yyyy-MM-dd. The stub matches only this dt, and t_date must show the
        // same string.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        server = Backend.start("{\"actions\":{\"hbArchiveAdaptation.getDeviceDataInfo\":[{\"params\":{\"did\":\"D2\",\"dt\":\"" + today + "\"},"
                + "\"result\":{\"list\":[{\"time\":\"08:00\",\"allPower\":\"12.5\",\"allElec\":\"300\",\"powerf\":\"0.92\","
                + "\"volA\":\"220\",\"volB\":\"221\",\"volC\":\"219\",\"curA\":\"10\",\"curB\":\"11\",\"curC\":\"12\"},"
                + "{\"time\":\"08:15\",\"allPower\":\"13.0\",\"allElec\":\"303\",\"powerf\":\"0.93\","
                + "\"volA\":\"220\",\"volB\":\"220\",\"volC\":\"220\",\"curA\":\"10\",\"curB\":\"10\",\"curC\":\"13\"}]}}]}}");
        Backend.login(server, "1001", "U1");
        // WorkInfoActivity's device row passes did and name
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkInfoDataActivity.class)
                .putExtra("did", "D2").putExtra("name", "球磨机");
        WorkInfoDataActivity a = Robolectric.buildActivity(WorkInfoDataActivity.class, intent).setup().get();
        SlideForm form = SlideForms.form(a, R.id.fl_slide_form);

        // Two rows, one per reading.
        Backend.idleUntil(() -> SlideForms.rows(form) == 2);
        assertEquals("球磨机", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(today, ((TextView) a.findViewById(R.id.t_date)).getText().toString());
        // Column 0 of row 1 holds the time of the second reading.
        assertEquals("08:15", SlideForms.cell(form, 1, 0));
        // tv_1 is allPower, kept as the string 13.0 rather than reformatted.
        assertEquals("13.0", SlideForms.shownCell(form, 1, R.id.tv_1));
        // tv_9 is the ninth value after the time, curC. It is 13 in the 08:15 reading, where curA
        // and curB are both 10.
        assertEquals("13", SlideForms.shownCell(form, 1, R.id.tv_9));
    }
}
