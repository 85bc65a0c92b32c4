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
public class CheckInfoActivityTest {

    @Test
    public void showsTheCheckItWasOpenedFor() {
        // as ExceptionActionCheckActivity opens it for one row
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInfoActivity.class)
                .putExtra("agencyId", "a1").putExtra("agencyName", "东区").putExtra("companyId", "c1")
                .putExtra("companyName", "甲厂").putExtra("logType", 1).putExtra("checkId", "k9")
                .putExtra("sdt", "2024-05-01 00:00:00").putExtra("edt", "2024-05-03 00:00:00");
        CheckInfoActivity a = Robolectric.buildActivity(CheckInfoActivity.class, intent).setup().get();

        assertEquals("异常核查", ECScreens.text(a, R.id.tv_title));
        assertEquals("东区", ECScreens.text(a, R.id.t_agency));
        assertEquals("甲厂", ECScreens.text(a, R.id.t_company));
        assertEquals("2024-05-01 00:00:00 ~ 2024-05-03 00:00:00", ECScreens.text(a, R.id.t_time));
        assertEquals("k9", ECScreens.text(a, R.id.t_check_id));
    }
}
