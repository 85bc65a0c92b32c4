package com.solmerex.www.electriccloudapp.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import com.videogo.EzvizApplication;
import com.solmerex.stub.server.StubServer;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** What the home screens share: the EZVIZ token request and the manual version check. */
@RunWith(RobolectricTestRunner.class)
public class BaseMainActivityTest {

    private StubServer server;
    private HttpServer ezviz;

    @After
    public void stop() {
        server.stop();
        if (ezviz != null) ezviz.stop(0);
    }

    @Test
    public void getAccessTokenKeepsTheTokenTheVideoServiceGives() throws Exception {
        ezviz = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ezviz.createContext("/", exchange -> {
            byte[] body = "{\"code\":\"200\",\"data\":{\"accessToken\":\"at-7\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        ezviz.start();
        EzvizApplication.EzOpenUrl = "http://127.0.0.1:" + ezviz.getAddress().getPort() + "/api/lapp/token/get";
        server = Backend.start("{}");
        Backend.login(server, "1001", "c9");
        PersonCenterActivity screen = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();

        screen.getAccessToken();
        Backend.idleUntil(() -> "at-7".equals(Backend.user().getString("accessToken", "")));
    }

    @Test
    public void aManualVersionCheckSaysTheInstalledVersionIsTheLatest() throws Exception {
        server = Backend.start("{}");
        Backend.login(server, "1001", "c9");
        PersonCenterActivity screen = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        screen.checkVersion(false);
        assertNull(ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_checkversion).performClick();
        assertEquals("当前已是最新版本V" + PersonCenterActivity.versionName, ShadowToast.getTextOfLatestToast());
    }
}
