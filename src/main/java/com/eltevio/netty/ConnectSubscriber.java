/*
 * Opens one connection attempt to the connector's host and port, creating the bootstrap on first
 * use. The resulting future is stored on both the connector and the service, and it is given the
 * connector's connectListener, which handles retries.
 */
package com.eltevio.netty;

import com.waychel.tools.log.Logger;
import com.eltevio.netty.service.NotificationService;

import rx.functions.Action0;

/**
 * 在IO线程上建立到推送服务器的连接
 */
class ConnectSubscriber implements Action0 {
    final NettyConnector connector;
    final NotificationService notificationService;

    ConnectSubscriber(NettyConnector connector, NotificationService notificationService) {
        this.connector = connector;
        this.notificationService = notificationService;
    }

    @Override
    public void call() {
        // Locking the connector keeps bootstrap creation and the channelFuture update from
        // interleaving between concurrent calls.
        synchronized (connector) {
            if (connector.bootstrap == null) {
                connector.initBootstrap(notificationService);
            }
            Logger.log("netty连接 " + connector.getHost() + ":" + connector.getPort());
            connector.channelFuture = connector.bootstrap.connect(connector.getHost(), connector.getPort());
            connector.channelFuture.addListener(connector.connectListener);
            notificationService.channelFuture = connector.channelFuture;
        }
    }
}
