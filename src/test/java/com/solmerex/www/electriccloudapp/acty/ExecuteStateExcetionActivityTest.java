/*
 * Checks ExecuteStateExcetionActivity, opened with the extras the home entry passes, against a
 * local server that answers hbPlusAdaptation4.getAirPollutionCompanyList. open() logs in an
 * organisation user and builds the screen from an Intent that carries the user, the work item and
 * a date range. The tests wait until the SlideForm in fl_slide_form_area holds the expected number
 * of rows, then read its header texts or cells. The second test shows that picking an enterprise
 * type through clickBack reloads the list with that type sent as a request param.
 */
package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.view.PopItem;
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
public class ExecuteStateExcetionActivityTest {

    private StubServer server;

    @After
    public void stop() {
        // Guards the case where a test fails before it has started the server.
        if (server != null) server.stop();
    }

    @Test
    public void listsTheAbnormalCompaniesOfTheChosenAreaAndPeriod() throws Exception {
        // This record answers only when the request carries the start date, end date and event
        // type taken from the Intent extras, so two rows showing up proves the extras reach the
        // request.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation4.getAirPollutionCompanyList\":[{\"params\":"
                + "{\"sdt\":\"2024-03-01\",\"edt\":\"2024-03-05\",\"eventType\":\"0\"},\"result\":{\"companyList\":["
                + "{\"index\":\"1\",\"orgName\":\"东区\",\"compId\":\"c9\",\"compName\":\"华东化工\",\"abnormalCnt\":\"4\",\"checkedCnt\":\"2\","
                + "\"punishedCnt\":\"1\",\"punishedMoney\":\"3.5\",\"keepTime\":\"6\"},"
                + "{\"index\":\"2\",\"orgName\":\"西区\",\"compId\":\"c7\",\"compName\":\"西城印染\",\"abnormalCnt\":\"1\",\"checkedCnt\":\"0\","
                + "\"punishedCnt\":\"0\",\"punishedMoney\":\"0\",\"keepTime\":\"2\"}]}}]}}");
        ExecuteStateExcetionActivity a = open();

        SlideForm form = SlideForms.form(a, R.id.fl_slide_form_area);
        Backend.idleUntil(() -> SlideForms.rows(form) == 2);
        // The header shows the uName extra, and e_work shows the workName extra.
        assertEquals("东区环保局", ((TextView) a.findViewById(R.id.t_point)).getText().toString());
        assertEquals("大气污染管控异常企业", ((TextView) a.findViewById(R.id.e_work)).getText().toString());
        // Cells are read by row and then column; in this list column 2 holds the company name and
        // column 6 the fine amount.
        assertEquals("华东化工", SlideForms.cell(form, 0, 2));
        assertEquals("3.5", SlideForms.cell(form, 0, 6));
    }

    @Test
    public void choosingAnEnterpriseTypeReloadsTheListOfThatType() throws Exception {
        // There are two records in order. The first matches only when type is t5 and returns one
        // company; the second has no params and returns two. So the first load, which sends no
        // type, shows two rows.
        server = Backend.start("{\"actions\":{\"hbPlusAdaptation4.getAirPollutionCompanyList\":["
                + "{\"params\":{\"type\":\"t5\"},\"result\":{\"companyList\":[{\"index\":\"1\",\"compName\":\"华东化工\"}]}},"
                + "{\"result\":{\"companyList\":[{\"index\":\"1\",\"compName\":\"华东化工\"},{\"index\":\"2\",\"compName\":\"西城印染\"}]}}]}}");
        ExecuteStateExcetionActivity a = open();
        SlideForm form = SlideForms.form(a, R.id.fl_slide_form_area);
        Backend.idleUntil(() -> SlideForms.rows(form) == 2);

        // Passes the t5 choice in the way the type popup would; the list dropping to one row shows
        // the reload sent type t5.
        a.clickBack(new PopItem("化工", "t5"), 2);
        Backend.idleUntil(() -> SlideForms.rows(form) == 1);
    }

    /** Opens the screen as the clean home's 大气污染管控异常企业 entry does, for an organisation user. */
    private ExecuteStateExcetionActivity open() {
        // The login must come before the screen is built, because the screen queries as soon as it
        // is created.
        Backend.login(server, "1001", "o3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExecuteStateExcetionActivity.class)
                .putExtra("uid", "o3").putExtra("uName", "东区环保局").putExtra("workId", "0")
                .putExtra("workName", "大气污染管控异常企业").putExtra("dayStr", "2024-03-01").putExtra("endDayStr", "2024-03-05");
        return Robolectric.buildActivity(ExecuteStateExcetionActivity.class, intent).setup().get();
    }
}
