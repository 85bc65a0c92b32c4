/*
 * Posts local notifications through the system NotificationManager, wrapping a Context so it can
 * fetch the service and the application context itself. Each send method checks the SDK level. On
 * Android 8.0 and later it registers the single high-importance channel and builds with the
 * channel-bound platform builder; otherwise it uses the AndroidX compat builder. The manager is
 * looked up once and cached.
 */
package com.solmerex.www.electriccloudapp.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.solmerex.www.electriccloudapp.R;

import java.util.Date;

public class NotificationUtils extends ContextWrapper {
    /**
     * Cached by getManager and null until the first lookup.
     */
    private NotificationManager manager;
    /**
     * Channel id that every API 26+ notification is bound to. The channel must be registered under
     * this id before posting, which is why both send methods register it first.
     */
    public static final String id="channel_1";
    public static final String name="channel_name_1";

    public NotificationUtils(Context context) {
        super(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        NotificationChannel notificationChannel = new NotificationChannel(
                id, name, NotificationManager.IMPORTANCE_HIGH);
        // Registering a channel id that already exists does not add a second channel, so calling
        // this on every send is allowed.
        getManager().createNotificationChannel(notificationChannel);
    }

    private NotificationManager getManager() {
        // Lazy lookup, so the system service is fetched only once per instance.
        if (manager == null) {
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return manager;
    }

    @TargetApi(26)
    public Notification.Builder getChannelNotification(String title, String content) {
        // Tied to the channel id. Auto-cancel removes the notification when it is tapped. No
        // content intent is set here; the caller adds one if it needs it.
        return new Notification.Builder(getApplicationContext(), id)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);
    }


    public androidx.core.app.NotificationCompat.Builder getNotification_25(String title, String content) {
        // Compat builder with no channel id, used only on the pre-8.0 path where channels do not
        // exist.
        return new androidx.core.app.NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);
    }

    /**
     * Uses stationid as the notification id, so a later call for the same station replaces the
     * earlier notification instead of adding another. The built notification is returned to the
     * caller.
     */
    public Notification sendNotification(String title, String content,int stationid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification notification = getChannelNotification(title, content).build();
            getManager().notify(stationid,notification);
            return  notification;
        } else {
            Notification notification = getNotification_25(title, content).build();
            getManager().notify(stationid, notification);
            return notification;
        }
    }
    /**
     * 发送通知
     * @param content_intent   点击响应事件,要传递下个页面的数据封装在此PendingIntent对象中
     */
    public void sendNotification(String title, String content, PendingIntent content_intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification.Builder builder = getChannelNotification(title, content);
            if (content_intent != null) {
                builder.setContentIntent(content_intent);
            }
            //添加声音
            builder.setDefaults(Notification.DEFAULT_SOUND);
            Notification notification = builder.build();
            // The id is the current epoch milliseconds cast to int, which keeps only the low 32
            // bits. Posts made in different milliseconds therefore get different ids and show as
            // separate notifications instead of replacing each other.
            getManager().notify((int)new Date().getTime(), notification);
        } else {
            androidx.core.app.NotificationCompat.Builder builder= getNotification_25(title, content);
            if (content_intent != null) {
                builder.setContentIntent(content_intent);
            }
            //添加声音
            builder.setDefaults(Notification.DEFAULT_SOUND);
            Notification notification = builder.build();
            getManager().notify((int)new Date().getTime(), notification);
        }
    }
}
