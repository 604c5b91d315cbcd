/*
 * Logs the first argument of each subscribe reply; an event with no arguments throws
 * ArrayIndexOutOfBoundsException.
 */
package com.eltevio.xiaonei.ocmessage.socket;

import com.waychel.tools.log.Logger;

import io.socket.emitter.Emitter;

final class SubscribeLogListener implements Emitter.Listener {


    @Override
    public void call(Object... args) {
        Logger.debug("onSubscribe==" + args[0]);
    }
}
