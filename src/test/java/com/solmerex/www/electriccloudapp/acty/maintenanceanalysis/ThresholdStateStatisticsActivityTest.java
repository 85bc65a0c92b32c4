/*
 * Checks, without any server, that ThresholdStateStatisticsActivity copies its classifyId extra
 * into t_classify. It also copies its companyClassificationIds extra into t_classification,
 * exactly as given.
 */
package com.solmerex.www.electriccloudapp.acty.maintenanceanalysis;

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
public class ThresholdStateStatisticsActivityTest {

    @Test
    public void showsTheUnitAndClassificationItWasOpenedWith() {
        // The comma-separated ids are passed as one string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThresholdStateStatisticsActivity.class)
                .putExtra("classifyId", "op1").putExtra("companyClassificationIds", "c1,c2");
        ThresholdStateStatisticsActivity a = Robolectric.buildActivity(ThresholdStateStatisticsActivity.class, intent).setup().get();

        // These are read right after setup with no wait, so both texts must be set while the
        // activity is created. c1,c2 is shown unchanged, not split.
        assertEquals("op1", ((TextView) a.findViewById(R.id.t_classify)).getText().toString());
        assertEquals("c1,c2", ((TextView) a.findViewById(R.id.t_classification)).getText().toString());
    }
}
