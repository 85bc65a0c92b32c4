/*
 * Builds cache keys from the stored userid, the URL and the parameters; TreeMap sorts the keys, so
 * {b=2, a=1} and {a=1, b=2} give the same key "u|url|{a=1, b=2}".
 */
package com.lib.utils.myutils.myVolleyUtils;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.TreeMap;

/**
 * 接口缓存的键
 */
public class MyVolleyTools {

    /**
     * 由当前用户、接口地址和请求参数（按键排序）生成缓存键
     */
    public static String initParmas(SharedPreferences userSPF, String url, Map<String, String> params) {
        return userSPF.getString("userid", "") + "|" + url + "|" + new TreeMap<>(params);
    }
}
