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
        SocketManager.webSocketUrl = url;
        PrefsHelper.getInstance().setWebsocketUrl(url);
        try {
            IO.Options options = new IO.Options();
            options.g = 0.9;
            options.e = 10000l;
            options.f = 20000l;
            options.a = true;
            if ("gamecommunity".equals("open") || "gamecommunity".equals("xiaoqiao")) {
                options.m = "oc_id=" + PrefsHelper.getInstance().getOcId() + "&oc_s_id=" + PrefsHelper.getInstance().getOcSId();
            } else {
                options.m = "uid=" + PrefsHelper.getInstance().getSUdid() + "&s_id=" + PrefsHelper.getInstance().getSId();
            }

            Logger.log("mWebSocketUrl==" + SocketManager.webSocketUrl);
            SocketManager.socket = IO.socket(url, options);
            SocketManager.initSocket(SocketManager.webSocketUrl);
            SocketManager.socket.a("reconnect", SocketManager.reconnectListener);
            SocketManager.socket.a("connect", SocketManager.connectListener);
            SocketManager.socket.a("disconnect", SocketManager.disconnectListener);
            SocketManager.socket.a("connect_error", SocketManager.connectErrorListener);
            SocketManager.socket.a("connect_timeout", SocketManager.connectTimeoutListener);
            SocketManager.socket.a("message", SocketManager.messageListener);
            SocketManager.socket.a("subscribe", SocketManager.subscribeListener);
            SocketManager.socket.a("publish", SocketManager.publishListener);
            SocketManager.socket.a("synchronize", SocketManager.synchronizeListener);
            SocketManager.socket.a("new_token", SocketManager.newTokenListener);
            SocketManager.socket.b();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
}
