/*
 * Checks that a picture view's delete button detaches the view from the cleaning-application
 * details screen. The static SystemConfiguration.x_y is set for the test and put back afterwards,
 * because statics outlive a single test.
 */
package com.solmerex.www.electriccloudapp.fumesystem.cleaningApplicationDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.electriccloudapp.view.PictureView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CleaningApplicationDetailsActivityTest {

    private int oldXy;

    @After
    public void restore() {
        SystemConfiguration.x_y = oldXy;
    }

    @Test
    public void aPicturesDeleteButtonRemovesItFromTheScreen() {
        oldXy = SystemConfiguration.x_y;
        SystemConfiguration.x_y = 1; // PictureView routes its delete button to this screen
        // setup runs create, start and resume, so the content frame already holds the activity's
        // layout.
        CleaningApplicationDetailsActivity a = Robolectric.buildActivity(CleaningApplicationDetailsActivity.class).setup().get();
        ViewGroup content = a.findViewById(android.R.id.content);
        // Added by hand as a second child of the content frame, next to the activity's own view.
        PictureView picture = new PictureView(a, true);
        content.addView(picture);

        // With x_y at 1 the click is routed to this activity, which should detach the picture.
        picture.findViewById(R.id.img_delete).performClick();
        assertNull(picture.getParent());
        // Only the activity's own content view is left: two children before the click, one after.
        assertEquals(1, content.getChildCount());
    }
}
