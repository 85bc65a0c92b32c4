/*
 * Sends the boot-completed broadcast to the app and checks that it ends with XldzPushService being
 * started.
 */
package com.solmerex.www.electriccloudapp.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeReceiverTest {

    @Test
    public void afterBootThePushServiceIsStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage confines delivery to this app's own receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        // Broadcasts are delivered through the main looper, so it is idled before the started
        // service is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(XldzPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
