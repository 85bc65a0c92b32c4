/*
 * Keeps icon URLs and per-behavior report flags taken from the intelligent-drive cloud config.
 * init registers a listener once; each delivery schedules a LiteTask that parses the "icons" and
 * "operation_behavior" objects into two maps under lock and then sets dataParsed. Only the first
 * delivery after init is parsed, and getIcon answers "" until then.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.resource;

import android.text.TextUtils;

import com.baidu.navisdk.module.cloudconfig.CloudConfigListener;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.worker.lite.LiteTask;
import com.baidu.navisdk.util.worker.lite.LiteTaskExecutor;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 智驾云控图标数据
 */
class IntelliDriveCloudResource {

    /**
     * Shared by init and the parse task so each of them runs at most once across threads.
     */
    private final Object lock = new Object();
    private final HashMap<String, String> icons = new HashMap<>();
    private final HashMap<String, Boolean> behaviorReportMap = new HashMap<>();

    private final CloudConfigManager.IntelliDriveCloudConfig cloudConfig = CloudConfigManager.getInstance().intelliDriveConfig;

    private volatile boolean initialized = false;// 是否已进行初始化
    volatile boolean dataParsed = false;// 是否已解析data

    private CloudConfigListener cloudDataListener = new CloudConfigListener() {

        @Override
        public void onDataLoaded(final JSONObject data, long code, boolean fromCache) {
            // Parsing runs as a LiteTask instead of inside the callback.
            LiteTaskExecutor.execute(new LiteTask("IntelliDriveCloudResource::ParseCloudDataRunnable") {
                @Override
                public void run() {
                    // Cheap volatile check first, then repeated under lock so two racing
                    // deliveries cannot both parse; once parsed, every later delivery, even with
                    // new data, is dropped.
                    if (!dataParsed && initialized) {
                        synchronized (lock) {
                            if (!dataParsed && initialized) {
                                parseCloudData(data);
                                // Set only after both maps are filled; being volatile, a reader
                                // that sees true also sees those puts.
                                dataParsed = true;
                            }
                        }
                    }
                }
            }, 10002);
        }
    };

    /**
     * 解析智驾图标数据
     */
    private void parseIconsData(JSONObject iconsData) {
        if (LogModule.ROUTE_RESULT.isLoggable()) {
            LogModule.ROUTE_RESULT.e("IntelliDriveCloudResource", "parseIconsData --> isInit = " + initialized
                    + ", iconsData = " + iconsData);
        }
        if (!initialized) {
            return;
        }

        Iterator<String> keyIterator = iconsData.keys();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            // A missing value gives "", and a non-string value is stored as its string form.
            String iconUrl = iconsData.optString(key, "");
            // Rechecked for every key so the loop stops as soon as initialized is false.
            if (initialized) {
                icons.put(key, iconUrl);
            } else {
                break;
            }
        }
    }

    /**
     * 解析智驾云控配置数据
     */
    private void parseCloudData(JSONObject intelliDriveData) {
        if (LogModule.ROUTE_RESULT.isLoggable()) {
            LogModule.ROUTE_RESULT.e("IntelliDriveCloudResource", "parseCloudData --> intelliDriveData = "
                    + intelliDriveData);
        }
        // A null payload leaves both maps empty; the caller still sets dataParsed, so getIcon then
        // returns null for every type.
        if (intelliDriveData == null) {
            return;
        }

        // 解析图标数据
        JSONObject iconsData = intelliDriveData.optJSONObject("icons");
        if (iconsData != null) {
            parseIconsData(iconsData);
        }

        // 解析报备数据
        JSONObject behaviorData = intelliDriveData.optJSONObject("operation_behavior");
        if (behaviorData != null) {
            parseBehaviorData(behaviorData);
        }
    }

    public void init() {
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    // Set before registering, so a delivery made during registerListener already
                    // sees initialized true and gets parsed.
                    initialized = true;
                    cloudConfig.registerListener(cloudDataListener);
                }
            }
        }
    }

    /**
     * 解析behavior云控数据
     */
    private void parseBehaviorData(JSONObject behaviorData) {
        if (LogModule.ROUTE_RESULT.isLoggable()) {
            LogModule.ROUTE_RESULT.e("IntelliDriveCloudResource", "parseIconsData --> isInit = " + initialized
                    + ", behaviorData = " + behaviorData);
        }
        if (!initialized) {
            return;
        }

        boolean loadBehaviorDataSwitch = behaviorData.optBoolean("enable", false);
        JSONArray behaviorArray = behaviorData.optJSONArray("behavior");
        if (behaviorArray == null) {
            return;
        }

        for (int i = 0; i < behaviorArray.length(); i++) {
            JSONObject singleBehaviorData = behaviorArray.optJSONObject(i);
            // Entries with a missing or empty id are skipped; a repeated id keeps the last value,
            // e.g. [{"id":"a","is_report":true},{"id":"a"}] leaves a mapped to false.
            String type = singleBehaviorData.optString("id", "");
            boolean isReport = singleBehaviorData.optBoolean("is_report", false);
            if (!TextUtils.isEmpty(type)) {
                behaviorReportMap.put(type, isReport);
            }
        }
    }

    public String getIcon(String type) {
        // Returns "" before parsing; afterwards the parsed URL, or null when the config had no
        // entry for type.
        if (!dataParsed) {
            return "";
        }
        return icons.get(type);
    }
}
