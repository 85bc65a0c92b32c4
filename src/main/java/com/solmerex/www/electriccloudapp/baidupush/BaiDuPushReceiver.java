/*
 * Receives callbacks from the Baidu push SDK. A bind result is recorded as the device's channel
 * id. A tapped notification hands its custom JSON fields to the application object and then opens
 * the main screen. onBind writes the channel id to a local xUtils database and, on success, to the
 * MyApplication singleton and shared preferences; after a failed bind it restarts push work while
 * a static call counter stays below 3. onNotificationClicked fills MyApplication's push fields
 * before starting EnvironmentMainActivity, so that activity can read them when it starts.
 * isApplicationShowing is a standalone helper that reports whether a process is in the foreground
 * or visible.
 */
package com.solmerex.www.electriccloudapp.baidupush;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.StringUtils;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.entity.ChannalIdBean;
import com.solmerex.www.electriccloudapp.util.Utils;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.x;

public class BaiDuPushReceiver extends PushMessageReceiver {

    /**
     * Counts every onBind call in this process, successes included, and is never reset; it caps
     * how many times a failed bind restarts push work.
     */
    private static int count = 0;

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.e("jia", "push=" + responseString);
        count++;
        // Opens user.db in the ContentData.BASE_SUBJECT_DB directory through xUtils; the upgrade
        // listener has an empty body, so at version 1 no migration code runs.
        DbManager db = x.getDb(new DbManager.DaoConfig().setDbName("user.db").setDbDir(new File(ContentData.BASE_SUBJECT_DB)).setDbVersion(1).setAllowTransaction(true).setDbUpgradeListener(new DbManager.DbUpgradeListener() {

            @Override
            public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

            }
        }));
        // The bean always uses id "1", so saveOrUpdate keeps a single row whose channel id is
        // replaced on each bind; any database error is swallowed and the rest of the method still
        // runs.
        try {
            db.saveOrUpdate(new ChannalIdBean("1", channelId));
        } catch (Exception e) {
        }

        if (errorCode == 0) {
            Log.d(TAG, "绑定成功");
            if (null != channelId && channelId.length() > 0) {
                // The id is shared through the application singleton for readers in this process,
                // and through the "channelId" preferences opened in multi-process mode; commit
                // writes synchronously before returning.
                MyApplication.getInstance().channelId = channelId;
                SharedPreferences share = context.getSharedPreferences("channelId", Context.MODE_MULTI_PROCESS);
                Editor edt = share.edit();
                edt.putString("channelId", channelId).commit();
            }
        } else if (count < 3) {
            // retry binding a limited number of times
            PushManager.stopWork(context);
            // count was already incremented, so a failure on the first call makes it 1 and on the
            // second makes it 2, and both restart push work; on the third call it becomes 3 and
            // the failure is left alone, giving at most two restarts when no earlier call
            // succeeded.
            PushManager.startWork(context, PushConstants.LOGIN_TYPE_API_KEY, Utils.getMetaValue(context, "api_key"));
        }
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d(TAG, responseString);

        if (errorCode == 0) {
            Log.d(TAG, "百度推送解绑成功");
        }
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        try {
            // isPush is set before the null check, so a click with no custom content still marks a
            // push even though no screen is opened.
            MyApplication.getInstance().isPush = true;
            if (customContentString != null) {
                JSONObject jsonObject = new JSONObject(customContentString);

                String yflag = jsonObject.optString("yflag");

                MyApplication.getInstance().isPush = true;
                // optString returns an empty string for a missing key, so absent type, toPage or
                // param fields become "" rather than null.
                MyApplication.getInstance().type = jsonObject.optString("type");
                MyApplication.getInstance().toPage = jsonObject.optString("toPage");
                MyApplication.getInstance().jsonStr = jsonObject.optString("param");
                Log.d("--tuisong--", "baidu " + customContentString);
                Intent intent = new Intent();
                intent.setClass(context.getApplicationContext(), EnvironmentMainActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
            }

        } catch (JSONException e) {
            // Malformed custom content lands here before any field is read, leaving isPush true,
            // type, toPage and jsonStr as they were, and no activity started.
            e.printStackTrace();
            Log.d("baiduPushException", e.toString());
        }
    }

    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        Log.d(TAG, notifyString);
        if (!StringUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String yflag = customJson.optString("yflag");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Matches a process whose name equals packageName and whose importance is foreground or
     * visible; a null process list gives false. Only a process named exactly as the package
     * matches, so a process with a ":" suffix does not count.
     */
    public static boolean isApplicationShowing(String packageName, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        boolean isAppRunning = false;
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.processName.equals(packageName) && (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)) {
                    isAppRunning = true;
                    break;
                }
            }
        }
        return isAppRunning;
    }
}
