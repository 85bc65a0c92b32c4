/*
 * Robolectric test that an agency user, opening the stop/limit declaration review list with no
 * extras, sees the rows it has to verify. The stubbed getVerifyDeclareList answer is keyed on
 * agencyId org9, the login id, and on logType 2, which no extra supplies. The test waits for the
 * single row and reads five of its cells.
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
public class StopMakeReportActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheStopAndLimitDeclarationsToVerify() throws Exception {
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getVerifyDeclareList\":[{\"params\":{\"agencyId\":\"org9\",\"logType\":\"2\"},"
                + "\"result\":{\"totalPages\":1,\"dataList\":[{\"processInstanceId\":\"p1\",\"companyId\":\"c1\",\"declareId\":\"d1\",\"vbtn\":\"1\","
                + "\"agencyName\":\"西湖区\",\"companyName\":\"华光化工\",\"operationNames\":\"生产\",\"declareTypeName\":\"限产\","
                + "\"declareTime\":\"2024-05-02 09:00\",\"deviceName\":\"1号变压器\",\"verifyStateName\":\"待审核\"}]}}]}}");
        Backend.login(server, "u1", "org9");
        // groupFlag 1 marks the user as an agency user.
        Backend.user().edit().putString("groupFlag", "1").commit();

        // ECTopFragment menu 40502 (agency user): no extras
        StopMakeReportActivity a = Robolectric.buildActivity(StopMakeReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StopMakeReportActivity.class)).setup().get();
        ECSlideForm form = ECScreens.form(a, R.id.form_comp);
        // Waits for the form to fill from the reply.
        Backend.idleUntil(() -> ECScreens.count(form) > 0);

        // Columns 0, 1, 3, 5 and 6 show agencyName, companyName, declareTypeName, deviceName and
        // verifyStateName.
        assertEquals("西湖区", ECScreens.shownCell(form, 0, 0));
        assertEquals("华光化工", ECScreens.shownCell(form, 0, 1));
        assertEquals("限产", ECScreens.shownCell(form, 0, 3));
        assertEquals("1号变压器", ECScreens.shownCell(form, 0, 5));
        assertEquals("待审核", ECScreens.shownCell(form, 0, 6));
    }
}
