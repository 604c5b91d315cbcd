package com.eltevio.xiaonei.ocmessage.socket;

import com.waychel.tools.log.Logger;

import io.a.c.a_2.a_3;

final class SubscribeLogListener implements a_3 {


    @Override
    public void a(Object... args) {
        Logger.debug("onSubscribe==" + args[0]);
    }
}
