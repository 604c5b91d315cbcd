package com.eltevio.xiaonei.ocmessage.socket;

import rx.h_2;

final class ServerListParser implements rx.c.e {
    @Override
    public Object call(Object o) {
        return parseServers((String) o);
    }

    public h_2<String> parseServers(String body) {
        if (body == null) {
            throw new NullPointerException("WebSocket列表结果为空！");
        }
        return h_2.a(body.split(";"));
    }
}
