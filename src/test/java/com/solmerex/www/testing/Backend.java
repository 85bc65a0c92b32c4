package com.solmerex.www.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.app.ServerManager;
import com.lib.utils.myutils.util.ConfigSPF;
import com.solmerex.stub.server.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Test support: the backend stand-in on a free loopback port, the app pointed at it, a logged-in user. */
public final class Backend {

    private Backend() {
    }

    /** Starts the stand-in with these records and saves it as the app's custom server. */
    public static StubServer start(String recordsJson) throws Exception {
        // screens of earlier tests stay registered on the app-wide EventBus: start each test with a new one
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        // With the static field null, EventBus.getDefault() builds a new bus on its next call.
        defaultBus.set(null, null);
        // Port 0 takes any free port. getUrl gives the one actually bound.
        StubServer server = new StubServer(0, recordsJson).start();
        ServerManager.saveAndUpdateCustomServerUrl(server.getUrl(), "", "stub");
        // Clears the previous test's login and groupFlag. Runs before login, which writes them
        // again.
        user().edit().clear().commit();
        return server;
    }

    public static SharedPreferences user() {
        return ConfigSPF.getInstance().getConfigSPF(MyApplication.getInstance(), "user");
    }

    /** Puts a logged-in user in place, with a token the server accepts. */
    public static void login(StubServer server, String userid, String uid) {
        // groupFlag defaults to "0" here. ECHome.open overwrites it after this call. The token is
        // one this server issued.
        user().edit().putString("userid", userid).putString("uid", uid).putString("groupFlag", "0")
                .putString("token", server.issueToken()).commit();
    }

    /** Runs the main looper until the condition holds (the server's answer came back), at most 10 s. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        do {
            // Idles at least once before the first check, since this is a do-while.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The answer arrives from outside the main looper, so idling alone cannot bring it.
            // The short sleep gives it time.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // After 10 s the wait fails the test instead of asserting on a screen with no data.
        throw new AssertionError("timed out waiting for the server's answer");
    }

    /** Text of the latest CustomToast message (a TextView the app adds to the window manager), or null. */
    public static String lastCustomToast() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // Scans from the end so the most recently added TextView wins. Null when there is none.
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i) instanceof TextView) {
                return ((TextView) views.get(i)).getText().toString();
            }
        }
        return null;
    }
}
