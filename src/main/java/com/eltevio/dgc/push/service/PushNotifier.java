/*
 * Posts a notification on one shared channel that opens the given intent when tapped. show creates
 * the channel on Android 8 and later the first time it is missing, adds the caller's flags to the
 * intent, wraps it in a PendingIntent keyed by the notification id and posts it under that id.
 * Posting again with the same id replaces the earlier notification and its intent.
 */
package com.eltevio.dgc.push.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import selnotia.gamecommunity.R;

/**
 * 显示一条通知, 点击时按给定的标志打开 intent
 */
public class PushNotifier {
    /** 推送消息的通知id, 进入消息页时取消 */
    public static final int PUSH_NOTIFY_ID = 88887;
    /**
     * A single channel is used for every notification posted by show; its visible name is the app
     * name.
     */
    static final String CHANNEL_ID = "push";

    /**
     * @param intentFlags 打开 intent 时的 Intent 标志
     * @param notifyId    通知id, 同id的通知互相覆盖
     * @param autoCancel  点击后是否自动消失
     * @param defaults    通知的声音/震动 (Notification.DEFAULT_*), 0为静默
     */
    public static void show(Context context, int intentFlags, int notifyId, String title, String content, Intent intent,
                            boolean autoCancel, int defaults) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 on; the check means later calls do not create the
        // channel again.
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The flags are added to the caller's own Intent object, not to a copy.
        intent.addFlags(intentFlags);
        // Using notifyId as the request code gives each id its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes the extras of one that already exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(autoCancel)
                .setDefaults(defaults);
        manager.notify(notifyId, builder.build());
    }
}
