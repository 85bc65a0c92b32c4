/*
 * Opens a group user's home with the cooking-fume menu 28000 and checks that the totals and
 * cleaning counts from getTotalInfo reach the tab's views. getPollConRunCntList is stubbed with an
 * empty result, so only getTotalInfo carries data.
 */
package com.solmerex.www.electriccloudapp.fragment.homepage;

import static com.solmerex.www.electriccloudapp.fragment.HomeScreen.menu;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.fragment.HomeScreen;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A group user's cooking-fume overview tab (menu 28000): totals and the cleaning counts from getTotalInfo. */
@RunWith(RobolectricTestRunner.class)
public class LampPageFragmentTest {

    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheTotalsAndCleaningCounts() throws Exception {
        // getTotalInfo returns compCnt 80, pollConFacCnt 95, deviceCnt 190 and four cleaning
        // counts, 11 to 14, plus one-value curve lists.
        server = Backend.start(HomeScreen.records("[" + menu("22900", "首页", menu("28000", "油烟监控")) + "]",
                "\"hbPlusAdaptation3.getTotalInfo\":{\"result\":{\"compCnt\":\"80\",\"pollConFacCnt\":\"95\","
                        + "\"deviceCnt\":\"190\",\"todayCompCnt\":\"2\",\"comoverclean\":\"11\",\"comvericlean\":\"12\","
                        + "\"lboverclean\":\"13\",\"lbvericlean\":\"14\",\"todayCompList\":[\"1\"],\"yesterdayCompList\":[\"2\"],"
                        + "\"todayPollSrcList\":[\"1\"],\"yesterdayPollSrcList\":[\"2\"]}},"
                        + "\"hbPlusAdaptation3.getPollConRunCntList\":{\"result\":{}}"));
        // Opens with "1" and "1", the group flag together with the second scene.
        EnvironmentMainActivity home = HomeScreen.open(server, "1", "1");
        // The wait ends once lamp_tv_1 shows comoverclean 11.
        Backend.idleUntil(() -> home.findViewById(R.id.lamp_tv_1) != null
                && "11".equals(((TextView) home.findViewById(R.id.lamp_tv_1)).getText().toString()));
        // The totals map as follows: t_1 is compCnt 80, t_2 is pollConFacCnt 95, and t_3 is
        // deviceCnt 190.
        assertEquals("80", ((TextView) home.findViewById(R.id.t_1)).getText().toString());
        assertEquals("95", ((TextView) home.findViewById(R.id.t_2)).getText().toString());
        assertEquals("190", ((TextView) home.findViewById(R.id.t_3)).getText().toString());
        // lamp_tv_2 is comvericlean 12 and lamp_tv_4 is lbvericlean 14.
        assertEquals("12", ((TextView) home.findViewById(R.id.lamp_tv_2)).getText().toString());
        assertEquals("14", ((TextView) home.findViewById(R.id.lamp_tv_4)).getText().toString());
    }
}
