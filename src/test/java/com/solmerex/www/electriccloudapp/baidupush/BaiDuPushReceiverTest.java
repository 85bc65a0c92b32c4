/*
 * Checks the push receiver in two cases. Clicking a notification stores the push's toPage and
 * param on the MyApplication singleton, sets isPush and opens home. A bind with code 0 keeps the
 * channel id both on the singleton and in the "channelId" shared preferences.
 */
package com.solmerex.www.electriccloudapp.baidupush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lib.utils.myutils.app.MyApplication;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaiDuPushReceiverTest {

    @Test
    public void clickingAPushNotificationOpensHomeWithThePageItNames() {
        Application app = RuntimeEnvironment.getApplication();
        // The custom content's param is itself a JSON string, escaped inside the outer JSON, so
        // jsonStr receives the inner text {"id":"9"} unparsed.
        new BaiDuPushReceiver().onNotificationClicked(app, "告警", "治污设施停运",
                "{\"type\":\"2\",\"toPage\":\"alarm\",\"param\":\"{\\\"id\\\":\\\"9\\\"}\"}");
        // All three values are read from the singleton after the call, so home presumably picks
        // the page up from there and not from intent extras.
        assertTrue(MyApplication.getInstance().isPush);
        assertEquals("alarm", MyApplication.getInstance().toPage);
        assertEquals("{\"id\":\"9\"}", MyApplication.getInstance().jsonStr);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(EnvironmentMainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aSuccessfulBindKeepsTheChannelId() {
        Application app = RuntimeEnvironment.getApplication();
        // The second argument, 0, is the result code; the channel id "channel-42" is the value
        // that must be kept.
        new BaiDuPushReceiver().onBind(app, 0, "app", "user", "channel-42", "req");
        assertEquals("channel-42", MyApplication.getInstance().channelId);
        // Preferences named "channelId" are opened in mode 0 (MODE_PRIVATE) and read under the
        // same key.
        assertEquals("channel-42", app.getSharedPreferences("channelId", 0).getString("channelId", ""));
    }
}
