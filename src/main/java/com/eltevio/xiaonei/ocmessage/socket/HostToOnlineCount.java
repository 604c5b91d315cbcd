/*
 * Maps a bare host name to an Observable of the body fetched from its /online_count endpoint.
 */
package com.eltevio.xiaonei.ocmessage.socket;

import com.eltevio.api.ApiClient;

import rx.Observable;
import rx.functions.Func1;

final class HostToOnlineCount implements Func1 {
    @Override
    public Object call(Object o) {
        String host = (String) o;
        return fetchOnlineCount(host);
    }

    public Observable<String> fetchOnlineCount(String host) {
        SocketManager.host = "http://" + host;
        // The order of these calls sets each host's index in hosts, which must match the count
        // positions that ServerPicker reads.
        SocketManager.hosts.add(SocketManager.host);
        return ApiClient.getSearchApi().fetchString(SocketManager.host + "/online_count");
    }
}
