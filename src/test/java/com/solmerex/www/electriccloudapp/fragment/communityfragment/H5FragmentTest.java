/*
 * Opens the home screen with only the home and interaction menus (22900, 22902), switches to the
 * interaction tab, and checks two things. The WebView must load the current forum address with the
 * stored token and appType 7, and the title bar must be hidden.
 */
package com.solmerex.www.electriccloudapp.fragment.communityfragment;

import static com.solmerex.www.electriccloudapp.fragment.HomeScreen.menu;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.lib.utils.myutils.app.ServerManager;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.fragment.HomeScreen;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The interaction tab (22902): the forum page of the current server, opened with the user's token. */
@RunWith(RobolectricTestRunner.class)
public class H5FragmentTest {

    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void opensTheForumWithTheUsersToken() throws Exception {
        // The second records argument is empty because this tab needs no stubbed action beyond the
        // menu itself.
        server = Backend.start(HomeScreen.records("[" + menu("22900", "首页") + "," + menu("22902", "互动") + "]", ""));
        EnvironmentMainActivity home = HomeScreen.open(server, "0", "0");
        Backend.idleUntil(() -> home.findViewById(R.id.rb_communicationr).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.rb_communicationr).performClick();
        Backend.idleUntil(() -> home.findViewById(R.id.websh_webView) != null);
        WebView web = home.findViewById(R.id.websh_webView);
        // The expected URL is the current forum base, then ?token= with the token saved in the
        // user preferences (empty when none is saved), then &appType=7. The shadow reports the
        // last URL handed to the WebView.
        assertEquals(ServerManager.getCurrentLUNTANURL() + "?token=" + Backend.user().getString("token", "")
                + "&appType=7", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, home.findViewById(R.id.rl_title).getVisibility());
    }
}
