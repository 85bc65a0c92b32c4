/*
 * Every getter goes through read, which looks up a JSON string in the private "chooseMode"
 * preferences and turns it into the requested class with Gson. Keys are "chooseMode" plus a
 * suffix, so getDefaultPlace returns the same result as getDefaultTwoBean with key "1".
 */
package com.solmerex.www.electriccloudapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solmerex.www.electriccloudapp.entity.ChooseBean;
import com.solmerex.www.electriccloudapp.entity.ChooseTwoBean;

/**
 * 读取 ChooseModeActivity / ChooseModeNewActivity 存在共享参数 "chooseMode" 中的选择结果：
 * "chooseMode" + key 为某个界面的选择，chooseMode1 按场所，chooseMode4 按联合体，chooseMode5 按写字楼。
 * 没有存过时返回 null（联合体、写字楼除外）。
 */
public class ChooseMode {
    private static final String SPF_NAME = "chooseMode";

    public static ChooseBean getDefaultOneBean(Context context, String key) {
        return read(context, "chooseMode" + key, ChooseBean.class);
    }

    public static ChooseTwoBean getDefaultTwoBean(Context context, String key) {
        return read(context, "chooseMode" + key, ChooseTwoBean.class);
    }

    public static ChooseTwoBean getDefaultPlace(Context context) {
        return read(context, "chooseMode1", ChooseTwoBean.class);
    }

    /**
     * 联合体：没有选过时为登录用户自己的单位（空 id，类型 1），与各界面的默认选择相同
     */
    public static ChooseBean getDefaultUnited(Context context) {
        // With nothing stored, a new default object is built on each call, so changes to it are
        // not remembered.
        ChooseBean bean = read(context, "chooseMode4", ChooseBean.class);
        if (bean == null) {
            bean = new ChooseBean("", "");
            bean.setType(1);
        }
        return bean;
    }

    public static ChooseBean getDefaultOffice(Context context) {
        ChooseBean bean = read(context, "chooseMode5", ChooseBean.class);
        if (bean == null) {
            // Unlike getDefaultUnited, no type is set, so the type stays whatever the ChooseBean
            // constructor leaves.
            bean = new ChooseBean("", null);
        }
        return bean;
    }

    /**
     * 退出登录时清除所有选择
     */
    public static void clearChooseMode(Context context) {
        // commit writes synchronously, so the cleared preferences are on disk before this method
        // returns.
        context.getSharedPreferences(SPF_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    private static <T> T read(Context context, String name, Class<T> type) {
        SharedPreferences spf = context.getSharedPreferences(SPF_NAME, Context.MODE_PRIVATE);
        String json = spf.getString(name, "");
        // An empty stored string counts as a missing key and yields null without reaching Gson.
        if (json.length() == 0) {
            return null;
        }
        // A new Gson is built for each read; JSON that does not fit the target class makes Gson
        // throw.
        return new Gson().fromJson(json, type);
    }
}
