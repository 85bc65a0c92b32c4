/*
 * Opens the abnormal-company statistics screen with dayType 0. getExceptionCountInTime's per-area
 * counts must fill the area slide form, one row per area.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbnormalCompanyStatisticsActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void countsByAreaFillTheAreaForm() throws Exception {
        // The result is paired with params type 0, which the dayType 0 extra below must produce
        // for these rows to arrive.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation3.getExceptionCountInTime\":[{\"params\":{\"type\":\"0\"},\"result\":{\"list\":["
                + "{\"id\":\"1\",\"name\":\"东区\",\"companynum\":\"10\",\"abnormcompanynum\":\"3\",\"abnormsourcenum\":\"5\"},"
                + "{\"id\":\"2\",\"name\":\"西区\",\"companynum\":\"8\",\"abnormcompanynum\":\"1\",\"abnormsourcenum\":\"2\"}]}}]}}");
        Backend.login(server, "1001", "1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AbnormalCompanyStatisticsActivity.class);
        intent.putExtra("dayType", 0);
        AbnormalCompanyStatisticsActivity activity = Robolectric.buildActivity(AbnormalCompanyStatisticsActivity.class, intent).setup().get();
        // The form already exists right after setup, before any data has loaded.
        SlideForm form = (SlideForm) ((FrameLayout) activity.findViewById(R.id.fl_slide_form_area)).getChildAt(0);

        // List fills once the response is handled, so wait on its size.
        Backend.idleUntil(() -> form.List.size() == 2);
        assertEquals("东区", form.List.get(0).getData().get(0).getStr());
        // Checking the adapter as well as List shows that the rows on screen also hold both areas.
        assertEquals(2, form.rightListView.getAdapter().getCount());
    }
}
