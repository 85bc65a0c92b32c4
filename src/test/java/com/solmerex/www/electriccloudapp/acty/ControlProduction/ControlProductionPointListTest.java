/*
 * Opens the reduction-exception point list for company c9 on today's date. It checks that the
 * single exception row the stub returns appears in the slide form, and that the date header shows
 * the day.
 */
package com.solmerex.www.electriccloudapp.acty.ControlProduction;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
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

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ControlProductionPointListTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheCompanysReductionExceptionsOfTheDay() throws Exception {
        // Today's date from the JVM clock feeds both the stub params and the intent extras, so the
        // request matches whatever day the test runs.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.getCompAbnormalListById\":[{\"params\":"
                + "{\"compId\":\"c9\",\"sdt\":\"" + today + "\",\"edt\":\"" + today + "\"},\"result\":{\"list\":["
                + "{\"logId\":\"l1\",\"planName\":\"橙色预警\",\"pollSrcId\":\"p1\",\"pollSrcName\":\"酸洗线\",\"abnormalId\":\"2\","
                + "\"abnormalName\":\"未停产\",\"ycStime\":\"" + today + " 08:00\",\"ycEtime\":\"9999-12-31 00:00\",\"checkState\":\"未核查\"}]}}]}}");
        Backend.login(server, "1001", "c9");
        // The id, date and dateAfter extras carry the compId, sdt and edt values the stub entry
        // expects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ControlProductionPointList.class)
                .putExtra("id", "c9").putExtra("date", today).putExtra("dateAfter", today);
        ControlProductionPointList a = Robolectric.buildActivity(ControlProductionPointList.class, intent).setup().get();

        SlideForm form = (SlideForm) ((android.view.ViewGroup) a.findViewById(R.id.fl_slide_form_area)).getChildAt(0);
        // The form's right list gets its adapter only after the reply arrives, so the wait checks
        // for null as well as the count.
        Backend.idleUntil(() -> form.rightListView.getAdapter() != null && form.rightListView.getAdapter().getCount() == 1);
        ListView right = form.rightListView;
        // Row 0 is built unattached with a null convertView; tv_1 shows planName and tv_2 shows
        // pollSrcName.
        android.view.View row = right.getAdapter().getView(0, null, right);
        assertEquals("橙色预警", ((TextView) row.findViewById(R.id.tv_1)).getText().toString());
        assertEquals("酸洗线", ((TextView) row.findViewById(R.id.tv_2)).getText().toString());
        assertEquals("-", ((TextView) row.findViewById(R.id.tv_5)).getText().toString()); // 9999 = not ended
        // t_date shows the date extra in the same yyyy-MM-dd form it was passed in.
        assertEquals(today, ((TextView) a.findViewById(R.id.t_date)).getText().toString());
    }
}
