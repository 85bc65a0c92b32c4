/*
 * Robolectric tests for the personal-centre tab of the main screen. Each test builds a menu tree
 * with ECHome.menu, starts a stub backend with ECHome.records and opens the main activity through
 * ECHome.open. One menu has entries under 44000, and the other has only 22917 with no children.
 * The first test checks that the named entries show under their menu names while unnamed ones stay
 * hidden, and that an entry opens its screen. The second checks that both entries stay hidden.
 */
package com.solmerex.www.electriccondition.fragment;

import static com.solmerex.www.electriccondition.fragment.ECHome.menu;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccondition.acty.ECUserInfoActivity;
import com.solmerex.www.electriccondition.acty.ElectricConditionMainActivity;
import com.solmerex.www.hbydjc.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The personal-centre tab: just the entries 44000's child menus name, under their names; an entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class ECCenterFragmentNewTest {

    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheEntriesItsMenusNameAndOpensThem() throws Exception {
        // Menu 44000 has two children, 44001 个人资料 and 44002 修改密码; there is no child for t_craft.
        server = Backend.start(ECHome.records("[" + menu("40000", "首页", menu("40100", "首页")) + ","
                + menu("44000", "我的", menu("44001", "个人资料"), menu("44002", "修改密码")) + "]", ""));
        ElectricConditionMainActivity home = ECHome.open(server, "1");
        // The tab must be chosen with rb_personcenter before its views can be read.
        home.findViewById(R.id.rb_personcenter).performClick();
        // t_person may not exist yet or may still be hidden, so the test waits for both
        // conditions.
        Backend.idleUntil(() -> home.findViewById(R.id.t_person) != null
                && home.findViewById(R.id.t_person).getVisibility() == View.VISIBLE);

        assertEquals("个人资料", ((TextView) home.findViewById(R.id.t_person)).getText().toString());
        assertEquals("修改密码", ((TextView) home.findViewById(R.id.t_update_pwd)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.t_logout).getVisibility());
        // t_logout is visible even though no menu names it, while t_craft stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.t_craft).getVisibility());

        // Clicking the 个人资料 entry must start ECUserInfoActivity.
        home.findViewById(R.id.t_person).performClick();
        assertEquals(ECUserInfoActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMenuWithoutThe44000EntriesShowsNoEntries() throws Exception {
        // 第一个菜单是 22917 (我的), 但没有 44000 及其子菜单
        server = Backend.start(ECHome.records("[" + menu("22917", "我的") + "]", ""));
        ElectricConditionMainActivity home = ECHome.open(server, "1");
        // Waits until the main activity is showing ECCenterFragment.
        Backend.idleUntil(() -> ECHome.shown(home, ECCenterFragment.class) != null);
        long answered = System.currentTimeMillis() + 1500; // 我的页自己取回菜单
        // Lets about 1.5 s of wall-clock time pass while idling, so the fragment's own menu
        // request can finish before the test checks.
        Backend.idleUntil(() -> System.currentTimeMillis() > answered);

        // Without 44000 children, both entries stay hidden.
        assertEquals(View.GONE, home.findViewById(R.id.t_person).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.t_update_pwd).getVisibility());
    }
}
