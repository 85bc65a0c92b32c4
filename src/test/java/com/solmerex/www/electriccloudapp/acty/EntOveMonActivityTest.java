/*
 * Opens one company's overview as a group user coming from the business list. It checks the totals
 * fetched for that company and that the company's menu leads to the electricity screen.
 * HomeScreen.records combines the user's menu tree with the extra getCompTotalInfo reply. Login,
 * the groupFlag preference and the system type are all set before the activity is built.
 */
package com.solmerex.www.electriccloudapp.acty;

import static com.solmerex.www.electriccloudapp.fragment.HomeScreen.menu;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.modules.BusinessElectricalActivity;
import com.solmerex.www.electriccloudapp.fragment.HomeScreen;
import com.solmerex.www.electriccloudapp.util.SystemConfiguration;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One company's overview opened by a group user from the fume business list, with its own menu. */
@RunWith(RobolectricTestRunner.class)
public class EntOveMonActivityTest {

    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Reads the item2 entry of the most recently shown popup window, which is the menu opened from
     * iv_right.
     */
    private static TextView item2() {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return menu.getContentView().findViewById(R.id.item2);
    }

    @Test
    public void showsTheChosenCompanysOverviewAndItsMenuOpensItsScreens() throws Exception {
        server = Backend.start(HomeScreen.records("[" + menu("22900", "首页", menu("22905", "能管概览",
                menu("22911", "企业用电"))) + "]",
                "\"hbPlusAdaptation2.getCompTotalInfo\":[{\"params\":{\"id\":\"3005\",\"flg\":\"0\"},\"result\":{"
                        + "\"pollSrcCnt\":\"6\",\"deviceCnt\":\"9\",\"yesterdayPollSrcCnt\":\"1\",\"todayPollSrcCnt\":\"2\","
                        + "\"bannerList\":[],\"todayCompList\":[\"1\"],\"yesterdayCompList\":[\"1\"],"
                        + "\"lampBlackList\":[]}}]"));
        Backend.login(server, "1001", "2001");
        // groupFlag 1 in the user preferences and system type 1 are in place before creation, so
        // the screen is built as it would be for a group user.
        Backend.user().edit().putString("groupFlag", "1").commit();
        SystemConfiguration.setSysType("1");
        // as BusinessListActivity opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntOveMonActivity.class);
        // uid 3005 is the id the stub expects together with flg 0, and company feeds the title.
        intent.putExtra("uid", "3005");
        intent.putExtra("company", "老街餐馆");
        EntOveMonActivity activity = Robolectric.buildActivity(EntOveMonActivity.class, intent).setup().get();
        // t_value1 may be missing or empty until the reply arrives, hence the null check before
        // comparing it with pollSrcCnt 6.
        Backend.idleUntil(() -> activity.findViewById(R.id.t_value1) != null
                && "6".equals(((TextView) activity.findViewById(R.id.t_value1)).getText().toString()));
        assertEquals("9", ((TextView) activity.findViewById(R.id.t_value2)).getText().toString());
        assertEquals("老街餐馆•总体监控", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        Backend.idleUntil(() -> { // the menu holds the items of the user's menus once they came
            // The popup is reopened on each pass until item2 reads 企业用电, the deepest entry of the
            // stubbed menu.
            activity.findViewById(R.id.iv_right).performClick();
            return "企业用电".equals(item2().getText().toString());
        });
        item2().performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessElectricalActivity.class.getName(), next.getComponent().getClassName());
        // The started screen receives the company's uid as its id extra.
        assertEquals("3005", next.getStringExtra("id"));
    }
}
