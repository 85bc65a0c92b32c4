/*
 * Checks that the home tab builds one top page per child of menu 40000, titled with the menuName
 * the server sends. The pager's fragment is chosen by code: 40100 gives the organisation home
 * page, and a menu with children gives a grid tab. The test waits until the pager adapter has
 * pages, then asserts the count, the titles and the page types.
 */
package com.solmerex.www.electriccondition.fragment;

import static com.solmerex.www.electriccondition.fragment.ECHome.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccondition.acty.ElectricConditionMainActivity;
import com.solmerex.www.hbydjc.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab: one top tab per child menu of 40000, named as the server names it; 40100 is the home page. */
@RunWith(RobolectricTestRunner.class)
public class HomeECFragmentTest {

    /**
     * Started anew by each test and stopped after it.
     */
    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsOneTopTabPerHomeMenu() throws Exception {
        // Three home children, two of them with children of their own, so the page count and
        // titles below can be traced to this list.
        server = Backend.start(ECHome.records(ECHome.tabs(menu("40100", "首页"),
                menu("40200", "企业信息", menu("40201", "企业基本信息"), menu("40202", "GIS")),
                menu("40400", "治理异常", menu("40401", "异常明细"))), ""));
        // groupFlag "1" makes this an organisation user, which decides the fragment for 40100.
        ElectricConditionMainActivity home = ECHome.open(server, "1");
        // A count above zero means the menus have been applied to the adapter, not just that the
        // view was inflated.
        Backend.idleUntil(() -> home.findViewById(R.id.viewpager) != null
                && ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount() > 0);

        ViewPager pager = home.findViewById(R.id.viewpager);
        // The pager count is the number of children of 40000, not counting grandchildren.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("首页", pager.getAdapter().getPageTitle(0));
        assertEquals("企业信息", pager.getAdapter().getPageTitle(1));
        assertEquals("治理异常", pager.getAdapter().getPageTitle(2));
        // The no-data notice stays hidden when menus are present.
        assertEquals(View.GONE, home.findViewById(R.id.t_no_data).getVisibility());
        // an organisation user's home page (40100) is the organisation's overview
        assertTrue(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0) instanceof ECHomePageFragmentNew1);
        // 40200 has children, so its page is the grid of those children.
        assertTrue(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1) instanceof ECTopFragment);
    }
}
