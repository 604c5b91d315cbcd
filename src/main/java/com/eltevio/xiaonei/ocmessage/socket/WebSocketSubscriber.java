/*
 * Opens the Socket.IO connection for a URL delivered by an Rx stream. It saves the URL in
 * SocketManager and in preferences, then builds connection options with reconnection settings and
 * session query parameters. It stores the new socket in SocketManager's shared field, registers
 * SocketManager's listeners for connection and data events, and connects.
 */
package com.eltevio.xiaonei.ocmessage.socket;

import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.log.Logger;

import io.socket.client.IO;

import java.net.URISyntaxException;

import rx.Subscriber;

final class WebSocketSubscriber extends Subscriber {
    @Override
    public void onNext(Object o) {
        String url = (String) o;
        connect(url);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.log("onError==" + e.getMessage());
    }

    public void connect(String url) {
        Logger.log("onNext==" + url);
        // Saved before the socket is built, so the URL is kept even if creating the socket fails.
        SocketManager.webSocketUrl = url;
        PrefsHelper.getInstance().setWebsocketUrl(url);
        try {
            IO.Options options = new IO.Options();
            // Waits between reconnection attempts start at 10 seconds and are capped at 20
            // seconds, and the 0.9 randomization factor varies each wait.
            options.randomizationFactor = 0.9;
            options.reconnectionDelay = 10000l;
            options.reconnectionDelayMax = 20000l;
            options.reconnection = true;
            // The query string sent with the connection carries either the oc_id and oc_s_id pair
            // or the uid and s_id pair, both read from PrefsHelper.
            if ("gamecommunity".equals("open") || "gamecommunity".equals("xiaoqiao")) {
                options.query = "oc_id=" + PrefsHelper.getInstance().getOcId() + "&oc_s_id=" + PrefsHelper.getInstance().getOcSId();
            } else {
                options.query = "uid=" + PrefsHelper.getInstance().getSUdid() + "&s_id=" + PrefsHelper.getInstance().getSId();
            }

            Logger.log("mWebSocketUrl==" + SocketManager.webSocketUrl);
            // Replaces SocketManager's shared socket. The listeners below are attached to this new
            // instance, not to any earlier one.
            SocketManager.socket = IO.socket(url, options);
            SocketManager.initSocket(SocketManager.webSocketUrl);
            // Every handler is registered before connect is called, so events that arrive once the
            // connection opens find their listeners already attached.
            SocketManager.socket.on("reconnect", SocketManager.reconnectListener);
            SocketManager.socket.on("connect", SocketManager.connectListener);
            SocketManager.socket.on("disconnect", SocketManager.disconnectListener);
            SocketManager.socket.on("connect_error", SocketManager.connectErrorListener);
            SocketManager.socket.on("connect_timeout", SocketManager.connectTimeoutListener);
            SocketManager.socket.on("message", SocketManager.notificationListener);
            SocketManager.socket.on("subscribe", SocketManager.subscribeListener);
            SocketManager.socket.on("publish", SocketManager.statusListener);
            SocketManager.socket.on("synchronize", SocketManager.notifyListener);
            SocketManager.socket.on("new_token", SocketManager.tokenListener);
            SocketManager.socket.connect();
        } catch (URISyntaxException e) {
            // A URL that cannot be parsed leaves the shared socket unchanged and no connection is
            // tried. The URL saved above is kept.
            e.printStackTrace();
        }
    }
}
