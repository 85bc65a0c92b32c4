/*
 * Picks the API and push (wss) server addresses for the app. A custom API address saved in the
 * serverConfig preferences overrides the ConfigInfo defaults. The two current addresses are cached
 * in static fields: the getters fill them on first read, and after that only updateServer changes
 * them. saveAndUpdateCustomServerUrl calls updateServer right after committing. The base, host and
 * page addresses are all parsed from the current API address as a Uri.
 */
package com.lib.utils.myutils.app;

import android.content.SharedPreferences;
import android.net.Uri;

import com.lib.utils.myutils.util.ConfigInfo;
import com.lib.utils.myutils.util.ConfigSPF;

/**
 * 服务器地址管理：默认地址取自 ConfigInfo，服务器配置页保存的自定义地址优先
 */
public class ServerManager {

    private static final String SPF_NAME = "serverConfig";
    private static final String KEY_URL = "customServerUrl";
    private static final String KEY_WSS = "customWssUrl";
    private static final String KEY_TITLE = "customServerTitle";

    private static String currentServer;// 当前接口地址
    private static String currentWssServer;// 当前推送地址

    private static SharedPreferences getSPF() {
        return ConfigSPF.getInstance().getConfigSPF(MyApplication.getInstance(), SPF_NAME);
    }

    /**
     * 按保存的设置重新确定当前服务器
     */
    public static void updateServer() {
        String url = getCustomServerUrl();
        // An empty saved API address means the defaults. With a custom API address and an empty
        // wss address, the default push server is kept: url set and wss "" gives the custom API
        // address plus ConfigInfo.WssServer.
        if (url.length() > 0) {
            currentServer = url;
            String wss = getCustomWssUrl();
            currentWssServer = wss.length() > 0 ? wss : ConfigInfo.WssServer;
        } else {
            currentServer = ConfigInfo.ServerAddress;
            currentWssServer = ConfigInfo.WssServer;
        }
    }

    /**
     * 保存自定义服务器并切换到它；地址为空时恢复默认服务器
     */
    public static void saveAndUpdateCustomServerUrl(String url, String wssUrl, String title) {
        // commit writes synchronously, so updateServer on the next line reads the new values.
        // Saving an empty url switches back to the defaults.
        getSPF().edit().putString(KEY_URL, url).putString(KEY_WSS, wssUrl).putString(KEY_TITLE, title).commit();
        updateServer();
    }

    public static String getCustomServerUrl() {
        return getSPF().getString(KEY_URL, "");
    }

    public static String getCustomWssUrl() {
        return getSPF().getString(KEY_WSS, "");
    }

    public static String getCustomServerTitle() {
        return getSPF().getString(KEY_TITLE, "");
    }

    /**
     * 当前接口地址
     */
    public static String getCurrentServer() {
        if (currentServer == null) {
            updateServer();
        }
        return currentServer;
    }

    public static String getCurrentWssServer() {
        if (currentWssServer == null) {
            updateServer();
        }
        return currentWssServer;
    }

    /**
     * 当前服务器的根地址（协议+主机+端口），H5 页面地址由它拼出
     */
    public static String getCurrentBaseServer() {
        Uri uri = Uri.parse(getCurrentServer());
        // Only the scheme and the encoded authority (host and any port) are kept; path and query
        // are dropped. For an https address on port 8443 with path /api, the result is https plus
        // the host and :8443.
        return uri.getScheme() + "://" + uri.getEncodedAuthority();
    }

    /**
     * 同 getCurrentBaseServer()；参数为调用方保留，根地址不因它而变
     */
    public static String getCurrentBaseServer(boolean low) {
        return getCurrentBaseServer();
    }

    public static String getCurrentHost() {
        return Uri.parse(getCurrentServer()).getHost();
    }

    public static boolean isCurrentHost(String url) {
        String host = Uri.parse(url).getHost();
        // A url with no host, such as a relative path, gives a null host and so false. The host
        // comparison ignores case.
        return host != null && host.equalsIgnoreCase(getCurrentHost());
    }

    public static String getCurrentXieyi() {
        // Page addresses are the base address plus a ConfigInfo suffix, so they follow a custom
        // server.
        return getCurrentBaseServer() + ConfigInfo.LowXieyiExtend;
    }

    public static String getCurrentLUNTANURL() {
        return getCurrentBaseServer() + ConfigInfo.LowLUNTANURLExtend;
    }
}
