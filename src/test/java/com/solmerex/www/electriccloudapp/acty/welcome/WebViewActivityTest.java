/*
 * Checks the web page screen for pushed pages. It loads the "name_uri" extra with the user's token
 * appended and sends links to other hosts out as ACTION_VIEW intents. It finishes when a link
 * leads to the bbs index on the current host, and it keeps other same-host links inside the
 * WebView. Pages are built on ServerManager.getCurrentHost() so the screen counts them as its own
 * site.
 */
package com.solmerex.www.electriccloudapp.acty.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lib.utils.myutils.app.ServerManager;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void loadsThePushedPageWithTokenAndSendsOutsideLinksToTheBrowser() throws Exception {
        server = Backend.start("{}");
        Backend.login(server, "1001", "c9");
        String token = Backend.user().getString("token", "");
        // Built from the current host so the screen treats it as its own site; the query ?id=3
        // makes the token join with &.
        String page = "http://" + ServerManager.getCurrentHost() + "/wechat/bbs/detail?id=3";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("name_uri", page);
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        WebView web = a.findViewById(R.id.show_web);
        // Only &token= is appended here; unlike the H5 page screen, no appType is added.
        assertEquals(page + "&token=" + token, shadowOf(web).getLastLoadedUrl());

        // A link on another host must leave the app as an ACTION_VIEW intent whose data is that
        // exact url.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.org/x");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://example.org/x", next.getDataString());

        // A link to /wechat/bbs/index on the own host finishes the screen instead of loading the
        // link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://" + ServerManager.getCurrentHost() + "/wechat/bbs/index");
        assertTrue(a.isFinishing());
    }

    @Test
    public void sharesThePageAndFollowsItsOwnLinks() throws Exception {
        server = Backend.start("{}");
        Backend.login(server, "1001", "c9");
        String host = "http://" + ServerManager.getCurrentHost();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("name_uri", host + "/wechat/bbs/detail?id=3");
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        // 页面里点分享：不崩溃
        a.shareAction("停电公告&明日检修&" + host + "/pic/a.png&" + host + "/wechat/bbs/detail?id=3");

        // 本站的其他页面在当前页面内打开
        WebView web = a.findViewById(R.id.show_web);
        // A false return from shouldOverrideUrlLoading lets the WebView load the link itself, and
        // the screen stays open.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, host + "/wechat/bbs/detail?id=4"));
        assertFalse(a.isFinishing());
    }
}
