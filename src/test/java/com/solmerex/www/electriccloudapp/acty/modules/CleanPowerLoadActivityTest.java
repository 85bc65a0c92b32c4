/*
 * Checks that the clean-power load screen shows yesterday's load for each device, using a scripted
 * stub backend. The stub is started with a single reply, the user is logged in against it, and
 * then the activity is built. The test waits for the slide form to fill before it reads any cells.
 * The server field is shared with the After hook, so each test's stub is stopped even when an
 * assertion fails.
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
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CleanPowerLoadActivityTest {

    /**
     * Null until Backend.start returns, so the After hook can tell whether a stub was ever
     * started.
     */
    private StubServer server;

    @After
    public void stop() {
        // The null check covers a test that threw before the stub existed.
        if (server != null) server.stop();
    }

    @Test
    public void listsYesterdaysLoadOfEachPoint() throws Exception {
        // The date is the day before the run, formatted as yyyy-MM-dd, so the scripted dt param
        // tracks the run day instead of being fixed.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        // The script pairs the expected params with the result: an empty id, idType 1 and
        // yesterday's date as dt.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation.getDevicePower\":[{\"params\":{\"dt\":\"" + yesterday + "\",\"id\":\"\",\"idType\":\"1\"},"
                + "\"result\":{\"name\":\"环保局\",\"list\":["
                + "{\"did\":\"D1\",\"name\":\"除尘器\",\"pow\":\"3.2\",\"plc\":\"1.1\",\"plt\":\"10:15\",\"mplc\":\"0.5\",\"mplt\":\"02:00\"},"
                + "{\"did\":\"D2\",\"name\":\"喷淋塔\",\"pow\":\"8\",\"plc\":\"2\",\"plt\":\"11:00\",\"mplc\":\"1\",\"mplt\":\"03:00\"}]}}]}}");
        Backend.login(server, "1001", "U1");
        final CleanPowerLoadActivity a = Robolectric.buildActivity(CleanPowerLoadActivity.class).setup().get();
        final SlideForm form = SlideForms.form(a, R.id.fl_slide_form);

        // Assertions wait until the form reports two rows, one for each item in the scripted list.
        Backend.idleUntil(() -> SlideForms.rows(form) == 2);
        assertEquals("环保局", ((TextView) a.findViewById(R.id.t_point)).getText().toString());
        assertEquals(yesterday, ((TextView) a.findViewById(R.id.t_date)).getText().toString());
        // Row index 1 is the second list item, so its pow 8 and mplt 03:00 appear in columns tv_1
        // and tv_5.
        assertEquals("8", SlideForms.shownCell(form, 1, R.id.tv_1));
        assertEquals("03:00", SlideForms.shownCell(form, 1, R.id.tv_5));
    }
}
