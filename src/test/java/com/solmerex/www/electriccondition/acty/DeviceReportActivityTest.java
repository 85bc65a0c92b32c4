package com.solmerex.www.electriccondition.acty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.solmerex.www.hbydjc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceReportActivityTest {

    @Test
    public void showsTheDeclarationItWasOpenedForToReview() {
        // as CompanyRequestVerifyActivity opens it from a row's "审核" column
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceReportActivity.class)
                .putExtra("type", 3).putExtra("companyId", "c1").putExtra("declareId", "d1")
                .putExtra("processInstanceId", "p1").putExtra("declareRecordId", "r1").putExtra("canSign", 1);
        DeviceReportActivity a = Robolectric.buildActivity(DeviceReportActivity.class, intent).setup().get();

        assertEquals("异常申报审核", ECScreens.text(a, R.id.tv_title));
        assertEquals("c1", ECScreens.text(a, R.id.t_company_id));
        assertEquals("d1", ECScreens.text(a, R.id.t_declare_id));
        assertEquals("p1", ECScreens.text(a, R.id.t_process_id));
    }
}
