/*
 * Checks that the placeholder screen for an unfinished menu item shows the "name" extra as its
 * toolbar title.
 */
package com.solmerex.www.electriccloudapp.acty.top;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lib.utils.myutils.myviews.titlebar.MyToolbar;
import com.solmerex.www.electriccloudapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotDoneActivityTest {

    @Test
    public void showsTheNameOfTheMenuItemThatIsNotDoneYet() {
        // TopFragment's default branch passes the menu title as "name"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotDoneActivity.class).putExtra("name", "排污许可");
        NotDoneActivity a = Robolectric.buildActivity(NotDoneActivity.class, intent).setup().get();

        // The toolbar is found by its layout id and cast to MyToolbar, so the test can read its
        // titleTV text.
        assertEquals("排污许可", ((MyToolbar) a.findViewById(R.id.ala_toolBar)).titleTV.getText().toString());
    }
}
