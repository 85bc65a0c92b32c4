/*
 * Checks that CleanDayActivity requests getDeviceDayElecPerInfo for the range from the first of
 * the current month to today. It shows the returned name in t_point and each point as a SlideForm
 * row. SlideForms helpers locate the form and read what each cell shows.
 */
package com.solmerex.www.electriccloudapp.acty.modules;

import static org.junit.Assert.assertEquals;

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

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CleanDayActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsEachPointsShareFromTheFirstOfTheMonthToToday() throws Exception {
        // Today's date as yyyy-MM-dd. The first 8 characters keep yyyy-MM-, so appending 01 gives
        // the first of the month: a value ending in -17 becomes one ending in -01.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The stubbed sdt and edt are built the same way the screen is expected to build its
        // range. The response's top-level name is what t_point shows.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation.getDeviceDayElecPerInfo\":[{\"params\":{\"id\":\"\",\"idType\":\"1\","
                + "\"sdt\":\"" + today.substring(0, 8) + "01\",\"edt\":\"" + today + "\"},"
                + "\"result\":{\"name\":\"环保局\",\"list\":["
                + "{\"id\":\"D1\",\"name\":\"除尘器\",\"hbElec\":\"120\",\"scElec\":\"880\",\"per\":\"12%\"}]}}]}}");
        Backend.login(server, "1001", "U1");
        final CleanDayActivity a = Robolectric.buildActivity(CleanDayActivity.class).setup().get();
        final SlideForm form = SlideForms.form(a, R.id.fl_slide_form);

        // One row, for the single point in the list.
        Backend.idleUntil(() -> SlideForms.rows(form) == 1);
        assertEquals("环保局", ((TextView) a.findViewById(R.id.t_point)).getText().toString());
        // shownCell reads the cell of a row by view id. tv_1 holds hbElec and tv_3 holds per.
        assertEquals("120", SlideForms.shownCell(form, 0, R.id.tv_1));
        assertEquals("12%", SlideForms.shownCell(form, 0, R.id.tv_3));
    }
}
