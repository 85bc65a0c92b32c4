/*
 * Checks that DeviceExceptionInfoActivity requests getTfAbnormalCompanyList for the logged-in
 * user's agency and puts each returned company into the form.
 */
package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccondition.slideForm.ECSlideForm;
import com.solmerex.www.hbydjc.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceExceptionInfoActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void listsTheUsersAgencysCompaniesWithDeviceExceptions() throws Exception {
        // The agencyId expected here is org7, the org id given at login, not a launch extra. The
        // screen is opened with no intent extras.
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getTfAbnormalCompanyList\":[{\"params\":"
                + "{\"agencyId\":\"org7\",\"pageNum\":\"1\",\"pageSize\":\"20\"},\"result\":{\"totalPages\":1,\"dataList\":["
                + "{\"companyId\":\"c1\",\"agencyName\":\"东区\",\"companyName\":\"甲厂\",\"operationName\":\"运维一\","
                + "\"tradeCodeName\":\"化工\",\"productStateCodeName\":\"生产\",\"abnormalNum\":\"3\",\"duration\":\"2.5\","
                + "\"currentState\":\"异常\"}]}}]}}");
        Backend.login(server, "1001", "org7");
        DeviceExceptionInfoActivity a = Robolectric.buildActivity(DeviceExceptionInfoActivity.class).setup().get();

        ECSlideForm form = ECScreens.form(a, R.id.form_info);
        Backend.idleUntil(() -> form.List.size() == 1);
        assertEquals("东区", ECScreens.cell(form, 0, 0));
        assertEquals("甲厂", ECScreens.cell(form, 0, 1));
        // Column 5 is abnormalNum. Column 6, duration, is not checked, and column 7 is
        // currentState.
        assertEquals("3", ECScreens.cell(form, 0, 5));
        assertEquals("异常", ECScreens.cell(form, 0, 7));
    }
}
