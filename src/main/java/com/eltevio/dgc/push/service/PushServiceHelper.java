/*
 * Asks the push service to register a group chat channel by starting it with a fixed action and
 * the channel id as an extra; these two constants are what a receiver has to match.
 */
package com.eltevio.dgc.push.service;

import android.content.Context;
import android.content.Intent;

import com.eltevio.netty.service.NotificationService;

/**
 * 推送服务的入口: 启动推送服务并登记群聊频道
 */
public class PushServiceHelper {
    public static final String ACTION_REGISTER_CHANNEL = "com.eltevio.push.REGISTER_CHANNEL";
    public static final String EXTRA_CHANNEL_ID = "channel_id";

    public static void registerChannel(Context context, int channelId) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.setAction(ACTION_REGISTER_CHANNEL);
        intent.putExtra(EXTRA_CHANNEL_ID, channelId);
        // startService sends a new command on every call, even when the service is already
        // running.
        context.startService(intent);
    }
}
