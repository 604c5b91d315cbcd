/*
 * Turns the semicolon-separated server list body into an Observable of host strings, e.g. "a;b;"
 * emits "a" and "b" because split drops trailing empty parts; a null body throws
 * NullPointerException.
 */
package com.eltevio.xiaonei.ocmessage.socket;

import rx.Observable;

final class ServerListParser implements rx.functions.Func1 {
    @Override
    public Object call(Object o) {
        return parseServers((String) o);
    }

    public Observable<String> parseServers(String body) {
        if (body == null) {
            throw new NullPointerException("WebSocket列表结果为空！");
        }
        return Observable.from(body.split(";"));
    }
}
