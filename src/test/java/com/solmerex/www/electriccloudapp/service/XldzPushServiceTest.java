/*
 * Starts a push stub on a free local port and points the app's ws address at it. It saves sign-in
 * credentials, then starts XldzPushService and waits until the stub reports that user as logged
 * in. A pushed ReportErc entry is then expected to appear as a notification whose text is the
 * entry's message and which has a content intent. The service is destroyed and the stub stopped
 * after the test.
 */
package com.solmerex.www.electriccloudapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.app.ServerManager;
import com.lib.utils.myutils.util.ConfigSPF;
import com.solmerex.stub.push.PushStubServer;
import com.solmerex.www.testing.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.ServerSocket;
import java.net.Socket;

/** The push socket: the service logs in with the saved user and turns a pushed alarm into a notification. */
@RunWith(RobolectricTestRunner.class)
public class XldzPushServiceTest {

    /**
     * Stub push endpoint that records logins and sends messages to a named user.
     */
    private PushStubServer push;
    private ServiceController<XldzPushService> service;

    @After
    public void stop() throws Exception {
        if (service != null) service.destroy();
        push.stop();
    }

    @Test
    public void aPushedAlarmBecomesANotification() throws Exception {
        int port;
        // Port 0 lets the OS pick a free port; the socket is closed at once so the stub can bind
        // that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        push = new PushStubServer(port);
        push.start();
        // A plain TCP connect succeeds only once the stub listens, so the service is never started
        // against a closed port.
        Backend.idleUntil(() -> {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return true;
            } catch (Exception notYet) {
                return false;
            }
        });
        // Only the ws address leads to the stub's port; the http address uses port 1.
        ServerManager.saveAndUpdateCustomServerUrl("http://127.0.0.1:1/front/f", "ws://127.0.0.1:" + port, "stub");
        // The service logs in to the push socket with these saved credentials, and the next wait
        // looks for user demo.
        ConfigSPF.getInstance().getConfigSPF(MyApplication.getInstance(), "signinfo").edit()
                .putString("username", "demo").putString("password", "demo123").commit();

        // startCommand takes flags 0 and start id 1, as the system would pass for a first start.
        service = Robolectric.buildService(XldzPushService.class).create().startCommand(0, 1);
        Backend.idleUntil(() -> push.isLoggedIn("demo"));
        // The message field of the pushed entry is the text that alarm later searches
        // notifications for.
        assertEquals(1, push.push("demo", "{\"ReportErc\":[{\"message\":\"某企业治污设施停运\",\"unitId\":\"7\",\"unitName\":\"某企业\",\"logId\":\"99\"}]}"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted only after the service handles the message, so it is polled
        // for rather than read once.
        Backend.idleUntil(() -> alarm(manager) != null);
        Notification notification = alarm(manager);
        assertTrue(notification.contentIntent != null);
    }

    /**
     * Returns the first posted notification whose EXTRA_TEXT equals the pushed message, or null
     * when none matches yet, which keeps the wait above looping.
     */
    private static Notification alarm(NotificationManager manager) {
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ("某企业治污设施停运".equals(n.extras.getString(Notification.EXTRA_TEXT))) {
                return n;
            }
        }
        return null;
    }
}
