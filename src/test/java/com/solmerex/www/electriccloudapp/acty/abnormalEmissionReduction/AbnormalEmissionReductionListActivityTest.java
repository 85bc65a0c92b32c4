/*
 * Opens the restricted-production company list for org o3 on a single day. The two companies from
 * getAbnormalCompList must fill the slide form, with the title and the zero-padded day shown above
 * it.
 */
package com.solmerex.www.electriccloudapp.acty.abnormalEmissionReduction;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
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
public class AbnormalEmissionReductionListActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheDaysCompaniesWithRestrictedProduction() throws Exception {
        // These params have sdt and edt zero-padded and equal, but the intent below passes the day
        // unpadded as date. The screen must pad month and day and send the same day at both ends
        // for the request to match.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation2.getAbnormalCompList\":[{\"params\":"
                + "{\"type\":\"1\",\"sdt\":\"2024-03-05\",\"edt\":\"2024-03-05\",\"id\":\"o3\"},\"result\":{\"list\":["
                + "{\"compId\":\"c9\",\"compName\":\"华东化工\",\"orgName\":\"东区\",\"indName\":\"化工\",\"snum\":\"3\"},"
                + "{\"compId\":\"c7\",\"compName\":\"西城印染\",\"orgName\":\"西区\",\"indName\":\"印染\",\"snum\":\"1\"}]}}]}}");
        Backend.login(server, "1001", "o3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AbnormalEmissionReductionListActivity.class)
                .putExtra("id", "o3").putExtra("date", "2024-3-5").putExtra("type", "1");
        AbnormalEmissionReductionListActivity a =
                Robolectric.buildActivity(AbnormalEmissionReductionListActivity.class, intent).setup().get();

        // The form is the first child of the area container.
        SlideForm form = (SlideForm) ((ViewGroup) a.findViewById(R.id.fl_slide_form_area)).getChildAt(0);
        // The adapter is null until the form gets data, so check it before counting.
        Backend.idleUntil(() -> form.rightListView.getAdapter() != null && form.rightListView.getAdapter().getCount() == 2);
        assertEquals("限制生产分析·企业列表", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // The shown day is the padded form of the intent's date.
        assertEquals("2024-03-05", ((TextView) a.findViewById(R.id.tv_time)).getText().toString());
        // Column 2 holds compName and column 4 holds snum. The rows keep the response order.
        assertEquals("西城印染", form.List.get(1).getData().get(2).getStr());
        assertEquals("3", form.List.get(0).getData().get(4).getStr());
    }
}
