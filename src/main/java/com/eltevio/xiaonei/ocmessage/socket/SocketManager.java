/*
 * Holds all WebSocket state in static fields and drives the connection flow. init stores the
 * application context and runs connectSocket, which downloads the server list, maps each host
 * through HostToOnlineCount, lets ServerPicker choose from paired results and hands the choice to
 * WebSocketSubscriber. initSocket syncs this user's tokens from a server url into the local
 * database, which ConnectListener reads on connect. getInstance is null before init and after
 * release.
 */
package com.eltevio.xiaonei.ocmessage.socket;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.ocmessage.entity.OcMessage;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SocketManager {

    private static String serverListUrl = "http://203.0.113.10/dns?host=socket-server.example:3006";

    static Socket socket;
    static String token;
    static Context appContext;
    static ArrayList<String> tokenList = new ArrayList<String>();
    private static ArrayList<Integer> pendingRetryIds = new ArrayList<>();

    static Emitter.Listener subscribeListener = new SubscribeLogListener();
    static Emitter.Listener statusListener = new PublishListener();
    static Emitter.Listener notifyListener = new SynchronizeListener();
    static Emitter.Listener tokenListener = new NewTokenListener();
    static Emitter.Listener notificationListener = new NotificationListener();
    /**
     * Epoch milliseconds written by ReconnectListener and DisconnectListener; 0 until the first
     * such event.
     */
    static long lastReconnectTime = 0;
    static Emitter.Listener reconnectListener = new ReconnectListener();
    static Emitter.Listener connectListener = new ConnectListener();
    static long lastDisconnectTime = 0;
    static Emitter.Listener disconnectListener = new DisconnectListener();
    static Emitter.Listener connectErrorListener = new ConnectErrorListener();
    static Emitter.Listener connectTimeoutListener = new ConnectTimeoutListener();
    static String userId;
    /** 当前连接的 WebSocket 服务器地址 */
    static String webSocketUrl;
    /** 正在查询在线人数的服务器，及本次拿到的服务器列表（与在线人数一一对应） */
    static String host;
    static ArrayList<String> hosts = new ArrayList<>();
    private static SocketManager instance;

    static void subscribeByTokens(String src, String dst, String msg, long id, int type, int msgType, String data) {
        OcMessage message = new OcMessage();

        // Both tokens are resolved to uids through the same endpoint under the stored WebSocket
        // base url.
        Observable source = ApiClient.getSearchApi().getUidByToken(PrefsHelper.getInstance().getWebsocketUrl() + "/notice/get_uid_by_token?token=" + src);
        Observable part2 = ApiClient.getSearchApi().getUidByToken(PrefsHelper.getInstance().getWebsocketUrl() + "/notice/get_uid_by_token?token=" + dst);

        // zip waits for one result from each lookup and combines them in src, dst order with
        // PairKeyFunction, passing the result to MessageSubscriber with the message fields; an
        // error in either lookup ends the pair.
        Observable.zip(source, part2, new PairKeyFunction())
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new MessageSubscriber(message, msgType, id, type, src, msg, data));

    }

    /**
     * 初始化应用的Application上下文，连接websocket
     */
    public static void init(Context context) {
        appContext = context;
        instance = new SocketManager();
        // Clearing hosts first keeps hosts from an earlier init out of this run's server
        // selection.
        hosts.clear();
        connectSocket();
    }


    /**
     * 获取WebSocket服务器列表，连接WebSocket
     */
    private static void connectSocket() {
        // buffer(2) groups consecutive emissions in pairs, e.g. four values arrive as two lists of
        // two and an odd last value arrives alone in a list of one; both subscription and
        // observation stay on the io scheduler, off the main thread.
        ApiClient.getSearchApi()
                .fetchString(serverListUrl)
                .flatMap(new ServerListParser())
                .flatMap(new HostToOnlineCount())
                .buffer(2)
                .map(new ServerPicker())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new WebSocketSubscriber());
    }

    /**
     * 同步token
     */
    public static void fetchTokens(String baseUrl) {
        ApiClient.getSearchApi()
                .fetchToken(baseUrl + "/notice/get_token")
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new TokenSyncCallback());
    }

    public static Socket getSocket() {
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
        // getRunningTasks(1) asks for at most the single front task; with no task information the
        // name stays empty and the check fails for any non-empty name.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            topActivity = runningTaskInfos.get(0).topActivity.getClassName();
            Log.e("Tag", "topActivity_" + topActivity);
        }

        return packageName.equals(topActivity);
    }

    /**
     * socket 建好后，从该服务器同步本用户的 token
     */
    static void initSocket(String url) {
        fetchTokens(url);
    }

    /**
     * init 之后才有实例；release 之后为 null
     */
    public static SocketManager getInstance() {
        return instance;
    }

    public boolean isConnected() {
        return socket != null && socket.connected();
    }

    public void disconnect() {
        if (socket != null) {
            // off() with no arguments removes every listener from the socket, so a later
            // connection needs them registered again.
            socket.disconnect();
            socket.off();
        }
    }

    public void release() {
        // release does not disconnect; call disconnect first if the connection should close, since
        // only the references are dropped here.
        socket = null;
        webSocketUrl = null;
        hosts.clear();
        tokenList.clear();
        instance = null;
    }
}
