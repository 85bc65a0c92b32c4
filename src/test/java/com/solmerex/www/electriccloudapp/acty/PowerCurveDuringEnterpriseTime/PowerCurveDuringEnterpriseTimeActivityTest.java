/*
 * Starts the enterprise power curve screen with company id, name and day extras, then checks that
 * the fixed title, the name and the day are shown straight after setup. No server is started, so
 * only values taken from the intent are asserted.
 */
package com.solmerex.www.electriccloudapp.acty.PowerCurveDuringEnterpriseTime;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.solmerex.www.electriccloudapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PowerCurveDuringEnterpriseTimeActivityTest {

    @Test
    public void showsTheCompanyAndDayItsCallerPassed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PowerCurveDuringEnterpriseTimeActivity.class)
                .putExtra("id", "c9").putExtra("name", "华东化工").putExtra("dayStr", "2024-03-05");
        PowerCurveDuringEnterpriseTimeActivity a =
                Robolectric.buildActivity(PowerCurveDuringEnterpriseTimeActivity.class, intent).setup().get();

        assertEquals("详细信息", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("华东化工", ((TextView) a.findViewById(R.id.t_name)).getText().toString());
        assertEquals("2024-03-05", ((TextView) a.findViewById(R.id.t_day)).getText().toString());
    }
}
