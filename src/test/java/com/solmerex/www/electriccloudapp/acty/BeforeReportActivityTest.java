package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.entity.BeforeReportList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeforeReportActivityTest {

    @Test
    public void showsTheDeclarationTheListPassed() {
        BeforeReportList report = new Gson().fromJson("{\"index\":\"1\",\"declareId\":\"D7\",\"compName\":\"华东化工\","
                + "\"classfyName\":\"检修\",\"verifyOrgName\":\"东区环保局\",\"deviceName\":\"1号除尘器\",\"defendSt\":\"2024-03-05 08:00\","
                + "\"defendEt\":\"2024-03-05 12:00\",\"verifyStatusText\":\"待审核\",\"verifyStatus\":\"0\",\"declareTime\":\"2024-03-04 17:00\"}",
                BeforeReportList.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeforeReportActivity.class).putExtra("status", report.getVerifyStatus())
                .putExtra("company", "华东化工").putExtra("compId", "c9").putExtra("bean", report).putExtra("fromStatus", 1);
        BeforeReportActivity a = Robolectric.buildActivity(BeforeReportActivity.class, intent).setup().get();

        assertEquals("申报详情", text(a, R.id.tv_title));
        assertEquals("华东化工", text(a, R.id.t_company));
        assertEquals("待审核", text(a, R.id.t_status));
        assertEquals("1号除尘器", text(a, R.id.t_device));
        assertEquals("2024-03-05 08:00 ~ 2024-03-05 12:00", text(a, R.id.t_defend_time));
        assertEquals("东区环保局", text(a, R.id.t_verify_org));
    }

    private static String text(BeforeReportActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
