/*
 * Checks that OverHaulDetailActivity loads a plan by its planId extra and shows the plan header
 * and the first check item. Pressing t_next moves to the next check item and updates the step
 * counter. Moving forward uses the data already loaded.
 */
package com.solmerex.www.electriccloudapp.acty.maintence;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OverHaulDetailActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Reads the text of a view by id; each view read here must be a TextView.
     */
    private static String text(OverHaulDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePlanAndStepsThroughItsCheckItems() throws Exception {
        // Two checkItems give a step total of two. Each item supplies a device name, content and
        // requirement.
        server = Backend.start("{\"actions\":{\"matOverhaulService.getOverhaulDtlInfo\":[{\"params\":{\"planId\":\"p9\"},"
                + "\"result\":{\"planCode\":\"JX-009\",\"name\":\"季度检修\",\"orgName\":\"运维一组\",\"checkItems\":["
                + "{\"deviceName\":\"风机\",\"content\":\"查皮带\",\"require\":\"无裂纹\"},"
                + "{\"deviceName\":\"水泵\",\"content\":\"查密封\",\"require\":\"不漏水\"}]}}]}}");
        Backend.login(server, "u1", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OverHaulDetailActivity.class).putExtra("planId", "p9");
        OverHaulDetailActivity a = Robolectric.buildActivity(OverHaulDetailActivity.class, intent).setup().get();

        // The plan code in tv_plan_number shows that the response has been applied.
        Backend.idleUntil(() -> text(a, R.id.tv_plan_number).equals("JX-009"));
        assertEquals("季度检修", text(a, R.id.tv_plan_name));
        assertEquals("运维一组", text(a, R.id.tv_group_name));
        assertEquals("风机", text(a, R.id.tv_check_name));
        // The screen starts at the first of two check items.
        assertEquals("1/2", text(a, R.id.t_step));

        // The assertions after the click do not wait and only one action is stubbed, so moving
        // forward uses the items already received.
        a.findViewById(R.id.t_next).performClick();
        assertEquals("水泵", text(a, R.id.tv_check_name));
        assertEquals("不漏水", text(a, R.id.tv_request));
        assertEquals("2/2", text(a, R.id.t_step));
    }
}
