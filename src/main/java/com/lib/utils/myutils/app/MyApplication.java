/*
 * Application subclass reached anywhere through getInstance, which is set in onCreate, where
 * xUtils is also initialised. Screens add and remove themselves from an activity list so that
 * clear, exit and closeOhterActivity can finish them. The public fields hold push-launch details
 * and the last log_id for other code to read. uncaughtException logs the crash together with the
 * screen last recorded by MyErroUtil, then passes it to the handler that was the default at
 * startup.
 */
package com.lib.utils.myutils.app;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.lib.utils.myutils.myerror.MyErroUtil;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用基类：保存实例、打开的界面列表、推送带来的跳转信息，并作为界面线程的异常处理者
 */
public class MyApplication extends Application implements Thread.UncaughtExceptionHandler {

    /**
     * Null until onCreate runs, so getInstance returns null before that.
     */
    private static MyApplication instance;

    public static boolean isNeedUpdateCheck = false;// 是否需要检查更新

    public String lastId;// 最近一次接口返回的 log_id
    public boolean isPush = false;// 是否由推送消息启动
    public String jsonStr;// 推送消息的参数
    public String type;// 推送消息的类型
    public String toPage;// 推送消息要打开的页面
    public String channelId;// 百度推送的 channelId

    private List<Activity> activityList = new ArrayList<>();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Saved so uncaughtException can pass the crash on after logging it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        x.Ext.init(this);
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭所有界面
     */
    public void clear() {
        // Iterates a copy so the list can change while the activities are being finished.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }

    /**
     * 退出应用：关闭所有界面
     */
    public void exit() {
        clear();
    }

    /**
     * 关闭除指定界面（类名）以外的所有界面
     */
    public void closeOhterActivity(String activityName) {
        for (Activity activity : new ArrayList<>(activityList)) {
            // Matches on the simple class name, so every open instance of that class stays open,
            // and a name that matches none finishes them all.
            if (!activity.getClass().getSimpleName().equals(activityName)) {
                activity.finish();
                activityList.remove(activity);
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("MyApplication", "uncaught exception in " + MyErroUtil.getErrorActivity(), ex);
        // When no default handler was saved, the crash is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
