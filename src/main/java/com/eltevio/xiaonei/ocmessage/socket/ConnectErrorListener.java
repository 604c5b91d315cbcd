/*
 * Socket event listener that only logs a connect error, ignoring every argument the event carries.
 */
package com.eltevio.xiaonei.ocmessage.socket;

import android.util.Log;

import io.socket.emitter.Emitter;

final class ConnectErrorListener implements Emitter.Listener {


    @Override
    public void call(Object... args) {
        Log.e("Tag", "onConnectError");
    }
}
