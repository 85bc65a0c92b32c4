/*
 * Covers the two steps of the limit-production screen: picking a facility, then querying its
 * records. Clicking the name row starts a picker for result and passes the current compId. The
 * test answers it with result code 4321 and an OrgSigleBean. After that the screen shows the
 * chosen name and queries with the chosen id.
 */
package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccondition.entity.OrgSigleBean;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.hbydjc.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ECLimitProductionControlActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void queriesTheChosenFacilitysLimitProductionRecords() throws Exception {
        // The params use companyId w2, not the c1 from the intent, so the seeded reply is tied to
        // the facility picked below rather than to the launching company.
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getProductionExceptionService\":[{\"params\":"
                + "{\"companyId\":\"w2\",\"type\":\"1\",\"pageNum\":\"1\",\"pageSize\":\"20\"},\"result\":{\"totalPages\":1,\"dataList\":["
                + "{\"mfName\":\"1号线\",\"schemeName\":\"橙色预警方案\",\"happenTimeStr\":\"05-02 09:00\",\"endTimeStr\":\"05-02 18:00\","
                + "\"typeName\":\"未限产\",\"durationName\":\"9小时\"}]}}]}}");
        Backend.login(server, "1001", "org7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ECLimitProductionControlActivity.class)
                .putExtra("compId", "c1").putExtra("compName", "甲厂");
        ECLimitProductionControlActivity a = Robolectric.buildActivity(ECLimitProductionControlActivity.class, intent).setup().get();
        assertEquals("甲厂", ECScreens.text(a, R.id.t_name_value));

        // the company picker (ChooseCompNewActivity) answers 4321 with the chosen node
        a.findViewById(R.id.linear_name).performClick();
        // The started intent must carry c1, the company from the launch extras.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("c1", asked.getStringExtra("compId"));
        OrgSigleBean chosen = new OrgSigleBean();
        chosen.setId("w2");
        chosen.setName("二车间");
        // receiveResult delivers the answer to the activity with result code 4321 and the chosen
        // bean under the key "bean".
        shadowOf(a).receiveResult(asked, 4321, new Intent().putExtra("bean", chosen));
        // The name field switches to the picked node's name at once, before any query runs.
        assertEquals("二车间", ECScreens.text(a, R.id.t_name_value));

        // This query must send w2 to match the seeded params, which shows the picked id replaced
        // the launch id.
        a.findViewById(R.id.b_query).performClick();
        ECSlideForm form = ECScreens.form(a, R.id.form_info);
        Backend.idleUntil(() -> form.List.size() == 1);
        assertEquals("1号线", ECScreens.cell(form, 0, 0));
        // Cell 0 is mfName in the fixed column and cell 4 is typeName, 未限产.
        assertEquals("未限产", ECScreens.cell(form, 0, 4));
    }
}
