/*
 * Turns each Socket.IO event into a status-bar notification and an EventBus post. A notification
 * shows when the app is in the background, or when it is in the foreground but MainActivity is not
 * the top activity. Both cases use the shared static SocketManager.appContext and notification id
 * 0, so a new message replaces the previous one rather than stacking. The payload's string form is
 * then logged and posted, trimmed, on the default EventBus in every case.
 */
package com.eltevio.xiaonei.ocmessage.socket;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.eltevio.dgc.MainActivity;

import selnotia.gamecommunity.R;

import io.socket.emitter.Emitter;

import org.greenrobot.eventbus.EventBus;

/**
 * Needs at least one argument; args[0].toString() is read in every path.
 */
final class NotificationListener implements Emitter.Listener {

    @Override
    public void call(Object... args) {

        // Background case: the notification is the only way the user sees the message.
        if (!ForegroundTracker.isAppForeground()) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(SocketManager.appContext);
            Intent intent = new Intent(SocketManager.appContext, MainActivity.class);
            // MainActivity receives the raw payload text under the "data" extra when the user taps
            // the notification.
            intent.putExtra("data", args[0].toString());

            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setLargeIcon(BitmapFactory.decodeResource(SocketManager.appContext.getResources(),
                    R.drawable.ic_launcher));
            builder.setDefaults(Notification.DEFAULT_SOUND);
            builder.setTicker("新信息");
            builder.setContentTitle("测试信息");
            builder.setContentText(args[0].toString());
            // 需要一个PendingIntent对象，可用于传递给状态栏，当用户点击了通知消息会打开改intent对应的activity
            builder.setContentIntent(PendingIntent.getActivity(SocketManager.appContext, 0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT));
            ((NotificationManager) SocketManager.appContext.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(0, builder.build());
        } else {
            // When MainActivity is already on top, no notification is built and the message
            // arrives only through the EventBus post below.
            if (!SocketManager.isTopActivity(SocketManager.appContext, MainActivity.class.getName())) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(SocketManager.appContext);
                Intent intent = new Intent(SocketManager.appContext, MainActivity.class);
                intent.putExtra("data", args[0].toString());

                builder.setAutoCancel(true);
                builder.setSmallIcon(R.drawable.ic_launcher);
                builder.setLargeIcon(BitmapFactory.decodeResource(SocketManager.appContext.getResources(),
                        R.drawable.ic_launcher));
                builder.setDefaults(Notification.DEFAULT_SOUND);
                builder.setTicker("新信息");
                builder.setContentTitle("测试");
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its "data"
                // extra is overwritten with the latest payload.
                builder.setContentText(args[0].toString());
                // 需要一个PendingIntent对象，可用于传递给状态栏，当用户点击了通知消息会打开改intent对应的activity
                builder.setContentIntent(PendingIntent.getActivity(SocketManager.appContext, 0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
                ((NotificationManager) SocketManager.appContext.getSystemService(Context.NOTIFICATION_SERVICE))
                        .notify(0, builder.build());
            }
        }
        Log.e("TAG", args[0].toString());
        // Trimming strips surrounding whitespace, so subscribers get a slightly different string
        // from the one logged and shown.
        EventBus.getDefault().post(args[0].toString().trim());
    }
}
