/*
 * Picks a host from SocketManager.hosts by comparing the parsed online counts at list positions 0
 * and 1.
 */
package com.eltevio.xiaonei.ocmessage.socket;

import java.util.List;

import rx.functions.Func1;

/**
 * 比较两台服务器的在线人数，返回人数较少的服务器地址
 */
final class ServerPicker implements Func1 {
    @Override
    public Object call(final Object o) {
        List<String> mList = (List<String>) o;
        return pickServer(mList);
    }

    public String pickServer(List<String> mList) {
        // A tie or a single count chooses hosts[0], while counts "30" and "12" choose hosts[1].
        // Non-numeric strings make parseInt throw NumberFormatException.
        if (mList.size() > 1 && Integer.parseInt(mList.get(0)) > Integer.parseInt(mList.get(1))) {
            return SocketManager.hosts.get(1);
        } else {
            return SocketManager.hosts.get(0);
        }
    }
}
