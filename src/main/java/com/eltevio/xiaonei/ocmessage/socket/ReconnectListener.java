/*
 * Logs each reconnect and its delay since the last recorded disconnect, e.g. a disconnect at
 * 1,000,000 ms and a reconnect at 1,003,500 ms logs 3500.
 */
package com.eltevio.xiaonei.ocmessage.socket;

import android.util.Log;

import io.socket.emitter.Emitter;

final class ReconnectListener implements Emitter.Listener {


    @Override
    public void call(Object... args) {
        Log.e("Tag", "reconnect");
        SocketManager.lastReconnectTime = System.currentTimeMillis();
        Log.e("Tag", "reconnect_" + SocketManager.lastReconnectTime);
        Log.e("Tag", "reconnectionDelay" + (SocketManager.lastReconnectTime - SocketManager.lastDisconnectTime));
    }
}
