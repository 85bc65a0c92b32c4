/*
 * Checks that CompExceptionInfoActivity builds its getCompanyAbnormalList request from its launch
 * extras and the logged-in user, then fills the ECSlideForm with the rows it gets back. The first
 * test covers the organisation route, which passes a company id and a period. The second covers
 * the company-user route, which passes only orgId and orgName. Each test starts its own
 * StubServer, and @After stops it.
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
public class CompExceptionInfoActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheCompanysFacilityExceptionsInThePeriodItWasOpenedWith() throws Exception {
        // The record pairs the expected params with a result: unitId comes from the compId extra,
        // the sdt and edt days are widened to whole-day start and end times, and the page is the
        // first one with 20 rows.
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getCompanyAbnormalList\":[{\"params\":{\"unitId\":\"c1\","
                + "\"startTime\":\"2024-05-01 00:00:00\",\"endTime\":\"2024-05-03 23:59:59\",\"pageNum\":\"1\",\"pageSize\":\"20\"},"
                + "\"result\":{\"totalPages\":1,\"dataList\":[{\"companyId\":\"c1\",\"declareId\":\"d1\",\"checkId\":\"k1\","
                + "\"mfName\":\"1号炉\",\"tfName\":\"除尘器\",\"deviceName\":\"风机\",\"happenTime\":\"2024-05-02 09:00\","
                + "\"endTime\":\"2024-05-02 10:00\",\"declareStatus\":\"未申报\",\"checkStatus\":\"未核查\"}]}}]}}");
        Backend.login(server, "1001", "org7");
        // The user preferences get groupFlag "1" so the screen takes the organisation branch
        // rather than the company one.
        Backend.user().edit().putString("groupFlag", "1").commit();
        // DeviceExceptionInfoActivity's row (an organisation user's route)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompExceptionInfoActivity.class)
                .putExtra("compId", "c1").putExtra("orgId", "org7").putExtra("orgName", "东区")
                .putExtra("sdt", "2024-05-01").putExtra("edt", "2024-05-03");
        CompExceptionInfoActivity a = Robolectric.buildActivity(CompExceptionInfoActivity.class, intent).setup().get();

        // t_time2 shows the edt extra unchanged, without the time of day that is added to the
        // request.
        assertEquals("2024-05-03", ECScreens.text(a, R.id.t_time2));
        ECSlideForm form = ECScreens.form(a, R.id.form_comp);
        // The rows arrive asynchronously, so the test waits on the form's List before reading any
        // cells.
        Backend.idleUntil(() -> form.List.size() == 1);
        // The cells follow this column order: 0 is mfName, 2 is deviceName and 5 is declareStatus.
        assertEquals("1号炉", ECScreens.cell(form, 0, 0));
        assertEquals("风机", ECScreens.cell(form, 0, 2));
        assertEquals("未申报", ECScreens.cell(form, 0, 5));
    }

    @Test
    public void aCompanyUserGetsItsOwnFacilityExceptions() throws Exception {
        // This record lists only unitId, with no period or paging keys. The unitId equals both the
        // orgId extra and the org id used at login.
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getCompanyAbnormalList\":[{\"params\":{\"unitId\":\"2001\"},"
                + "\"result\":{\"totalPages\":1,\"dataList\":[{\"companyId\":\"2001\",\"mfName\":\"2号炉\",\"deviceName\":\"水泵\"}]}}]}}");
        // The login's org id and the orgId extra are the same value, so this test cannot tell
        // which of the two the screen reads.
        Backend.login(server, "1001", "2001");
        // ECTopFragment menu 40401 for a company user (groupFlag 0): its own uid and company as orgId / orgName
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompExceptionInfoActivity.class)
                .putExtra("orgId", "2001").putExtra("orgName", "演示化工厂");
        CompExceptionInfoActivity a = Robolectric.buildActivity(CompExceptionInfoActivity.class, intent).setup().get();

        ECSlideForm form = ECScreens.form(a, R.id.form_comp);
        Backend.idleUntil(() -> form.List.size() == 1);
        assertEquals("2号炉", ECScreens.cell(form, 0, 0));
    }
}
