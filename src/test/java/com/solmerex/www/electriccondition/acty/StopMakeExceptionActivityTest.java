/*
 * Robolectric test of the agency's list of companies that break a stop or limit order, and of
 * opening one of them. The stubbed getSplCompanyException answer is keyed on agencyId org9, the
 * login id, and on page 1. The test checks four row cells, the title bar and the header row. It
 * then clicks the row and checks the extras passed to CompanyExceptionInfoStopMakeActivity.
 */
package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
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
public class StopMakeExceptionActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsCompaniesBreakingStopOrderAndOpensOne() throws Exception {
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getSplCompanyException\":[{\"params\":{\"agencyId\":\"org9\",\"pageNum\":\"1\"},"
                + "\"result\":{\"totalPages\":1,\"dataList\":[{\"agencyName\":\"西湖区\",\"companyId\":\"c1\",\"companyName\":\"华光化工\","
                + "\"operationName\":\"生产\",\"industryName\":\"化工\",\"exceptionNum\":\"3\",\"exceptionKeep\":\"2小时\",\"state\":\"2\"}]}}]}}");
        Backend.login(server, "u1", "org9");
        // Sets groupFlag 1 and the agency name in the user preferences before the screen is built.
        Backend.user().edit().putString("groupFlag", "1").putString("company", "西湖区环保局").commit();

        // ECTopFragment menu 40501 (agency user) and the home page open it without extras
        StopMakeExceptionActivity a = Robolectric.buildActivity(StopMakeExceptionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StopMakeExceptionActivity.class)).setup().get();
        ECSlideForm form = ECScreens.form(a, R.id.form_info);
        // Waits for the single row to arrive in the form.
        Backend.idleUntil(() -> ECScreens.count(form) > 0);

        assertEquals("西湖区", ECScreens.shownCell(form, 0, 0));
        assertEquals("华光化工", ECScreens.shownCell(form, 0, 1));
        // Column 4 shows exceptionNum and column 5 exceptionKeep.
        assertEquals("3", ECScreens.shownCell(form, 0, 4));
        assertEquals("2小时", ECScreens.shownCell(form, 0, 5));
        // the title bar names the screen, the form's header row its columns
        assertEquals("停限产异常", ECScreens.text(a, R.id.tv_title));
        // The header row sits in right_title_container, and its tv_1 names the company-name
        // column.
        assertEquals("企业名称", ((TextView) form.findViewById(R.id.right_title_container).findViewById(R.id.tv_1)).getText().toString());

        // Clicking row 0 must open the company's exception detail.
        shadowOf(form.rightListView).performItemClick(0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CompanyExceptionInfoStopMakeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("companyId"));
        // The start time passed on as "sdt" must equal the date text shown in t_time1, so the
        // detail screen opens on the period being viewed.
        assertEquals(((TextView) a.findViewById(R.id.t_time1)).getText().toString(), next.getStringExtra("sdt"));
    }
}
