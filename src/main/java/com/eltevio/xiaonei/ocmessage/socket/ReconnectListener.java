package com.eltevio.xiaonei.ocmessage.socket;

import android.util.Log;

import io.a.c.a_2.a_3;

final class ReconnectListener implements a_3 {


    @Override
    public void a(Object... args) {
        Log.e("Tag", "reconnect");
        SocketManager.lastReconnectTime = System.currentTimeMillis();
        Log.e("Tag", "reconnect_" + SocketManager.lastReconnectTime);
        Log.e("Tag", "reconnectionDelay" + (SocketManager.lastReconnectTime - SocketManager.lastDisconnectTime));
    }
}
