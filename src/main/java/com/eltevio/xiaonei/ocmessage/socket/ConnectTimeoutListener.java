/*
 * Socket event listener that only logs a connect timeout and ignores the event's arguments.
 */
package com.eltevio.xiaonei.ocmessage.socket;

import android.util.Log;

import io.socket.emitter.Emitter;

final class ConnectTimeoutListener implements Emitter.Listener {


    @Override
    public void call(Object... args) {
        Log.e("Tag", "onConnectTimeOut");
    }
}
