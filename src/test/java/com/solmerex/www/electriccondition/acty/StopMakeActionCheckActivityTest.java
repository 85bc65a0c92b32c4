/*
 * Robolectric test that a company user, opening the stop-order check list with no extras, sees its
 * own company's checks. The stubbed getTreatmentFacilityCheckList answer is keyed on agencyId c1,
 * the company id given to login, and on logType 2, although the intent sets neither. The test
 * waits for the single row and reads four of its columns.
 */
package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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
public class StopMakeActionCheckActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void aCompanyUserSeesTheStopOrderChecksOfItsCompany() throws Exception {
        // The login id c1 is sent under the agencyId parameter, and logType 2 is sent without any
        // extra asking for it.
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getTreatmentFacilityCheckList\":[{\"params\":{\"agencyId\":\"c1\",\"logType\":\"2\"},"
                + "\"result\":{\"totalPages\":1,\"dataList\":[{\"agencyId\":\"org9\",\"agencyName\":\"西湖区\",\"companyId\":\"c1\",\"companyName\":\"华光化工\","
                + "\"checkId\":\"k1\",\"operationName\":\"生产\",\"productStateCodeName\":\"停产\",\"checkReason\":\"停产期间用电\","
                + "\"checkTime\":\"2024-05-02\",\"checkAgencyName\":\"西湖区环保局\"}]}}]}}");
        Backend.login(server, "u1", "c1");

        // ECTopFragment menu 40504: no extras
        StopMakeActionCheckActivity a = Robolectric.buildActivity(StopMakeActionCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StopMakeActionCheckActivity.class)).setup().get();
        ECSlideForm form = ECScreens.form(a, R.id.form_comp);
        // Waits for the row, since the form starts empty.
        Backend.idleUntil(() -> ECScreens.count(form) > 0);

        assertEquals(1, ECScreens.count(form));
        // Column 1 shows companyName, column 3 productStateCodeName, column 4 checkReason and
        // column 6 checkAgencyName.
        assertEquals("华光化工", ECScreens.shownCell(form, 0, 1));
        assertEquals("停产", ECScreens.shownCell(form, 0, 3));
        assertEquals("停产期间用电", ECScreens.shownCell(form, 0, 4));
        assertEquals("西湖区环保局", ECScreens.shownCell(form, 0, 6));
    }
}
