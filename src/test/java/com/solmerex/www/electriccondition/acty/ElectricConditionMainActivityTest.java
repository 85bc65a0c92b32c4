/*
 * Exercises the main activity. Each test seeds menu records built with ECHome.records and
 * ECHome.menu, opens the home through ECHome.open with group flag "0", and waits until
 * relative_main is visible. Tabs take their labels from the menu names, unused tab buttons are
 * hidden, and the top-right button opens a popup whose entries start other screens.
 */
package com.solmerex.www.electriccondition.acty;

import static com.solmerex.www.electriccondition.fragment.ECHome.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.acty.modules.WorkInfoActivity;
import com.solmerex.www.electriccondition.fragment.ECHome;
import com.solmerex.www.electriccondition.fragment.HomeECFragment;
import com.solmerex.www.electriccondition.fragment.StopMakeCompFragment;
import com.solmerex.www.hbydjc.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home: getAccountMenu's bottom-tab menus become the tabs shown, named as the server names them. */
@RunWith(RobolectricTestRunner.class)
public class ElectricConditionMainActivityTest {

    private StubServer server;

    @After
    public void stop() {
        // Every test here assigns server as its first step.
        server.stop();
    }

    @Test
    public void showsTheTabsItsMenusNameAndTheirFragments() throws Exception {
        // Two top-level menus are seeded: 40000 工况首页 with one child, 40100, and 43000 停产限产 with no
        // children.
        server = Backend.start(ECHome.records("[" + menu("40000", "工况首页", menu("40100", "首页"))
                + "," + menu("43000", "停产限产") + "]", ""));
        // The argument "0" is the company user's groupFlag that the later check relies on.
        ElectricConditionMainActivity home = ECHome.open(server, "0");
        Backend.idleUntil(() -> home.findViewById(R.id.relative_main).getVisibility() == View.VISIBLE);

        RadioButton first = home.findViewById(R.id.rb_homepage);
        // The second menu lands on rb_communicationr, while rb_alarmcenter and rb_personcenter
        // stay gone because there is no menu for them.
        RadioButton third = home.findViewById(R.id.rb_communicationr);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals("工况首页", first.getText().toString());
        assertEquals("停产限产", third.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.rb_alarmcenter).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rb_personcenter).getVisibility());
        // The first tab's fragment is already in the content frame once the layout is visible.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_main_content) instanceof HomeECFragment);

        third.performClick();
        Backend.idleUntil(() -> true);
        // The title reads 停限产 although the menu is named 停产限产, so the screen sets this title
        // itself instead of copying the menu name.
        assertEquals("停限产", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        // a company user (groupFlag "0") gets the company's own stop/limit list
        assertTrue(home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof StopMakeCompFragment && f.isVisible()));
    }

    @Test
    public void aCompanyUsersTopRightButtonOpensItsMenu() throws Exception {
        server = Backend.start(ECHome.records(ECHome.tabs(menu("40100", "首页")), ""));
        ElectricConditionMainActivity home = ECHome.open(server, "0");
        Backend.idleUntil(() -> home.findViewById(R.id.relative_main).getVisibility() == View.VISIBLE);

        // For groupFlag "0", a click on the top-right iv_right button shows a popup menu.
        home.findViewById(R.id.iv_right).performClick();
        // The application shadow returns the most recently shown PopupWindow, which here is the
        // menu from the click.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals("点负点分析", ((TextView) menu.getContentView().findViewById(R.id.item5)).getText().toString());
        // Choosing item5 must start WorkInfoActivity and dismiss the popup, as the two checks
        // below show.
        menu.getContentView().findViewById(R.id.item5).performClick();
        assertEquals(WorkInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(menu.isShowing());
    }

    @Test
    public void aCompanyUsersOverviewMenuWithoutChildrenStillShowsTheHomeAndItsMenu() throws Exception {
        // Menu 40000 has no children, and a second menu, 22900, also named 首页, holds 22905. The
        // home must still become visible and the popup must still open.
        server = Backend.start(ECHome.records("[" + menu("40000", "首页") + ","
                + menu("22900", "首页", menu("22905", "能管概览")) + "]", ""));
        ElectricConditionMainActivity home = ECHome.open(server, "0");
        Backend.idleUntil(() -> home.findViewById(R.id.relative_main).getVisibility() == View.VISIBLE);

        home.findViewById(R.id.iv_right).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
