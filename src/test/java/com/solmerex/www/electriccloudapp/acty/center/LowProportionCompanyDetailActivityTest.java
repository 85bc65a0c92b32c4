/*
 * Opens the low-proportion warning detail with idType 1 and unit 1001. It first checks the red
 * warnings from getWarnCompDtl with warnType 2: the red count, the company rows and the detail
 * list. Tapping a detail starts LowProportionDetailPopActivity with the company id, the detail
 * text and a serial number. Tapping the yellow tab then fills the yellow form from warnType 1.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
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

@RunWith(RobolectricTestRunner.class)
public class LowProportionCompanyDetailActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void redWarningsThenYellowAndADetailOpensThePopup() throws Exception {
        // Both entries return the same counts; only list and warnList differ between warnType 2
        // and warnType 1.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation.getWarnCompDtl\":["
                + "{\"params\":{\"id\":\"1001\",\"idType\":\"1\",\"warnType\":\"2\"},\"result\":{\"redWarnCnt\":\"2\",\"yellowWarnCnt\":\"1\","
                + "\"list\":[{\"id\":\"c1\",\"name\":\"甲公司\",\"cnt\":\"3\",\"org\":\"东区\",\"ind\":\"化工\"},{\"id\":\"c2\",\"name\":\"乙公司\",\"cnt\":\"1\",\"org\":\"西区\",\"ind\":\"印染\"}],"
                + "\"warnList\":[{\"time\":\"2020-05-01\",\"dtl\":\"占比低于10%\",\"did\":\"d1\"}]}},"
                + "{\"params\":{\"id\":\"1001\",\"idType\":\"1\",\"warnType\":\"1\"},\"result\":{\"redWarnCnt\":\"2\",\"yellowWarnCnt\":\"1\","
                + "\"list\":[{\"id\":\"c3\",\"name\":\"丙公司\",\"cnt\":\"5\",\"org\":\"东区\",\"ind\":\"化工\"}],\"warnList\":[]}}]}}");
        Backend.login(server, "1001", "1001");
        // as the home page (TopFragment) opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LowProportionCompanyDetailActivity.class);
        // idType is an int extra, while the stub params expect the string 1.
        intent.putExtra("idType", 1);
        intent.putExtra("id", "1001");
        LowProportionCompanyDetailActivity activity = Robolectric.buildActivity(LowProportionCompanyDetailActivity.class, intent).setup().get();
        // The red and yellow forms sit in separate frames, each with its SlideForm as child 0.
        SlideForm red = (SlideForm) ((FrameLayout) activity.findViewById(R.id.fl_slide_form_red)).getChildAt(0);
        SlideForm yellow = (SlideForm) ((FrameLayout) activity.findViewById(R.id.fl_slide_form_yellow)).getChildAt(0);
        ListView details = activity.findViewById(R.id.lv_detail);

        Backend.idleUntil(() -> red.List.size() == 2);
        // tv_redalarm shows redWarnCnt 2.
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_redalarm)).getText().toString());
        // Cell 4 of the second red row is ind 印染.
        assertEquals("印染", red.List.get(1).getData().get(4).getStr());
        // One detail row comes from the single warnList entry.
        assertEquals(1, details.getAdapter().getCount());

        // Robolectric records started activities instead of launching them, so the intent is read
        // back with getNextStartedActivity.
        shadowOf(details).performItemClick(0);
        Intent popup = shadowOf(activity).getNextStartedActivity();
        assertEquals(LowProportionDetailPopActivity.class.getName(), popup.getComponent().getClassName());
        // c1 is the id of the first company row, not the detail's did d1.
        assertEquals("c1", popup.getStringExtra("id"));
        assertEquals("占比低于10%", popup.getStringExtra("detail"));
        assertEquals("1-1", popup.getStringExtra("serial_number"));

        // The yellow answer has an empty warnList and a single company row.
        activity.findViewById(R.id.ll_yellow).performClick();
        Backend.idleUntil(() -> yellow.List.size() == 1);
        // Cell 0 of the yellow row is the name 丙公司.
        assertEquals("丙公司", yellow.List.get(0).getData().get(0).getStr());
    }
}
