/*
 * Removes a shown notification by id through the system notification manager; pass the id used
 * when posting it.
 */
package com.eltevio.dgc.push.service;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 推送通知的管理
 */
public class NotificationHelper {

    /** 取消一条已显示的通知 */
    public static void cancel(Context context, int notifyId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notifyId);
    }
}
