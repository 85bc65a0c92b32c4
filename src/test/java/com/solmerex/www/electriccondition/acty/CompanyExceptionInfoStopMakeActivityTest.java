/*
 * Checks that CompanyExceptionInfoStopMakeActivity sends getExceptionMfList with values from its
 * launch extras and lists the stop-make exceptions it gets back. There are two routes. An
 * organisation passes companyId, companyName and a period. A company user passes orgId and
 * orgName, together with its stored company name. Each test owns one StubServer, which @After
 * stops.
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
public class CompanyExceptionInfoStopMakeActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheCompanysStopMakeExceptionsInThePeriodItWasOpenedWith() throws Exception {
        // The expected params are companyId, happenTime and endTime widened to the whole first and
        // last day, and pageNum 1. The record has no pageSize key.
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getExceptionMfList\":[{\"params\":{\"companyId\":\"c1\","
                + "\"happenTime\":\"2024-05-01 00:00:00\",\"endTime\":\"2024-05-03 23:59:59\",\"pageNum\":\"1\"},"
                + "\"result\":{\"totalPages\":1,\"dataList\":[{\"typeCode\":\"3\",\"mfName\":\"1号线\",\"controlTypeName\":\"限产\","
                + "\"levelColorValue\":\"橙色\",\"runTime\":\"08:00-18:00\",\"typeName\":\"未停产\",\"runSTime\":\"2024-05-02 09:00\","
                + "\"runETime\":\"2024-05-02 12:00\",\"exceptionKeep\":\"3小时\"}]}}]}}");
        Backend.login(server, "1001", "org7");
        // This screen reads companyId and companyName, unlike the compId and orgId extras of the
        // other exception screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyExceptionInfoStopMakeActivity.class)
                .putExtra("companyId", "c1").putExtra("companyName", "甲厂").putExtra("sdt", "2024-05-01").putExtra("edt", "2024-05-03");
        CompanyExceptionInfoStopMakeActivity a =
                Robolectric.buildActivity(CompanyExceptionInfoStopMakeActivity.class, intent).setup().get();

        // e_name shows the companyName extra, and t_time1 shows the sdt day as it was given.
        assertEquals("甲厂", ECScreens.text(a, R.id.e_name));
        assertEquals("2024-05-01", ECScreens.text(a, R.id.t_time1));
        ECSlideForm form = ECScreens.form(a, R.id.form_comp);
        Backend.idleUntil(() -> form.List.size() == 1);
        assertEquals("1号线", ECScreens.cell(form, 0, 0));
        // Column 4 is typeName and column 6 is exceptionKeep. The record's typeCode "3" comes back
        // together with the 未停产 type name.
        assertEquals("未停产", ECScreens.cell(form, 0, 4));
        assertEquals("3小时", ECScreens.cell(form, 0, 6));
    }

    @Test
    public void aCompanyUserGetsItsOwnStopMakeExceptions() throws Exception {
        // On this route the record expects both companyId and companyName, and both equal the
        // orgId and orgName extras.
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getExceptionMfList\":[{\"params\":{\"companyId\":\"2001\","
                + "\"companyName\":\"演示化工厂\",\"pageNum\":\"1\"},\"result\":{\"totalPages\":1,\"dataList\":[{\"typeCode\":\"3\","
                + "\"mfName\":\"2号窑\",\"typeName\":\"未停产\"}]}}]}}");
        Backend.login(server, "1001", "2001");
        // The stored company name is set to the same value as the orgName extra, so either source
        // gives the same request.
        Backend.user().edit().putString("company", "演示化工厂").commit();
        // ECTopFragment menu 40501 for a company user (groupFlag 0): its own uid and company as orgId / orgName
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyExceptionInfoStopMakeActivity.class)
                .putExtra("orgId", "2001").putExtra("orgName", "演示化工厂");
        CompanyExceptionInfoStopMakeActivity a =
                Robolectric.buildActivity(CompanyExceptionInfoStopMakeActivity.class, intent).setup().get();

        // Because both sources hold the same name, this only shows that the name reaches e_name,
        // not which source it came from.
        assertEquals("演示化工厂", ECScreens.text(a, R.id.e_name));
        ECSlideForm form = ECScreens.form(a, R.id.form_comp);
        Backend.idleUntil(() -> form.List.size() == 1);
        assertEquals("2号窑", ECScreens.cell(form, 0, 0));
    }
}
