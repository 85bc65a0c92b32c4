/*
 * Checks that the first launch shows a four-page guide whose last-page button opens the loading
 * screen and finishes. A second launch within the same test goes straight to loading and finishes
 * too, so it relies on state the first launch left behind, since Robolectric resets that state
 * only between tests.
 */
package com.solmerex.www.electriccloudapp.acty.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solmerex.www.electriccloudapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActyTest {

    @Test
    public void theFirstStartShowsTheGuidePagesAndLaterStartsGoStraightToLoading() {
        WelcomeActy first = Robolectric.buildActivity(WelcomeActy.class).setup().get();
        ViewPager pager = first.findViewById(R.id.am_viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps to the last page without animation, then idles the main looper so the page's
        // fragment gets its view before the button is looked up.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment last = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        // The button is looked up on the view of the fragment the adapter returns for position 3;
        // getView is null if that fragment has not been created.
        last.getView().findViewById(R.id.fz_bn_click).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());

        WelcomeActy again = Robolectric.buildActivity(WelcomeActy.class).setup().get();
        assertEquals(LoadingActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
