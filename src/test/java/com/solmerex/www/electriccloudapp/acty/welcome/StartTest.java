/*
 * Walks through the app's start against a stub server. The loading screen sends a user with no
 * session to login. A correct login stores the user, flags a re-login and opens home, while a
 * wrong password keeps login open with the server's message. Home builds its bottom tabs and title
 * from the menu records and opens the screen a notice links to. Each test assigns server from
 * Backend.start before anything else, because the After method calls stop on it.
 */
package com.solmerex.www.electriccloudapp.acty.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.util.ConfigSPF;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.acty.loginActivity;
import com.solmerex.www.electriccloudapp.acty.modules.WorkInfoActivity;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.fragment.HomeScreen;
import com.solmerex.www.electriccloudapp.view.HomeDialog;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start: loading screen -> login -> home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * One user, demo/demo123, whose login result carries userid 1001, uid 2001 and groupFlag "0".
     * getHomeMenuNew answers with menus 22900 and 22917, which supply the two tab texts asserted
     * below.
     */
    private static final String RECORDS = "{\"users\":[{\"name\":\"demo\",\"password\":\"demo123\",\"result\":{"
            + "\"userid\":\"1001\",\"uid\":\"2001\",\"orgid\":\"10\",\"name\":\"演示用户\",\"company\":\"演示环保局\","
            + "\"groupFlag\":\"0\",\"isOilSystem\":\"0\",\"systemScene\":\"0\"}}],"
            + "\"actions\":{\"hbAppMenuService.getHomeMenuNew\":{\"result\":{\"cd\":\"1\",\"menuList\":["
            + "{\"menuCode\":\"22900\",\"menuName\":\"首页\"},{\"menuCode\":\"22917\",\"menuName\":\"我的\"}]}}}}";

    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns from the recorded queue,
     * so each call yields the next start, or null when none is left.
     */
    private Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void withoutAUserTheLoadingScreenOpensLoginAndLoginOpensHome() throws Exception {
        server = Backend.start(RECORDS);
        // The permissions are granted up front so the loading screen's path does not depend on a
        // permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Advances the main looper's clock by two seconds so that delayed work on the loading
        // screen runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent toLogin = nextStarted(loading);
        assertEquals(loginActivity.class.getName(), toLogin.getComponent().getClassName());

        // Login is built from the exact intent the loading screen sent, so it receives any extras
        // that screen added.
        final loginActivity login = Robolectric.buildActivity(loginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("demo");
        ((EditText) login.findViewById(R.id.et_password)).setText("demo123");
        ((CheckBox) login.findViewById(R.id.xieyi)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // The login request is asynchronous. The activity finishes only after it has started home,
        // so the test idles until isFinishing is true.
        Backend.idleUntil(() -> login.isFinishing());
        assertEquals(EnvironmentMainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("1001", Backend.user().getString("userid", ""));
        assertFalse(Backend.user().getString("token", "").isEmpty());
        // the push service (XldzPushService) reads this to log its socket in again as the new account
        assertTrue(ConfigSPF.getInstance().getConfigSPF(MyApplication.getInstance(), "signinfo").getBoolean("reLogin", false));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysOnLogin() throws Exception {
        server = Backend.start(RECORDS);
        final loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("demo");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        ((CheckBox) login.findViewById(R.id.xieyi)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // A failed login does not finish the activity, so the test waits for the toast instead.
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // The empty userid shows that nothing was stored for the rejected account.
        assertEquals("", Backend.user().getString("userid", ""));
    }

    @Test
    public void homeShowsTheTabsTheServerGivesTheUser() throws Exception {
        server = Backend.start(RECORDS);
        Backend.login(server, "1001", "2001");
        // The title is the stored company, a separator dot and a fixed suffix, so company is
        // written before home is built.
        Backend.user().edit().putString("company", "演示环保局").commit();
        final EnvironmentMainActivity home = Robolectric.buildActivity(EnvironmentMainActivity.class).setup().get();
        final RadioButton first = home.findViewById(R.id.rb_homepage);
        // The tabs become visible only once the menu answer has been applied.
        Backend.idleUntil(() -> first.getVisibility() == View.VISIBLE);
        assertEquals("首页", first.getText().toString());
        assertEquals("我的", ((RadioButton) home.findViewById(R.id.rb_personcenter)).getText().toString());
        // RECORDS names only two menus, and the alarm-center tab is expected to stay GONE.
        assertEquals(View.GONE, home.findViewById(R.id.rb_alarmcenter).getVisibility());
        assertEquals("演示环保局•总体监控", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void homesBottomTabsShowWhichOneIsChosen() throws Exception {
        server = Backend.start(RECORDS);
        Backend.login(server, "1001", "2001");
        final EnvironmentMainActivity home = Robolectric.buildActivity(EnvironmentMainActivity.class).setup().get();
        final RadioButton first = home.findViewById(R.id.rb_homepage);
        RadioButton mine = home.findViewById(R.id.rb_personcenter);
        Backend.idleUntil(() -> first.getVisibility() == View.VISIBLE);
        assertTrue(first.isChecked());
        assertFalse(mine.isChecked());
        int chosen = tabColor(first), other = tabColor(mine);
        // Both colours must be fully opaque and must differ, so a tint that merely fades the
        // unchosen tab would fail here.
        assertEquals(0xFF, Color.alpha(chosen));
        assertEquals(0xFF, Color.alpha(other));
        assertNotEquals(chosen, other);
        // After mine is checked it takes the chosen colour, which shows that the colour follows
        // the checked state.
        mine.setChecked(true);
        assertEquals(chosen, tabColor(mine));
    }

    /**
     * Index 1 of getCompoundDrawables is the top drawable (left, top, right, bottom). getCurrent
     * returns the drawable for the button's present state, and the cast throws ClassCastException
     * if that drawable is not a GradientDrawable.
     */
    private static int tabColor(RadioButton tab) {
        Drawable top = tab.getCompoundDrawables()[1];
        return ((GradientDrawable) top.getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void aGroupUsersHomeNoticeOpensTheScreenItLinksTo() throws Exception {
        // The menu is 22900 with one child, 22600. getUserMessage returns a single notice with jt
        // "2" and url "22704", which is the link the dialog should follow.
        server = Backend.start(HomeScreen.records("[" + HomeScreen.menu("22900", "首页", HomeScreen.menu("22600", "总体监控")) + "]",
                "\"hbCountService.getUserMessage\":{\"result\":[{\"mid\":\"m1\","
                + "\"type\":\"0\",\"mes\":\"请查看企业信息\",\"tel\":\"-\",\"jt\":\"2\",\"url\":\"22704\",\"al\":\"0\"}]}"));
        // groupFlag "1" opens home as a group user, per HomeScreen.open, with systemScene "0".
        EnvironmentMainActivity home = HomeScreen.open(server, "1", "0");
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof HomeDialog);

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Intent next = nextStarted(home);
        assertEquals(WorkInfoActivity.class.getName(), next.getComponent().getClassName());
        // The bean's id "2001" is the second value HomeScreen.open passes to Backend.login.
        assertEquals("2001", ((ChooseBean) next.getSerializableExtra("bean")).getId());
    }
}
