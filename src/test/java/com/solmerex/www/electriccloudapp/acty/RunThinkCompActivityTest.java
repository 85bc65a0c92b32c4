/*
 * Checks the abnormal-company list for one industry and option over a period. The stub holds one
 * reply paired with the period, industry and type. The screen is started with the area, industry,
 * option and period extras. Once the slide form holds the single company, the header labels and
 * two cells are checked.
 */
package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.slideForm.SlideForm;
import com.solmerex.www.testing.Backend;
import com.solmerex.www.testing.SlideForms;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RunThinkCompActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheAbnormalCompaniesOfTheChosenIndustry() throws Exception {
        // industryId "1" matches the workId extra and type "-1" the optionsId extra; sdt and edt
        // match dayStr and endDayStr.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation4.getAbnormalCompList\":[{\"params\":"
                + "{\"sdt\":\"2024-03-01\",\"edt\":\"2024-03-05\",\"industryId\":\"1\",\"type\":\"-1\"},\"result\":{\"list\":["
                + "{\"index\":\"1\",\"orgName\":\"东区\",\"compId\":\"c9\",\"compName\":\"华东化工\",\"industryName\":\"化工\","
                + "\"abnormalCnt\":\"4\",\"checkedCnt\":\"2\",\"punishedCnt\":\"1\",\"punishedMoney\":\"3.5\"}]}}]}}");
        Backend.login(server, "1001", "o3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunThinkCompActivity.class)
                .putExtra("uid", "o3").putExtra("uName", "东区环保局").putExtra("workId", "1").putExtra("workName", "化工")
                .putExtra("optionsId", "-1").putExtra("optionsName", "全部")
                .putExtra("dayStr", "2024-03-01").putExtra("endDayStr", "2024-03-05");
        RunThinkCompActivity a = Robolectric.buildActivity(RunThinkCompActivity.class, intent).setup().get();

        SlideForm form = SlideForms.form(a, R.id.fl_slide_form_area);
        // One company in the reply gives one row.
        Backend.idleUntil(() -> SlideForms.rows(form) == 1);
        assertEquals("化工", ((TextView) a.findViewById(R.id.e_work)).getText().toString());
        // t_date shows the start of the period.
        assertEquals("2024-03-01", ((TextView) a.findViewById(R.id.t_date)).getText().toString());
        assertEquals("华东化工", SlideForms.cell(form, 0, 2));
        // In this form column 2 holds compName and column 7 the fine amount.
        assertEquals("3.5", SlideForms.cell(form, 0, 7));
    }
}
