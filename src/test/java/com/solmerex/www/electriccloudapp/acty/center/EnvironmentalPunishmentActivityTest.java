/*
 * Loads the daily environmental punishment list and checks that both stubbed companies land in the
 * slide form. The name is in cell 0 and the total fee in cell 3, and the right-hand list also
 * holds one row per company.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentalPunishmentActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void punishmentsOfTheUsersUnitFillTheForm() throws Exception {
        // The stub entry expects id 1001 together with idType 0 and indId 0.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation.getPunishByDayInfo\":[{\"params\":{\"id\":\"1001\",\"idType\":\"0\",\"indId\":\"0\"},"
                + "\"result\":{\"list\":[{\"type\":\"1\",\"name\":\"甲公司\",\"fee\":\"1000\",\"day\":\"3\",\"totalFee\":\"3000\"},"
                + "{\"type\":\"2\",\"name\":\"乙公司\",\"fee\":\"500\",\"day\":\"2\",\"totalFee\":\"1000\"}]}}]}}");
        Backend.login(server, "1001", "1001");
        EnvironmentalPunishmentActivity activity = Robolectric.buildActivity(EnvironmentalPunishmentActivity.class).setup().get();
        SlideForm form = (SlideForm) ((FrameLayout) activity.findViewById(R.id.fl_slide_form)).getChildAt(0);

        Backend.idleUntil(() -> form.List.size() == 2);
        assertEquals("甲公司", form.List.get(0).getData().get(0).getStr());
        // Cell 3 holds totalFee 3000, which is fee 1000 over 3 days, rather than fee or day.
        assertEquals("3000", form.List.get(0).getData().get(3).getStr());
        // The right list's adapter must also count two rows, keeping both halves of the form in
        // step.
        assertEquals(2, form.rightListView.getAdapter().getCount());
    }
}
