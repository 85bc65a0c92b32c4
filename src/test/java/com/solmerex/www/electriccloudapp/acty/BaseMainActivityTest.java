/*
 * Robolectric tests of behaviour the home screens share, run on PersonCenterActivity and
 * EnvironmentMainActivity against a StubServer. One test stands up a loopback HttpServer as the
 * video service's token endpoint and waits for the returned accessToken to land in the user
 * preferences. Two tests drive the version check: one offers the download of a newer build, the
 * other is a manual check that finds the installed build current.
 */
package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.solmerex.www.electriccloudapp.fragment.HomeScreen.menu;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lib.utils.myutils.dialog.ErrorDialog;
import com.sun.net.httpserver.HttpServer;
import com.videogo.EzvizApplication;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.fragment.HomeScreen;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** What the home screens share: the EZVIZ token request and the version check. */
@RunWith(RobolectricTestRunner.class)
public class BaseMainActivityTest {

    private StubServer server;
    /**
     * Only the token test creates this server, hence the null check on teardown.
     */
    private HttpServer ezviz;

    @After
    public void stop() {
        // All three tests assign server, so it is stopped without a check.
        server.stop();
        if (ezviz != null) ezviz.stop(0);
    }

    @Test
    public void getAccessTokenKeepsTheTokenTheVideoServiceGives() throws Exception {
        // Port 0 lets the system choose a free loopback port; a backlog of 0 means the system
        // default.
        ezviz = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ezviz.createContext("/", exchange -> {
            byte[] body = "{\"code\":\"200\",\"data\":{\"accessToken\":\"at-7\"}}".getBytes(StandardCharsets.UTF_8);
            // The content length is the byte count of the UTF-8 body, not the length of the
            // string.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        ezviz.start();
        // Pointing EzOpenUrl at the local server sends the token request there.
        EzvizApplication.EzOpenUrl = "http://127.0.0.1:" + ezviz.getAddress().getPort() + "/api/lapp/token/get";
        server = Backend.start("{}");
        Backend.login(server, "1001", "c9");
        PersonCenterActivity screen = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();

        screen.getAccessToken();
        // idleUntil is the only check: the test passes once at-7 from the stub reply is stored
        // under accessToken.
        Backend.idleUntil(() -> "at-7".equals(Backend.user().getString("accessToken", "")));
    }

    @Test
    public void checkingForANewVersionInTheMeTabOffersTheNewOnesDownloadLink() throws Exception {
        // The menu grants a home tab and a personal-centre tab holding the check-version item.
        // getAppVersion answers with versionName 1.1 and a download URL.
        server = Backend.start(HomeScreen.records("[" + menu("22900", "首页") + "," + menu("22917", "个人中心",
                menu("22940", "检查新版本")) + "]", "\"hbAppMenuService.getAppVersion\":{\"result\":"
                + "{\"versionName\":\"1.1\",\"url\":\"http://127.0.0.1/apk/hbydjc-1.1.apk\"}}"));
        EnvironmentMainActivity home = HomeScreen.open(server, "0", "0");
        // The personal-centre tab only becomes visible once the menu reply has been handled.
        Backend.idleUntil(() -> home.findViewById(R.id.rb_personcenter).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.rb_personcenter).performClick();
        Backend.idleUntil(() -> home.findViewById(R.id.tv_checkversion) != null
                && "检查新版本".equals(((TextView) home.findViewById(R.id.tv_checkversion)).getText().toString()));

        home.findViewById(R.id.tv_checkversion).performClick();
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        ErrorDialog offer = (ErrorDialog) ShadowDialog.getLatestDialog();
        // Version 1.1 is offered in a dialog whose title carries V plus the server's versionName.
        assertEquals("有新版本V1.1，是否下载？", offer.de_title.getText().toString());
        offer.btn_ok.performClick();
        // Confirming starts an ACTION_VIEW intent on the server's URL.
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/apk/hbydjc-1.1.apk", download.getDataString());
    }

    @Test
    public void aManualVersionCheckSaysTheInstalledVersionIsTheLatest() throws Exception {
        // The server reports 1.0, the same as the installed version name, as the last assertion
        // shows.
        server = Backend.start("{\"actions\":{\"hbAppMenuService.getAppVersion\":{\"result\":{\"versionName\":\"1.0\",\"url\":\"\"}}}}");
        Backend.login(server, "1001", "c9");
        PersonCenterActivity screen = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        screen.checkVersion(false);
        // The false call is made first and leaves no toast. The click below is the manual path,
        // which does show one.
        assertNull(ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_checkversion).performClick();
        // The expected text is built from PersonCenterActivity.versionName and then pinned to 1.0,
        // so this also checks the installed version name.
        Backend.idleUntil(() -> ("当前已是最新版本V" + PersonCenterActivity.versionName).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("当前已是最新版本V1.0", ShadowToast.getTextOfLatestToast());
    }
}
