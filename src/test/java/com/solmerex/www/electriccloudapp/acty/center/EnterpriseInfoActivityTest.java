/*
 * Opens the enterprise info screen with three stubbed archive actions: company info, environmental
 * devices and production devices. Both device entries expect id c1, the id in the company answer.
 * The test waits for the production form to fill, then checks the header fields and both slide
 * forms.
 */
package com.solmerex.www.electriccloudapp.acty.center;

import static org.junit.Assert.assertEquals;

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

@RunWith(RobolectricTestRunner.class)
public class EnterpriseInfoActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void companyInfoThenItsEnvironmentAndProductionDevices() throws Exception {
        server = Backend.start("{\"actions\":{"
                + "\"hbArchiveAdaptation.getCompInfo\":{\"result\":{\"id\":\"c1\",\"name\":\"甲公司\",\"indName\":\"化工\",\"state\":\"正常\","
                + "\"hbCnt\":\"5\",\"offCnt\":\"-\",\"lowCnt\":\"1\",\"legalCode\":\"9133\",\"legalName\":\"张三\",\"follow\":\"否\","
                + "\"type\":\"重点\",\"scale\":\"大型\",\"unitType\":\"工业\",\"registerType\":\"国有\"}},"
                + "\"hbArchiveAdaptation.getCompHbDeviceInfo\":[{\"params\":{\"id\":\"c1\"},\"result\":{\"list\":["
                + "{\"name\":\"除尘器\",\"type\":\"除尘\",\"state\":\"运行\",\"scName\":\"破碎机\"}]}}],"
                + "\"hbArchiveAdaptation.getCompScDeviceInfo\":[{\"params\":{\"id\":\"c1\"},\"result\":{\"list\":["
                + "{\"name\":\"破碎机\",\"pc\":\"30\",\"hbName\":\"除尘器\",\"location\":\"一车间\"},"
                + "{\"name\":\"球磨机\",\"pc\":\"45\",\"hbName\":\"除尘器\",\"location\":\"二车间\"}]}}]}}");
        Backend.login(server, "1001", "1001");
        EnterpriseInfoActivity activity = Robolectric.buildActivity(EnterpriseInfoActivity.class).setup().get();
        // Each FrameLayout hosts its SlideForm as child 0, and rows are read through the form's
        // List field.
        SlideForm product = (SlideForm) ((FrameLayout) activity.findViewById(R.id.fl_slide_form_product)).getChildAt(0);
        SlideForm environment = (SlideForm) ((FrameLayout) activity.findViewById(R.id.fl_slide_form_environment)).getChildAt(0);

        // Waits only on the production form; the checks that follow assume the company info and
        // the environment list are also in by then.
        Backend.idleUntil(() -> product.List.size() == 2);
        assertEquals("甲公司", ((TextView) activity.findViewById(R.id.t_point)).getText().toString());
        assertEquals("化工", ((TextView) activity.findViewById(R.id.t_1)).getText().toString());
        // hbCnt 5 is shown with the 台 unit appended.
        assertEquals("5台", ((TextView) activity.findViewById(R.id.t_3)).getText().toString());
        // offCnt "-" is shown as it is, without the unit.
        assertEquals("-", ((TextView) activity.findViewById(R.id.t_4)).getText().toString());
        assertEquals(1, environment.List.size());
        // The second row is 球磨机, and its cell 4 holds its location 二车间.
        assertEquals("二车间", product.List.get(1).getData().get(4).getStr());
    }
}
