/*
 * Checks that pressing b_test2 on TestActivity before any connection exists leaves the screen open
 * rather than finishing it.
 */
package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertFalse;

import com.solmerex.www.electriccloudapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void sendingBeforeAnyConnectionKeepsTheScreen() {
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        a.findViewById(R.id.b_test2).performClick();
        assertFalse(a.isFinishing());
    }
}
