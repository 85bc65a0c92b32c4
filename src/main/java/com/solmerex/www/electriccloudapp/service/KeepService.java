/*
 * Acts as a watchdog: one background loop asks the system to start XldzPushService every five
 * seconds. If that service is already running, the request only delivers another onStartCommand,
 * which there rebuilds its worker thread if it has died. XldzPushService starts this service on
 * each of its cycles unless its stored is8 setting is true, so the two keep restarting each other.
 */
package com.solmerex.www.electriccloudapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class KeepService extends Service {
    private boolean flag = true;
    private Thread thread;
    private int index;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("--tuisong--keep", "pushService onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.e("--tuisong--keep", "pushService onStartCommand");
        // Only the first start request creates the loop; later requests just fall through to
        // super.onStartCommand.
        if (thread==null) {
            Log.e("--tuisong--keep", "new Thread");
            try {
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (flag) {
                            try {
                                Thread.sleep(5000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            index++;
                            if (index==1000) {
                                index = 0;
                            }

                            try {
                                Intent intent = new Intent(KeepService.this, XldzPushService.class);
                                startService(intent);
                            }catch (Exception e) {
                                Log.e("--tuisong--keep", "kaiqiyichang1 " + e.toString());
                            }
                        }
                    }
                });
                thread.start();
            }catch (Exception e) {
                e.printStackTrace();
                Log.e("--tuisong--keep", "kaiqiyichang2 " + e.toString());
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // The loop reads this only after its current sleep, so one more start of XldzPushService
        // can still follow.
        flag = false;
        thread = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
