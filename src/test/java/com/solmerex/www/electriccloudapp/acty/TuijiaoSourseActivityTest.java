/*
 * Checks that the coke-push source screen shows the title, day and device id exactly as passed in
 * its intent. No StubServer is started, so only what the screen copies from its extras is covered.
 */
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
public class TuijiaoSourseActivityTest {

    @Test
    public void showsTheDeviceAndDayItsCallerChose() {
        // The extras mirror what the info screen sends: a date-only sdt, the deviceId and the
        // joined title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuijiaoSourseActivity.class)
                .putExtra("sdt", "2024-03-04").putExtra("deviceId", "d2").putExtra("title", "华东焦化•2号焦炉");
        TuijiaoSourseActivity a = Robolectric.buildActivity(TuijiaoSourseActivity.class, intent).setup().get();

        assertEquals("华东焦化•2号焦炉", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2024-03-04", ((TextView) a.findViewById(R.id.t_date)).getText().toString());
        assertEquals("d2", ((TextView) a.findViewById(R.id.t_device_id)).getText().toString());
    }
}
