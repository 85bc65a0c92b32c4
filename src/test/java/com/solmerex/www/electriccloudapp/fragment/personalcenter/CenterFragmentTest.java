/*
 * Drives the home screen through the personal-center tab against a stub backend. The stub is
 * started with a menu tree and a canned logout answer, and the saved user name is written before
 * the screen opens. The test then waits for the tab and for the logout row before it reads texts,
 * taps logout and confirms in the dialog. The server kept in the field is stopped after the test.
 */
package com.solmerex.www.electriccloudapp.fragment.personalcenter;

import static com.solmerex.www.electriccloudapp.fragment.HomeScreen.menu;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.acty.loginActivity;
import com.solmerex.www.electriccloudapp.fragment.HomeScreen;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The personal-center tab (22917): the user's name, the items its child menus give, logging out. */
@RunWith(RobolectricTestRunner.class)
public class CenterFragmentTest {

    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheMenusItemsAndLogsOut() throws Exception {
        // The center tab gets two child menus whose titles are later read as the texts of the
        // password row and the logout row. The second string adds a canned empty result for
        // hbLoginService.outLogin.
        server = Backend.start(HomeScreen.records("[" + menu("22900", "首页") + "," + menu("22917", "个人中心",
                menu("22922", "修改密码"), menu("22941", "退出登录")) + "]",
                "\"hbLoginService.outLogin\":{\"result\":{}}"));
        // Saved before the screen opens so the center view finds the name when it is built. commit
        // writes synchronously, so the value is there before open runs.
        Backend.user().edit().putString("name", "张工").commit();
        EnvironmentMainActivity home = HomeScreen.open(server, "0", "0");
        // Clicking the tab before it is visible would test nothing, so the test waits until it is.
        Backend.idleUntil(() -> home.findViewById(R.id.rb_personcenter).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.rb_personcenter).performClick();
        // The logout row's text comes from the menu title, so waiting for it also shows that the
        // child menus were applied.
        Backend.idleUntil(() -> home.findViewById(R.id.tv_outlogin) != null
                && "退出登录".equals(((TextView) home.findViewById(R.id.tv_outlogin)).getText().toString()));
        assertEquals("张工", ((TextView) home.findViewById(R.id.name)).getText().toString());
        assertEquals("修改密码", ((TextView) home.findViewById(R.id.tv_modifypassword)).getText().toString());

        home.findViewById(R.id.tv_outlogin).performClick();
        // The logout tap opens a dialog, which is taken as the latest one shown; its tuichu button
        // confirms.
        Dialog bottom = ShadowDialog.getLatestDialog();
        bottom.findViewById(R.id.tuichu).performClick();
        // Logout is checked two ways: the next started activity is the login screen, and the saved
        // userid is now empty.
        assertEquals(loginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", Backend.user().getString("userid", ""));
    }
}
