/*
 * Opens a group user's home and checks how the home menu becomes top tabs. Child menus of 22900
 * become pages in order, except 22905. A refused menu shows the server's message in place of the
 * pager. A menu without 22900 leaves no pages but still shows the other menus. HomeScreen.open
 * gets "1" and "0" in every test.
 */
package com.solmerex.www.electriccloudapp.fragment.homepage;

import static com.solmerex.www.electriccloudapp.fragment.HomeScreen.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.fragment.HomeScreen;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A group user's home: one top tab per child menu of 22900 (but 22905), the first page chosen by its code. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewFragmentTest {

    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsATabPerHomeChildMenu() throws Exception {
        // The four children under 22900 give three pages because 22905 is left out: 22600, 22100
        // and 22200, in that order. getHomeMenu supplies the service phone.
        server = Backend.start(HomeScreen.records("[" + menu("22900", "首页", menu("22600", "总体监控"),
                menu("22905", "能管概览"), menu("22100", "环保"), menu("22200", "企业")) + "]",
                "\"hbAppMenuService.getHomeMenu\":{\"result\":{\"servicePhone\":\"400-800-1234\"}}"));
        EnvironmentMainActivity home = HomeScreen.open(server, "1", "0");
        ViewPager pager = home.findViewById(R.id.viewpager);
        // Both conditions are needed: the page count comes from the menu, and the phone stored
        // under "phone" in baseSPF comes from getHomeMenu.
        Backend.idleUntil(() -> pager.getAdapter().getCount() == 3
                && "400-800-1234".equals(home.baseSPF.getString("phone", "")));
        assertEquals("总体监控", pager.getAdapter().getPageTitle(0));
        assertEquals("环保", pager.getAdapter().getPageTitle(1));
        assertEquals("企业", pager.getAdapter().getPageTitle(2));
        // The page class follows the menu code: 22600 becomes NewFirstPageFragment, and 22100
        // becomes a TopFragment.
        assertTrue(((HomeNewFragment.MyStateAdapter) pager.getAdapter()).getItem(0) instanceof NewFirstPageFragment);
        assertTrue(((HomeNewFragment.MyStateAdapter) pager.getAdapter()).getItem(1) instanceof TopFragment);
    }

    @Test
    public void aRefusedMenuShowsTheServersMessageInsteadOfTabs() throws Exception {
        // No records are stubbed here. getHomeMenuNew answers cd 0 with a message and an empty
        // menuList, and that message must replace the pager.
        server = Backend.start("{\"actions\":{\"hbAppMenuService.getHomeMenuNew\":{\"result\":{\"cd\":\"0\","
                + "\"msg\":\"账号已停用\",\"menuList\":[]}}}}");
        EnvironmentMainActivity home = HomeScreen.open(server, "1", "0");
        TextView noData = home.findViewById(R.id.t_no_data);
        Backend.idleUntil(() -> "账号已停用".equals(noData.getText().toString()));
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.viewpager).getVisibility());
    }

    @Test
    public void aMenuWithoutTheHomeMenuShowsNoTabsAndTheOtherMenus() throws Exception {
        // 菜单里没有首页 (22900), 只有互动中心
        server = Backend.start(HomeScreen.records("[" + menu("22902", "互动中心") + "]", ""));
        EnvironmentMainActivity home = HomeScreen.open(server, "1", "0");
        ViewPager pager = home.findViewById(R.id.viewpager);
        // 首页自己取回的菜单也已处理 (它记下了 showAllFlg)
        Backend.idleUntil(() -> "1".equals(home.getAllPointsFlg())
                && home.findViewById(R.id.rb_communicationr).getVisibility() == View.VISIBLE);
        // Without 22900 the adapter holds no pages, while the interaction menu still gets its
        // button and title.
        assertEquals(0, pager.getAdapter().getCount());
        assertEquals("互动中心", ((TextView) home.findViewById(R.id.rb_communicationr)).getText().toString());
    }
}
