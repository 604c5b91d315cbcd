package com.eltevio.xiaonei.ocmessage.socket;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.ocmessage.entity.OcMessage;

import io.a.b.z;
import io.a.c.a_2.a_3;

import java.util.ArrayList;
import java.util.List;

import rx.h_2;

public class SocketManager {

    private static String serverListUrl = "http://203.0.113.10/dns?host=socket-server.example:3006";

    static z socket;
    static String token;
    static Context appContext;
    static ArrayList<String> tokenList = new ArrayList<String>();
    private static ArrayList<Integer> pendingRetryIds = new ArrayList<>();

    static a_3 subscribeListener = new SubscribeLogListener();
    static a_3 statusListener = new PublishListener();
    static a_3 notifyListener = new SynchronizeListener();
    static a_3 tokenListener = new NewTokenListener();
    static a_3 notificationListener = new NotificationListener();
    static long lastReconnectTime = 0;
    static a_3 reconnectListener = new ReconnectListener();
    static a_3 connectListener = new ConnectListener();
    static long lastDisconnectTime = 0;
    static a_3 disconnectListener = new DisconnectListener();
    static a_3 connectErrorListener = new ConnectErrorListener();
    static a_3 connectTimeoutListener = new ConnectTimeoutListener();
    static String userId;

    static void subscribeByTokens(String src, String dst, String msg, long id, int type, int msgType, String data) {
        OcMessage message = new OcMessage();

        h_2 source = ApiClient.getSearchApi().getUidByToken(PrefsHelper.getInstance().getWebsocketUrl() + "/notice/get_uid_by_token?token=" + src);
        h_2 part2 = ApiClient.getSearchApi().getUidByToken(PrefsHelper.getInstance().getWebsocketUrl() + "/notice/get_uid_by_token?token=" + dst);

        h_2.b(source, part2, new PairKeyFunction())
                .a(SchedulerTransformers.ioMainDelayError())
                .b(new MessageSubscriber(message, msgType, id, type, src, msg, data));

    }

    /**
     * 初始化应用的Application上下文，连接websocket
     */
    public static void init(Context context) {
        appContext = context;
        connectSocket();
    }


    /**
     * 获取WebSocket服务器列表，连接WebSocket
     */
    private static void connectSocket() {
        ApiClient.getSearchApi()
                .getServerList(serverListUrl)
                .d(new ServerListParser())
                .d(new HostToOnlineCount())
                .a(2)
                .e(new ServerPicker())
                .b(rx.g.a_2.e())
                .a(rx.g.a_2.e())
                .b(new WebSocketSubscriber());
    }

    /**
     * 同步token
     */
    public static void fetchTokens(String baseUrl) {
        ApiClient.getSearchApi()
                .getTokens(baseUrl + "/notice/get_token")
                .a(SchedulerTransformers.ioMainDelayError())
                .b(new TokenSyncCallback());
    }

    public static z getSocket() {
        return socket;
    }


    /**
     * 判断某个activity是否在前台
     *
     * @param packageName 全限定名（包名+类名）
     */
    static boolean isTopActivity(Context context, String packageName) {
        String topActivity = "";
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            topActivity = runningTaskInfos.get(0).topActivity.getClassName();
            Log.e("Tag", "topActivity_" + topActivity);
        }

        return packageName.equals(topActivity);
    }

}
