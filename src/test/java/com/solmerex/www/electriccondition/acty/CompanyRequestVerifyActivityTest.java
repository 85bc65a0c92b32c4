/*
 * Checks that CompanyRequestVerifyActivity asks getVerifyDeclareList for the logged-in
 * organisation's declarations and shows a review action only on rows the server marks as
 * reviewable.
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
public class CompanyRequestVerifyActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Builds one declaration record. Only the company name and vbtn vary, and vbtn decides whether
     * the row offers a review.
     */
    private static String declare(String company, String vbtn) {
        return "{\"processInstanceId\":\"p1\",\"companyId\":\"c1\",\"declareId\":\"d1\",\"declareRecordId\":\"r1\",\"vbtn\":\"" + vbtn
                + "\",\"agencyName\":\"东区\",\"companyName\":\"" + company + "\",\"operationNames\":\"运维一\",\"declareTypeName\":\"设备检修\","
                + "\"declareTime\":\"2024-05-01 08:00:00\",\"deviceName\":\"1号炉\",\"verifyStateName\":\"待审核\"}";
    }

    @Test
    public void listsTheDeclarationsAndOffersReviewWhereTheServerAllowsIt() throws Exception {
        // The expected agencyId is the login's org id org7, with logType "1" and the first page of
        // 20.
        server = Backend.start("{\"actions\":{\"hbDataServiceNew.getVerifyDeclareList\":[{\"params\":"
                + "{\"agencyId\":\"org7\",\"logType\":\"1\",\"pageNum\":\"1\",\"pageSize\":\"20\"},\"result\":{\"totalPages\":1,"
                + "\"dataList\":[" + declare("甲厂", "1") + "," + declare("乙厂", "0") + "]}}]}}");
        Backend.login(server, "1001", "org7");
        CompanyRequestVerifyActivity a = Robolectric.buildActivity(CompanyRequestVerifyActivity.class).setup().get();

        ECSlideForm form = ECScreens.form(a, R.id.form_comp);
        Backend.idleUntil(() -> form.List.size() == 2);
        assertEquals("甲厂", ECScreens.cell(form, 0, 1));
        assertEquals("1号炉", ECScreens.cell(form, 0, 5));
        // With vbtn "1" column 7 reads 审核. With vbtn "0" it is empty, as the next assertion shows.
        assertEquals("审核", ECScreens.cell(form, 0, 7));
        assertEquals("", ECScreens.cell(form, 1, 7));
    }
}
