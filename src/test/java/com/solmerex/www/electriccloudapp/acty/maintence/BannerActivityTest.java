/*
 * Checks that BannerActivity puts its titleName extra into the toolbar title. It also loads its
 * url extra into the web view with the query string unchanged.
 */
package com.solmerex.www.electriccloudapp.acty.maintence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheTitleAndLoadsThePageItWasGiven() throws Exception {
        // insertTitle is stubbed with no params and an empty result. Nothing below checks that
        // call; the stub is there only so the call gets an answer.
        server = Backend.start("{\"actions\":{\"hbAppMenuService.insertTitle\":{\"result\":{}}}}");
        Backend.login(server, "u1", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerActivity.class)
                .putExtra("url", "http://127.0.0.1/wechat/cms/advert?id=148").putExtra("titleName", "微信客户端");
        // ala_toolBar and websh_webView are read directly as fields of the activity, not looked up
        // by id.
        BannerActivity activity = Robolectric.buildActivity(BannerActivity.class, intent).setup().get();

        assertEquals("微信客户端", activity.ala_toolBar.titleTV.getText().toString());
        // Robolectric's WebView shadow records the exact string last passed to loadUrl, so this
        // compares the full URL including id=148.
        assertEquals("http://127.0.0.1/wechat/cms/advert?id=148", shadowOf(activity.websh_webView).getLastLoadedUrl());
    }
}
