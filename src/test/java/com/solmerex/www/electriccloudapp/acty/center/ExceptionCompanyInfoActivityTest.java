/*
 * Starts the abnormal company screen with a type, a unit id and a date as extras. It checks the
 * date header and the rows from getAbnormalCompList. The stub entry expects sdt and edt both equal
 * to the passed date, so a single day is queried.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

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
public class ExceptionCompanyInfoActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void abnormalCompaniesOfTheDayAreNumberedInTheForm() throws Exception {
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.getAbnormalCompList\":[{\"params\":{\"type\":\"2\",\"id\":\"1001\","
                + "\"sdt\":\"2020-05-01\",\"edt\":\"2020-05-01\"},\"result\":{\"list\":["
                + "{\"compId\":\"c1\",\"compName\":\"甲公司\",\"orgName\":\"东区\",\"indName\":\"化工\",\"snum\":\"3\"},"
                + "{\"compId\":\"c2\",\"compName\":\"乙公司\",\"orgName\":\"西区\",\"indName\":\"印染\",\"snum\":\"1\"}]}}]}}");
        Backend.login(server, "1001", "1001");
        // as the home page opens it for one day's abnormal companies
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExceptionCompanyInfoActivity.class);
        // The extras mirror the stub params: type 2 and id 1001, and the date reused as both sdt
        // and edt.
        intent.putExtra("type", "2");
        intent.putExtra("id", "1001");
        intent.putExtra("date", "2020-05-01");
        ExceptionCompanyInfoActivity activity = Robolectric.buildActivity(ExceptionCompanyInfoActivity.class, intent).setup().get();
        SlideForm form = (SlideForm) ((FrameLayout) activity.findViewById(R.id.fl_slide_form_area)).getChildAt(0);

        // Asserted before any waiting, so the header must be filled from the extra during setup.
        assertEquals("2020-05-01", ((TextView) activity.findViewById(R.id.t_date_1)).getText().toString());
        Backend.idleUntil(() -> form.List.size() == 2);
        // Row 1 shows 2 in cell 0; no field in the answer holds 2 for 乙公司, so the value is a
        // one-based serial.
        assertEquals("2", form.List.get(1).getData().get(0).getStr());
        assertEquals("乙公司", form.List.get(1).getData().get(2).getStr());
        // Cell 4 is snum 1.
        assertEquals("1", form.List.get(1).getData().get(4).getStr());
    }
}
