/*
 * Stand-in for MobTech's com.mob.MobSDK (ShareSDK's base; no registry serves it).
 * init keeps the context it is given; nothing is sent anywhere.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context;
    }
}
