/*
 * An Android service that keeps a long-lived push connection through NettyConnector, remembers
 * which group channels to register, and turns pushed notify messages into system notifications.
 * The running flag is set in onCreate and cleared in onDestroy, and it gates the reconnects made
 * after a disconnect or a failed attempt. Channel ids are kept in a set that the connection
 * handler reads on each connect. Incoming pushes arrive on the network thread and are moved to the
 * main thread before being shown.
 */
package com.eltevio.netty.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.eltevio.dgc.push.service.PushNotifier;
import com.eltevio.dgc.push.service.PushServiceHelper;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.netty.NettyConnector;
import com.google.gson.JsonObject;
import com.waychel.tools.log.Logger;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.netty.channel.ChannelFuture;

/**
 * 推送服务: 保持到推送服务器的netty长连接, 登记群聊频道, 把收到的推送显示为通知
 */
public class NotificationService extends Service {

    /** 当前连接 */
    public volatile ChannelFuture channelFuture;
    /**
     * Written on the main thread and read from network threads by isRunning and onDisconnected,
     * hence volatile.
     */
    private volatile boolean running;
    /**
     * Insertion-ordered and duplicate-free; guarded by its own lock because the main thread adds
     * while the network thread iterates.
     */
    private final Set<Integer> channels = new LinkedHashSet<>();
    private Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        mainHandler = new Handler(Looper.getMainLooper());
        NettyConnector.getInstance().connect(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY restarts can deliver a null intent, hence the check; a missing channel
        // extra registers id 0.
        if (intent != null && PushServiceHelper.ACTION_REGISTER_CHANNEL.equals(intent.getAction())) {
            registerChannel(intent.getIntExtra(PushServiceHelper.EXTRA_CHANNEL_ID, 0));
        }
        return START_STICKY;
    }

    public boolean isRunning() {
        return running;
    }

    /** 登记一个群聊频道的推送: 已连接时立即发送, 否则连上后发送 */
    void registerChannel(int channelId) {
        synchronized (channels) {
            channels.add(channelId);
        }
        // Reads the volatile field once, so all checks and the write use the same connection.
        ChannelFuture future = channelFuture;
        if (future != null && future.channel() != null && future.channel().isActive()) {
            future.channel().writeAndFlush(registerMessage(channelId) + "\n");
        } else {
            // Not connected: the id is already in the set, so it is sent from channelActive once a
            // connection is made.
            NettyConnector.getInstance().connect(this);
        }
    }

    /** 连上后发送的登录消息 */
    public String loginMessage() {
        JsonObject login = new JsonObject();
        login.addProperty("type", "login");
        login.addProperty("uid", PrefsHelper.getInstance().getSUdid());
        login.addProperty("app_kind", PrefsHelper.getInstance().getAppKind());
        return login.toString();
    }

    static String registerMessage(int channelId) {
        // e.g. channelId 7 gives {"type":"register","kind_id":7}.
        JsonObject register = new JsonObject();
        register.addProperty("type", "register");
        register.addProperty("kind_id", channelId);
        return register.toString();
    }

    /** 连上后补发的频道登记 */
    public List<String> pendingMessages() {
        List<String> messages = new ArrayList<>();
        synchronized (channels) {
            for (Integer channelId : channels) {
                messages.add(registerMessage(channelId));
            }
        }
        return messages;
    }

    /**
     * 收到推送: notify 类型显示通知; 带 kind_id 的是群聊消息, 记入该群和全部群的未读数
     */
    public void onPushMessage(final JsonObject message) {
        // Messages without a type, or with any type other than notify, are dropped.
        if (!message.has("type") || !"notify".equals(message.get("type").getAsString())) {
            Logger.log("netty忽略推送: " + message);
            return;
        }
        // Called on the network thread; showing the notification and updating counters happen on
        // the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showPush(message);
            }
        });
    }

    void showPush(JsonObject message) {
        String title = message.has("title") ? message.get("title").getAsString() : getString(selnotia.gamecommunity.R.string.app_name);
        String content = message.has("msg") ? message.get("msg").getAsString() : "";
        if (message.has("kind_id")) {
            String kindId = message.get("kind_id").getAsString();
            // e.g. kind_id "7" with 2 unread and 5 in total becomes 3 and 6.
            PrefsHelper.getInstance().setGroupMsgCnt(kindId, PrefsHelper.getInstance().getGroupMsgCnt(kindId) + 1);
            PrefsHelper.getInstance().setGroupMsgAllCnt(PrefsHelper.getInstance().getGroupMsgAllCnt() + 1);
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch == null) {
            // Fallback when the package has no launcher entry: a main-action intent restricted to
            // this package.
            launch = new Intent(Intent.ACTION_MAIN).setPackage(getPackageName());
        }
        PushNotifier.show(this, Intent.FLAG_ACTIVITY_NEW_TASK, PushNotifier.PUSH_NOTIFY_ID, title, content, launch, true, 0);
    }

    /** 连接断开: 服务仍在运行时重连 */
    public void onDisconnected() {
        if (running) {
            NettyConnector.getInstance().connect(this);
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before closing the channel, so the resulting onDisconnected does not reconnect.
        running = false;
        ChannelFuture future = channelFuture;
        if (future != null && future.channel() != null) {
            future.channel().close();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null: the service is only started, never bound.
        return null;
    }
}
