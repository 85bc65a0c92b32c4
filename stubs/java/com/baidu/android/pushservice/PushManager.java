/*
 * Stand-in for Baidu Cloud Push's com.baidu.android.pushservice.PushManager (no registry serves the SDK).
 * There is no push service here: startWork/stopWork reach no network and bind nothing, so no onBind follows.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void stopWork(Context context) {
    }
}
