/*
 * Reports the carrier name and the active network's type name, reading each from the system
 * service on every call.
 */
package com.lib.utils.myutils.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络信息（登录时上报）
 */
public class NetHelp {

    /**
     * 运营商名称
     */
    public static String getOperatorStrName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Can be empty when no network is registered.
        return tm.getNetworkOperatorName();
    }

    /**
     * 当前网络类型：WIFI、MOBILE 等，无网络时为 NONE
     */
    public static String GetNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Type names come from NetworkInfo, e.g. "WIFI" or "MOBILE"; "NONE" is this method's own
        // value for no connection.
        return info.getTypeName();
    }
}
