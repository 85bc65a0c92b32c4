/*
 * Keeps a websocket session with the push server alive from a background loop and turns pushed
 * alarm reports into notifications. Every five seconds the loop reads stored credentials from the
 * "signinfo" preferences, sends a heartbeat on every sixth cycle, and reconnects and logs in when
 * the client is missing or closed, after more than 24 cycles, or when a stored reLogin request is
 * seen on a heartbeat cycle. The public showNotifycation(String) takes a JSON report and posts a
 * notification that opens EnvironmentMainActivity with the first report attached. When the stored
 * is8 flag is true the service runs in the foreground; otherwise each cycle also starts
 * KeepService, which starts this service back.
 */
package com.solmerex.www.electriccloudapp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.app.ServerManager;
import com.lib.utils.myutils.util.ConfigSPF;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.acty.EnvironmentMainActivity;
import com.solmerex.www.electriccloudapp.entity.PushBean;
import com.solmerex.www.electriccloudapp.util.DesUtil;
import com.solmerex.www.electriccloudapp.util.ExampleClient;
import com.solmerex.www.electriccloudapp.util.NotificationUtils;

import java.net.URI;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XldzPushService extends Service {

    /**
     * Created on the thread that builds the service, so it uses that thread's looper; it is handed
     * to every new ExampleClient.
     */
    private Handler handler = new Handler();
    /**
     * Loop condition for the worker thread; onDestroy clears it.
     */
    private boolean flag = true;
    private Thread thread;
    private SharedPreferences signSPF;
    private ExampleClient client;
    /**
     * Counts five-second cycles: heartbeats go out when it is a multiple of 6 (30 s), and once it
     * passes 24 it is reset and a reconnect is forced.
     */
    private int index = 0;
    /**
     * Gates heartbeats; set true after each login and by setHeartData.
     */
    private boolean isHeart = true;
    /**
     * Loaded from preferences on each start; true selects foreground mode, false makes every cycle
     * start KeepService.
     */
    private boolean is8 = false;
    private boolean isReLogin;
    /**
     * Device model, sent as the Tag of each heartbeat message.
     */
    private String phoneName;

    @Override
    public void onCreate() {
        super.onCreate();
        // Holds username, password, groupFlag, reLogin and is8, all read by this service.
        signSPF = ConfigSPF.getInstance().getConfigSPF(MyApplication.getInstance(), "signinfo");
        phoneName = Build.MODEL;
        Log.e("--tuisong--", "pushService onCreate");
    }

    @Override
    public void onStart(Intent intent, int startId) {

        // The default onStartCommand calls this method, so it runs at the end of each start
        // request, after the thread check, and re-posts the foreground notification with id 110
        // each time is8 is true.
        is8 = signSPF.getBoolean("is8", false);
        if (is8) {
            NotificationUtils notificationUtils = new NotificationUtils(XldzPushService.this);
            Notification notifycation = notificationUtils.sendNotification(MyApplication.getInstance().getString(R.string.app_name), MyApplication.getInstance().getString(R.string.app_name) + " 正在后台运行", 110);
            startForeground(110, notifycation);
        }

        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.e("--tuisong--", "pushService onStartCommand");
        // A new worker is built only when none exists or the previous one has ended, so repeated
        // start requests do not stack loops.
        if (thread == null || !thread.isAlive()) {
            Log.e("--tuisong--", "new Thread");
            try {
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (flag) {

                            String user = signSPF.getString("username", "");
                            String pwd = signSPF.getString("password", "");
                            // Any groupFlag other than "0" (case ignored) becomes AccountType 2;
                            // for example "1" gives "2".
                            String isGroup = signSPF.getString("groupFlag", "0").equalsIgnoreCase("0") ? "0" : "2";
                            // Re-read on every cycle, so another component can request a new login
                            // by storing reLogin true.
                            isReLogin = signSPF.getBoolean("reLogin", false);
                            // Encoding happens only when both values are present; with either
                            // missing no login is attempted below.
                            if (user.length() > 0 && pwd.length() > 0) {
                                pwd = DesUtil.encode("", pwd.getBytes());
                            }
                            Log.e("--tuisong--", " user:" + user + " reLogin:" + isReLogin + " isHeart:" + isHeart);

                            try {
                                try {
                                    if (client == null) {
                                        Log.e("--tuisong--", "ExampleClient: null");
                                    } else {
                                        // Diagnostic log only; its own try block keeps a failing
                                        // connection lookup from skipping the heartbeat step.
                                        Log.e("--tuisong--", "ExampleClient: " + client.toString() + " isOpen:" + client.getConnection().isOpen() + " d:" + client.getConnection().isFlushAndClose() + " isClose:" + client.getConnection().isClosing());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    Log.e("--tuisong--", "index:" + index);
                                    // 每30s发一次心跳
                                    if (index % 6 == 0 && isHeart) {
                                        // A heartbeat is sent only over an open connection; a
                                        // closed one is left for the reconnect check below.
                                        if (client != null && client.getConnection().isOpen()) {
                                            String str = "{\"CommandType\":2,\"Tag\":\"" + phoneName + "\"}";
                                            client.send(str);
                                            Log.e("--tuisong--", "isHeart data:" + str);
                                        }
                                    } else {
                                        // Off-heartbeat cycles drop the in-memory reLogin request,
                                        // so a stored request only takes effect on a heartbeat
                                        // cycle. Example: reLogin stored true is read at index 7,
                                        // cleared here, and read again and acted on at index 12;
                                        // the stored value stays true until a login succeeds.
                                        isReLogin = false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // 每两分钟重新连接一次
                                if (client == null || !client.getConnection().isOpen() || index > 24 || isReLogin) {
                                    // Reset happens in the same cycle as the reconnect; the sleep
                                    // then raises index to 1, so the next forced reconnect is at
                                    // 25, 24 cycles or 120 s later.
                                    if (index > 24) {
                                        index = 0;
                                    }

                                    // Without stored credentials nothing is attempted and a closed
                                    // or missing client is retried next cycle.
                                    if (user.length() > 0 && pwd.length() > 0) {
                                        if (client != null) {
                                            // The old client is closed before being replaced, so
                                            // at most one session remains open.
                                            client.closeBlocking();
                                            Log.e("--tuisong--", "ExampleClient: close");
                                        }
                                        client = new ExampleClient(new URI(ServerManager.getCurrentWssServer()), null, XldzPushService.this, handler);
                                        Log.e("--tuisong--", "ExampleClient: status1");
                                        SSLSocket sslSocket = null;
                                        // For wss addresses a socket from the default
                                        // SSLSocketFactory is handed to the client before
                                        // connecting, so the TLS session can be checked after the
                                        // handshake.
                                        if (ServerManager.getCurrentWssServer().contains("wss:")) {
                                            sslSocket = (SSLSocket) SSLSocketFactory.getDefault().createSocket();
                                            client.setSocket(sslSocket);
                                        }
                                        Log.e("--tuisong--", "ExampleClient: status2");
                                        client.connectBlocking();
                                        // The server URI's host is checked against the TLS session
                                        // with the default hostname verifier; on mismatch the
                                        // connection is closed and the exception reaches the outer
                                        // catch, leaving a closed client that the next cycle
                                        // replaces.
                                        if (sslSocket != null && !HttpsURLConnection.getDefaultHostnameVerifier().verify(new URI(ServerManager.getCurrentWssServer()).getHost(), sslSocket.getSession())) {
                                            client.closeBlocking();
                                            throw new SSLPeerUnverifiedException("host name does not match certificate");
                                        }
                                        Log.e("--tuisong--", "ExampleClient: status3 username:" + user);
                                        // Login message: CommandType 0 with ObjType 3, the
                                        // password keyed under the user name with AccountType from
                                        // isGroup, and fixed SysId "12" and BusinessId "2".
                                        String da = "{\"CommandType\":" + "0" + ",\"ObjType\":" + "3"
                                                + ",\"AccountConfig\":{\"" + user + "\":{\"Password\":\""
                                                + pwd + "\",\"AccountType\":" + isGroup + "}},"
                                                + "\"SysId\":\"" + "12" + "\",\"BusinessId\":\"" + "2" + "\"}";
                                        client.send(da);
                                        Log.e("--tuisong--", "ExampleClient: status4 ");

                                        // After the login is sent, the request is cleared both in
                                        // memory and in preferences, and heartbeats are
                                        // re-enabled.
                                        isReLogin = false;
                                        isHeart = true;
                                        signSPF.edit().putBoolean("reLogin", isReLogin).commit();
                                    }
                                }

                            } catch (Exception e) {
                                // Any failure in connecting or logging in is only logged; the loop
                                // carries on and tries again on a later cycle.
                                Log.e("--tuisong--", "kaiqiyichang1 " + e.toString());
                            }

                            try {
                                // When not in foreground mode, KeepService is started on each
                                // cycle.
                                if (!is8) {
                                    Intent intent = new Intent(XldzPushService.this, KeepService.class);
                                    startService(intent);
                                }
                            } catch (Exception e) {
                                Log.e("--tuisong--", "kaiqiyichang2 " + e.toString());
                            }

                            try {
                                // If the sleep throws, index is not incremented for that cycle.
                                Thread.sleep(5 * 1000);
                                Log.e("--tuisong--", "sleep  ------------------------------------------------------");
                                index++;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                thread.start();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("--tuisong--", "kaiqiyichang2 " + e.toString());
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Expects an object with a "ReportErc" array; a missing key or bad JSON is caught and logged,
     * and an empty array posts nothing.
     */
    public void showNotifycation(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray arr = obj.getJSONArray("ReportErc");
            if (arr != null && arr.length() > 0) {
                showNotifycation(arr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("tuisong--notifycation", e.toString());
        }
    }

    /**
     * Only the first report in the array becomes a notification; it is parsed into a PushBean and
     * also passed on as its raw JSON text.
     */
    private void showNotifycation(JSONArray arr) throws JSONException {

        NotificationUtils notificationUtils = new NotificationUtils(XldzPushService.this);
        Gson gson = new Gson();
        PushBean bean = gson.fromJson(arr.get(0).toString(), PushBean.class);
        Intent intent = new Intent();
        bean.getUnitId();
        bean.getUnitName();
        bean.getLogId();
        intent.putExtra("alarm", bean.getMessage());
        intent.putExtra("isPush", true);
        intent.putExtra("bean", bean);
        intent.putExtra("jsonData", arr.get(0).toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(XldzPushService.this, EnvironmentMainActivity.class);
        // The request code is the current time cast to int, so each notification gets its own
        // PendingIntent instead of FLAG_UPDATE_CURRENT overwriting the extras of an earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(XldzPushService.this, (int) new Date().getTime(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationUtils.sendNotification(MyApplication.getInstance().getString(R.string.app_name), bean.getMessage(), pendingIntent);
    }

    /**
     * Builds the notification itself through NotificationCompat, attaches only the message and
     * isPush extras, and uses the current time as the notification id so earlier alarms are not
     * replaced.
     */
    private void showNotifycation1(JSONArray arr) throws JSONException {

        Gson gson = new Gson();
        PushBean bean = gson.fromJson(arr.get(0).toString(), PushBean.class);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(XldzPushService.this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentTitle(MyApplication.getInstance().getString(R.string.app_name))
                .setContentText(bean.getMessage());

        Intent intent = new Intent();
        bean.getUnitId();
        bean.getUnitName();
        bean.getLogId();
        intent.putExtra("alarm", bean.getMessage());
        intent.putExtra("isPush", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(this, EnvironmentMainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) new Date().getTime(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        manager.notify((int) new Date().getTime(), builder.build());
    }

    public XldzPushService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through start requests.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * The argument is ignored; calling this only re-enables heartbeats.
     */
    public void setHeartData(String da) {
        isHeart = true;
    }


    @Override
    public void onDestroy() {
        // Clearing the flag ends the loop after its current cycle, and the foreground notification
        // is removed only if is8 was true at the last start.
        flag = false;
        thread = null;
        client = null;
        if (is8)
            stopForeground(true);
        super.onDestroy();
    }

}
