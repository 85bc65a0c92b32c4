/*
 * Hands out private-mode SharedPreferences by file name through one lazily created shared
 * instance. Each handle is cached in a map, so later lookups for the same name skip the Context
 * call.
 */
package com.lib.utils.myutils.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地化键值对缓存
 *
 */
public class ConfigSPF {

	/** 当前注册用户相关信息 */
	public static final String NAME_USER = "user";

	/** 系统基本数据 */
	public static final String NAME_BASEDATA = "baseData";

	public static final String SIGN_INFO = "signinfo";

	public static final String IS_LAMP_BLACK_SCENE = "isLampBlackScene";

	public static final String SHARE_DATA = "sharedata";

	private static ConfigSPF configSPF;
	private Map<String, SharedPreferences> spfMap = new HashMap<String, SharedPreferences>();

	private Context mContext;

	private ConfigSPF() {

	}

	public static ConfigSPF getInstance() {
		if (configSPF == null) {
			configSPF = new ConfigSPF();
		}
		return configSPF;
	}

	/**
	 * context is used only on the first request for a name. Later calls return the cached handle
	 * whatever Context is passed.
	 */
	public SharedPreferences getConfigSPF(Context context, String name) {
		if (spfMap.containsKey(name)) {
			return spfMap.get(name);
		}

		SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		spfMap.put(name, sharedPreferences);
		return sharedPreferences;
	}

}
