/*
 * Tests the top tab of the home screen for a group user. Each test builds a menu tree with
 * HomeScreen.menu and starts a server with it plus a getAdvertBannerInfo record. It opens the home
 * through HomeScreen.open and waits for the tab's list_top grid and count fields. The tests then
 * click a grid item and inspect the started Intent, answer a location permission request with an
 * empty result, or page the ViewPager away and back to check that the counts come back.
 * firstTabsCount finds the header by its title among the pager's children and returns null when
 * that tab's view is not attached.
 */
package com.solmerex.www.electriccloudapp.fragment.homepage;

import static com.solmerex.www.electriccloudapp.fragment.HomeScreen.menu;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.acty.modules.MapActivity;
import com.solmerex.www.electriccloudapp.acty.modules.TotalPowerLoadActivity;
import com.solmerex.www.electriccloudapp.fragment.HomeScreen;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A group user's top tab: the header counts from getAdvertBannerInfo and the grid of its child menus. */
@RunWith(RobolectricTestRunner.class)
public class TopFragmentTest {

    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheTabsCountsAndAMenuItemOpensTheScreenItsCodeNames() throws Exception {
        // Menu 22900 holds tab 22100 with two child menus; the banner record answers only when ai
        // is the tab's code 22100, and it supplies the two counts.
        server = Backend.start(HomeScreen.records("[" + menu("22900", "首页", menu("22100", "环保",
                menu("22101", "环保设备用电负荷"), menu("22102", "环保设备日用电量"))) + "]",
                "\"hbAppMenuService.getAdvertBannerInfo\":[{\"params\":{\"ai\":\"22100\"},\"result\":{"
                        + "\"compCnt\":\"15\",\"hbDeviceCnt\":\"42\",\"bannerList\":[]}}]"));
        EnvironmentMainActivity home = HomeScreen.open(server, "1", "0");
        // The grid exists only once the fragment is attached, so the test waits for both the view
        // and the count.
        Backend.idleUntil(() -> home.findViewById(R.id.list_top) != null
                && "42".equals(((TextView) home.findViewById(R.id.t_value2)).getText().toString()));
        assertEquals("15", ((TextView) home.findViewById(R.id.t_value1)).getText().toString());
        assertEquals("企业汇总", ((TextView) home.findViewById(R.id.t_title1)).getText().toString());
        ListView grid = home.findViewById(R.id.list_top);
        // The grid has one row per child menu of the tab, which is two here.
        assertEquals(2, grid.getAdapter().getCount());

        shadowOf(grid).performItemClick(0);
        Intent next = shadowOf(home).getNextStartedActivity();
        // Item 0 is 22101, and it must open TotalPowerLoadActivity with status 1.
        assertEquals(TotalPowerLoadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("status", 0));
    }

    @Test
    public void aCancelledLocationRequestStillOpensTheMap() throws Exception {
        server = Backend.start(HomeScreen.records("[" + menu("22900", "首页", menu("22100", "环保",
                menu("22103", "环保手机定位"))) + "]",
                "\"hbAppMenuService.getAdvertBannerInfo\":{\"result\":{\"compCnt\":\"15\",\"hbDeviceCnt\":\"42\",\"bannerList\":[]}}"));
        EnvironmentMainActivity home = HomeScreen.open(server, "1", "0");
        Backend.idleUntil(() -> home.findViewById(R.id.list_top) != null
                && ((ListView) home.findViewById(R.id.list_top)).getAdapter().getCount() == 1);

        shadowOf((ListView) home.findViewById(R.id.list_top)).performItemClick(0);
        // Clicking the location menu asks for a permission, and the test answers with that
        // request's code.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // 用户取消了定位权限的询问: 系统回一个空的结果
        home.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        // Lets the main looper run before the test reads the started activity.
        Backend.idleUntil(() -> true);
        assertEquals(MapActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCountsShowAgainWhenTheTabComesBack() throws Exception {
        // There are three tabs. The first banner record answers 22100 with counts and one banner;
        // the second has no params and returns an empty banner list.
        server = Backend.start(HomeScreen.records("[" + menu("22900", "首页", menu("22100", "环保", menu("22101", "环保设备用电负荷")),
                menu("22200", "企业", menu("22201", "企业用电")), menu("22300", "设备", menu("22301", "设备用电"))) + "]",
                "\"hbAppMenuService.getAdvertBannerInfo\":[{\"params\":{\"ai\":\"22100\"},\"result\":{\"compCnt\":\"15\","
                        + "\"hbDeviceCnt\":\"42\",\"bannerList\":[{\"title\":\"通知\",\"bannerUrl\":\"\"}]}},{\"result\":{\"bannerList\":[]}}]"));
        EnvironmentMainActivity home = HomeScreen.open(server, "1", "0");
        Backend.idleUntil(() -> "42".equals(firstTabsCount(home)));

        ViewPager pager = home.findViewById(R.id.viewpager);
        pager.setCurrentItem(2, false);// the first tab's fragment goes, and comes back with the banner it had
        // Paging two tabs away removes the first tab's view from the pager, so its count can no
        // longer be found.
        Backend.idleUntil(() -> firstTabsCount(home) == null);
        pager.setCurrentItem(0, false);
        assertEquals("42", firstTabsCount(home));// as it comes back, before the home asks for the banner again
    }

    /**
     * Looks through the pager's attached children for the one whose t_title1 is the summary title
     * and returns its t_value2 text; it returns null when no attached child has that title, which
     * is how the test knows the tab's view is gone.
     */
    private static String firstTabsCount(EnvironmentMainActivity home) {
        ViewGroup pager = home.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = pager.getChildAt(i).findViewById(R.id.t_title1);
            if (title != null && "企业汇总".equals(title.getText().toString())) {
                return ((TextView) pager.getChildAt(i).findViewById(R.id.t_value2)).getText().toString();
            }
        }
        return null;
    }
}
