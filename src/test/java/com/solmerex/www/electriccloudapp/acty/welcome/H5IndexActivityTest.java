/*
 * Checks the H5 page screen in three steps. It loads the "url" extra with the logged-in user's
 * token and appType=0 added, and shows the "title" extra in the toolbar. After a load error it
 * shows a reload panel, and the refresh button hides that panel again.
 */
package com.solmerex.www.electriccloudapp.acty.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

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
public class H5IndexActivityTest {

    private StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void loadsThePageWithTheUsersTokenShowsTheTitleAndOffersReloadOnError() throws Exception {
        server = Backend.start("{}");
        Backend.login(server, "1001", "c9");
        // The token is read back from the stored user after login, so the expected url uses
        // whatever token the stub login produced; the default is an empty string.
        String token = Backend.user().getString("token", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5IndexActivity.class)
                .putExtra("url", "http://127.0.0.1/wechat/notice?id=5").putExtra("title", "详情");
        H5IndexActivity a = Robolectric.buildActivity(H5IndexActivity.class, intent).setup().get();

        WebView web = a.findViewById(R.id.websh_webView1);
        // The given url already has a query (?id=5), so token and appType are appended with & in
        // that order.
        assertEquals("http://127.0.0.1/wechat/notice?id=5&token=" + token + "&appType=0", shadowOf(web).getLastLoadedUrl());
        assertEquals("详情", a.ala_toolBar.titleTV.getText().toString());

        // The shadow's WebViewClient is called directly with code -2
        // (WebViewClient.ERROR_HOST_LOOKUP), so the failure path runs without any network.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "fail", "http://127.0.0.1/wechat/notice");
        assertEquals(View.VISIBLE, a.findViewById(R.id.refresh_h5).getVisibility());
        assertTrue(((TextView) a.findViewById(R.id.error_msg)).getText().toString().startsWith("不好意思"));
        // Pressing shuaxin must hide refresh_h5 at once; the test does not idle before asserting
        // GONE.
        a.findViewById(R.id.shuaxin).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.refresh_h5).getVisibility());
    }
}
