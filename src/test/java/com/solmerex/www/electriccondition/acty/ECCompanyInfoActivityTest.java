/*
 * Checks that the company details screen fills its text fields from getCompanyDetailBaseInfo and
 * builds tag views from getCompanyTagCode, with both seeded for company c1. The activity opens
 * with compId and compName extras. The test waits for both replies, then reads the address, the
 * pollution source code, the phone and the first tag's label.
 */
package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.hbydjc.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ECCompanyInfoActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheCompanysDetailsAndTags() throws Exception {
        // Two actions are seeded, and each list entry pairs the params the call must carry
        // (companyId c1) with the result sent back.
        server = Backend.start("{\"actions\":{"
                + "\"hbDataServiceNew.getCompanyDetailBaseInfo\":[{\"params\":{\"companyId\":\"c1\"},\"result\":"
                + "{\"companyName\":\"甲厂\",\"companyAddress\":\"东路1号\",\"companyNo\":\"N01\",\"pollutionSourceCode\":\"P9\","
                + "\"permitNo\":\"X7\",\"statisticName\":\"重点\",\"tradeCodeName\":\"化工\",\"operationName\":\"运维一\","
                + "\"lng\":\"120.1\",\"lat\":\"30.2\",\"companyTel\":\"0571-1234\"}}],"
                + "\"hbDataServiceNew.getCompanyTagCode\":[{\"params\":{\"companyId\":\"c1\"},\"result\":{\"tagList\":["
                + "{\"dictName\":\"重点排污\",\"backgroundColor\":\"#FF0000\"},{\"dictName\":\"停产\",\"backgroundColor\":\"#00FF00\"}]}}]}}");
        Backend.login(server, "1001", "1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ECCompanyInfoActivity.class)
                .putExtra("compId", "c1").putExtra("compName", "甲厂");
        ECCompanyInfoActivity a = Robolectric.buildActivity(ECCompanyInfoActivity.class, intent).setup().get();

        ViewGroup tags = a.findViewById(R.id.linear_111);
        // The wait needs both the name from the detail reply and a tag child from the tag reply;
        // waiting on only one would leave the other checks racing.
        Backend.idleUntil(() -> "甲厂".equals(ECScreens.text(a, R.id.t_name)) && tags.getChildCount() > 0);
        assertEquals("东路1号", ECScreens.text(a, R.id.t_place));
        assertEquals("P9", ECScreens.text(a, R.id.t_dirty_code));
        assertEquals("0571-1234", ECScreens.text(a, R.id.t_tel));
        // Each tag is added as a ViewGroup whose first child is a TextView holding dictName, so
        // child 0 of child 0 is the first tag, 重点排污.
        TextView first = (TextView) ((ViewGroup) tags.getChildAt(0)).getChildAt(0);
        assertEquals("重点排污", first.getText().toString());
    }
}
