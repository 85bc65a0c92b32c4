/*
 * Stand-in for the EZVIZ (萤石) open SDK demo's com.videogo.EzvizApplication (no registry serves the SDK).
 * Holds what the callers read: the app key/secret, the token address and the SDK object (getOpenSDK).
 * EzOpenUrl is read from the system property "ezviz.open.url" and defaults to this machine, so no run or
 * test reaches EZVIZ's servers.
 */
package com.videogo;

import android.app.Application;

import com.videogo.openapi.EZOpenSDK;

public class EzvizApplication {

    public static String AppKey = "";
    public static String Secret = "";
    public static String EzOpenUrl = System.getProperty("ezviz.open.url", "http://127.0.0.1:8089/api/lapp/token/get");

    private static Application application;
    private static final EZOpenSDK openSDK = new EZOpenSDK();

    public static void initSDK(Application app) {
        application = app;
    }

    public static EZOpenSDK getOpenSDK() {
        return openSDK;
    }
}
