/*
 * Checks that CompanyInfoListActivity first lists every company of the agency from its orgId
 * extra, then, after a name is typed and b_query is clicked, lists only the matching ones. Both
 * loads call getCompanyList on the same StubServer.
 */
package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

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
public class CompanyInfoListActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Builds one dataList record. Only the id and name vary, and the other fields are fixed so
     * that the column assertions can rely on them.
     */
    private static String company(String id, String name) {
        return "{\"companyId\":\"" + id + "\",\"companyName\":\"" + name + "\",\"agencyName\":\"东区\",\"operationName\":\"运维一\","
                + "\"tradeCodeName\":\"化工\",\"productStateCodeName\":\"生产\",\"facilityCount\":\"4\",\"meterCount\":\"6\","
                + "\"runMeterCount\":\"5\",\"stopMeterCount\":\"1\"}";
    }

    @Test
    public void listsTheAgencysCompaniesThenQueriesByName() throws Exception {
        // There are two records for one action. The first expects the name filter "乙" and no
        // pageSize. The second expects the opening request: agencyId, page 1 and pageSize 20, with
        // no name.
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getCompanyList\":["
                + "{\"params\":{\"agencyId\":\"a1\",\"companyName\":\"乙\",\"pageNum\":\"1\"},"
                + "\"result\":{\"totalPages\":1,\"dataList\":[" + company("c2", "乙厂") + "]}},"
                + "{\"params\":{\"agencyId\":\"a1\",\"pageNum\":\"1\",\"pageSize\":\"20\"},"
                + "\"result\":{\"totalPages\":1,\"dataList\":[" + company("c1", "甲厂") + "," + company("c2", "乙厂") + "]}}]}}");
        Backend.login(server, "1001", "1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyInfoListActivity.class)
                .putExtra("orgId", "a1").putExtra("orgName", "东区");
        CompanyInfoListActivity a = Robolectric.buildActivity(CompanyInfoListActivity.class, intent).setup().get();

        assertEquals("东区", ECScreens.text(a, R.id.t_org));
        ECSlideForm form = ECScreens.form(a, R.id.form_comp);
        Backend.idleUntil(() -> form.List.size() == 2);
        // Column 0 is companyName and column 3 is tradeCodeName. The second row is read to show
        // that both companies were kept.
        assertEquals("甲厂", ECScreens.cell(form, 0, 0));
        assertEquals("化工", ECScreens.cell(form, 1, 3));

        ((EditText) a.findViewById(R.id.e_name)).setText("乙");
        a.findViewById(R.id.b_query).performClick();
        // The count drops from 2 to 1, so the query replaces the form's rows instead of appending
        // to them.
        Backend.idleUntil(() -> form.List.size() == 1);
        assertEquals("乙厂", ECScreens.cell(form, 0, 0));
    }
}
