/*
 * Records the time of each disconnect in SocketManager.lastDisconnectTime so ReconnectListener can
 * log how long the connection was down.
 */
package com.eltevio.xiaonei.ocmessage.socket;

import android.util.Log;

import io.socket.emitter.Emitter;

final class DisconnectListener implements Emitter.Listener {


    @Override
    public void call(Object... args) {
        Log.e("Tag", "onDisconnect");
        SocketManager.lastDisconnectTime = System.currentTimeMillis();
        Log.e("TAG", "onDisconnect_" + SocketManager.lastDisconnectTime);
    }
}
