/*
 * Checks the facility-check list for an agency user. With groupFlag set to "1" after login, the
 * screen asks getTreatmentFacilityCheckList for agency org9 with logType 1 and lists the rows in
 * the form_comp slide form. The cells are read through the row views the adapter builds, including
 * the edit and delete columns.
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
public class ExceptionActionCheckActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void anAgencyUserSeesTheChecksOfItsAgencyWithEditAndDelete() throws Exception {
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getTreatmentFacilityCheckList\":[{\"params\":{\"agencyId\":\"org9\",\"logType\":\"1\"},"
                + "\"result\":{\"totalPages\":1,\"dataList\":[{\"agencyId\":\"org9\",\"agencyName\":\"西湖区\",\"companyId\":\"c1\",\"companyName\":\"华光化工\","
                + "\"checkId\":\"k1\",\"operationName\":\"生产\",\"productStateCodeName\":\"生产中\",\"checkReason\":\"夜间用电异常\","
                + "\"checkTime\":\"2024-05-02\",\"checkAgencyName\":\"西湖区环保局\"}]}}]}}");
        Backend.login(server, "u1", "org9");
        // The flag is written into the user preferences after login and before the activity
        // starts, so "1" is in place when the screen reads it.
        Backend.user().edit().putString("groupFlag", "1").commit();

        // ECTopFragment menu 40404: no extras
        ExceptionActionCheckActivity a = Robolectric.buildActivity(ExceptionActionCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExceptionActionCheckActivity.class)).setup().get();
        ECSlideForm form = ECScreens.form(a, R.id.form_comp);
        // count reads the adapter of the right-hand list, which has rows only after the reply is
        // bound.
        Backend.idleUntil(() -> ECScreens.count(form) > 0);

        // Column 0 comes from the fixed left column (agencyName); columns 1 and up come from the
        // adapter's row view.
        assertEquals("西湖区", ECScreens.shownCell(form, 0, 0));
        assertEquals("华光化工", ECScreens.shownCell(form, 0, 1));
        assertEquals("夜间用电异常", ECScreens.shownCell(form, 0, 4));
        assertEquals("西湖区环保局", ECScreens.shownCell(form, 0, 6));
        // Columns 7 and 8 hold the fixed labels 修改 and 删除, which are not fields of the record.
        assertEquals("修改", ECScreens.shownCell(form, 0, 7));
        assertEquals("删除", ECScreens.shownCell(form, 0, 8));
    }
}
