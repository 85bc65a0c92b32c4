/*
 * Starts XldzPushService on every broadcast this receiver gets, without reading the intent's
 * action or extras.
 */
package com.solmerex.www.electriccloudapp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HomeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intent1 = new Intent(context, XldzPushService.class);
        context.startService(intent1);
    }
}
