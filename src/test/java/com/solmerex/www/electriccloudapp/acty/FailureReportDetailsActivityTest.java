package com.solmerex.www.electriccloudapp.acty;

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
public class FailureReportDetailsActivityTest {

    @Test
    public void showsTheDeclarationItWasGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FailureReportDetailsActivity.class)
                .putExtra("AbnormalInformationBean", Declarations.bean("D2", "wsh"));
        FailureReportDetailsActivity a = Robolectric.buildActivity(FailureReportDetailsActivity.class, intent).setup().get();

        assertEquals("华东化工", ((TextView) a.findViewById(R.id.t_company)).getText().toString());
        assertEquals("治污设施停运", ((TextView) a.findViewById(R.id.t_type)).getText().toString());
        assertEquals("2024-03-05 08:00", ((TextView) a.findViewById(R.id.t_happen_time)).getText().toString());
        assertEquals("设备检修", ((TextView) a.findViewById(R.id.t_desc)).getText().toString());
    }
}
