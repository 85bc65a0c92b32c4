/*
 * Stand-in for Baidu Cloud Push's com.baidu.android.pushservice.PushConstants (no registry serves the SDK).
 * LOGIN_TYPE_API_KEY is what BaiDuPushReceiver passes to PushManager.startWork; the action and extra names
 * are the ones the stand-in PushMessageReceiver reads from the broadcasts it receives.
 */
package com.baidu.android.pushservice;

public class PushConstants {

    public static final int LOGIN_TYPE_API_KEY = 0;

    /** 透传消息: extras EXTRA_PUSH_MESSAGE_STRING, EXTRA_EXTRA -> onMessage */
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    /** 接口调用结果: extra EXTRA_METHOD names the call (METHOD_*), EXTRA_ERROR_CODE its result */
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    /** 通知被点击: extras EXTRA_NOTIFICATION_TITLE, EXTRA_NOTIFICATION_CONTENT, EXTRA_EXTRA -> onNotificationClicked */
    public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";
    /** 通知到达: same extras -> onNotificationArrived */
    public static final String ACTION_NOTIFICATION_ARRIVED = "com.baidu.android.pushservice.action.notification.ARRIVED";

    public static final String METHOD_BIND = "method_bind";
    public static final String METHOD_UNBIND = "method_unbind";
    public static final String METHOD_SET_TAGS = "method_set_tags";
    public static final String METHOD_DEL_TAGS = "method_del_tags";
    public static final String METHOD_LIST_TAGS = "method_listtags";

    public static final String EXTRA_METHOD = "method";
    public static final String EXTRA_ERROR_CODE = "error_msg";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_SUCCESS_TAGS = "success_tags";
    public static final String EXTRA_FAIL_TAGS = "fail_tags";
    public static final String EXTRA_TAGS = "tags";
    public static final String EXTRA_PUSH_MESSAGE_STRING = "message_string";
    public static final String EXTRA_EXTRA = "extra_extra_custom_content";
    public static final String EXTRA_NOTIFICATION_TITLE = "notification_title";
    public static final String EXTRA_NOTIFICATION_CONTENT = "notification_content";
}
