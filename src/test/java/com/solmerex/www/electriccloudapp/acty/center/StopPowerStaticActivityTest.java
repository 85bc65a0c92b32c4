/*
 * Checks the power-cut statistics screen for the group chosen through CenterScreenSupport. The
 * getDeviceOffList answer names the group and fills a SlideForm with one row per meter. Tapping a
 * row starts PowerDetailActivity with that meter's did as its id.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static com.solmerex.www.electriccloudapp.acty.center.CenterScreenSupport.json;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.modules.PowerDetailActivity;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StopPowerStaticActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheChosenGroupsPowerCutsOfTheDay() throws Exception {
        // 菜单 22303：按所选联合体（id=G1, idType=2）查前一天的停电统计
        server = Backend.start(json("{'actions':{'hbPlusAdaptation.getDeviceOffList':[{'params':{'id':'G1','idType':'2'},"
                + "'result':{'name':'一号园区','list':[{'name':'甲厂1号表','oc':'2','ot':'35','moc':'5','mot':'120','did':'D1'},"
                + "{'name':'乙厂总表','oc':'1','ot':'10','moc':'1','mot':'10','did':'D2'}]}}]}}"));
        Backend.login(server, "1001", "U1");
        // The group is chosen before the activity is built, and its id and idType are what the
        // params expect.
        CenterScreenSupport.chooseUnited("G1", "一号园区", 2);
        final StopPowerStaticActivity a = Robolectric.buildActivity(StopPowerStaticActivity.class).setup().get();
        // The SlideForm is read as the first child of fl_slide_form.
        final SlideForm form = (SlideForm) ((FrameLayout) a.findViewById(R.id.fl_slide_form)).getChildAt(0);

        // form.List holds one entry per row once the answer is applied.
        Backend.idleUntil(() -> form.List.size() == 2);
        assertEquals("一号园区", ((TextView) a.findViewById(R.id.t_point)).getText().toString());
        // Cell 0 of a row is the meter name.
        assertEquals("甲厂1号表", form.List.get(0).getData().get(0).getStr());
        // Cell 4 of the first row is 120, its mot value; cells run name, oc, ot, moc, mot.
        assertEquals("120", form.List.get(0).getData().get(4).getStr());
        // The right list view holds the same two rows.
        assertEquals(2, form.rightListView.getAdapter().getCount());

        // a row opens that meter's power detail
        shadowOf(form.rightListView).performItemClick(1);
        // Row 1 is the second meter, whose did is D2.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(PowerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("D2", detail.getStringExtra("id"));
    }
}
