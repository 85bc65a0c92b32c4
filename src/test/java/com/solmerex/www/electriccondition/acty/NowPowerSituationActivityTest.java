/*
 * Robolectric test of the agency's real-time power list and of how a row leads on to one company's
 * power page. The stubbed getElectTimely answer is keyed on agencyId org9, the id given to login,
 * and on pageNum 1, so the screen must ask for the first page of the logged-in agency. After the
 * rows are shown, clicking one must start NewPowerSituationActivity for that company.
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
public class NowPowerSituationActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheAgencysCompaniesAndARowOpensThatCompanysPower() throws Exception {
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getElectTimely\":[{\"params\":{\"agencyId\":\"org9\",\"pageNum\":\"1\"},"
                + "\"result\":{\"totalPages\":1,\"dataList\":["
                + "{\"companyId\":\"c1\",\"companyName\":\"华光化工\",\"agencyName\":\"西湖区\",\"operationNames\":\"生产\",\"tradeName\":\"化工\","
                + "\"productStateName\":\"生产中\",\"deviceNum\":\"3\",\"mfEfatActual\":\"100\",\"tfEfatActual\":\"40\",\"companyEfatActual\":\"140\"},"
                + "{\"companyId\":\"c2\",\"companyName\":\"永兴纺织\",\"agencyName\":\"西湖区\",\"operationNames\":\"生产\",\"tradeName\":\"纺织\","
                + "\"productStateName\":\"停产\",\"deviceNum\":\"1\",\"mfEfatActual\":\"0\",\"tfEfatActual\":\"0\",\"companyEfatActual\":\"0\"}]}}]}}");
        Backend.login(server, "u1", "org9");
        // groupFlag 1 and the agency name go into the user preferences; the test expects that name
        // to appear in t_org.
        Backend.user().edit().putString("groupFlag", "1").putString("company", "西湖区环保局").commit();

        // ECTopFragment (menu 40301, an agency user) opens it without extras
        NowPowerSituationActivity a = Robolectric.buildActivity(NowPowerSituationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NowPowerSituationActivity.class)).setup().get();
        ECSlideForm form = ECScreens.form(a, R.id.form_info);
        // The form is empty until the reply arrives, so the test waits for at least one row.
        Backend.idleUntil(() -> ECScreens.count(form) > 0);

        assertEquals("西湖区环保局", ((TextView) a.findViewById(R.id.t_org)).getText().toString());
        assertEquals(2, ECScreens.count(form));
        // Row 1 is the second company, 永兴纺织.
        assertEquals("永兴纺织", ECScreens.shownCell(form, 1, 0));
        // Column 4 shows productStateName and column 8 companyEfatActual.
        assertEquals("停产", ECScreens.shownCell(form, 1, 4));
        assertEquals("140", ECScreens.shownCell(form, 0, 8));

        // Clicking the second row must start NewPowerSituationActivity with that row's companyId
        // as "uid" and its name as "company".
        shadowOf(form.rightListView).performItemClick(1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewPowerSituationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c2", next.getStringExtra("uid"));
        assertEquals("永兴纺织", next.getStringExtra("company"));
    }
}
