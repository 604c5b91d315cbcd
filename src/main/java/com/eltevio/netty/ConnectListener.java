/*
 * Reacts to the outcome of each connection attempt: success is only logged, while a failure
 * schedules another connect on the failed channel's event loop after RECONNECT_DELAY seconds, as
 * long as the notification service is still running.
 */
package com.eltevio.netty;

import com.waychel.tools.log.Logger;
import com.eltevio.netty.service.NotificationService;

import java.util.concurrent.TimeUnit;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

/**
 * 连接结果: 失败时隔一段时间重连(服务仍在运行时)
 */
class ConnectListener implements ChannelFutureListener {
    /** 重连间隔(秒) */
    static final int RECONNECT_DELAY = 10;

    final NettyConnector connector;
    final NotificationService notificationService;

    ConnectListener(NettyConnector connector, NotificationService notificationService) {
        this.connector = connector;
        this.notificationService = notificationService;
    }

    @Override
    public void operationComplete(ChannelFuture future) {
        if (future.isSuccess()) {
            Logger.log("netty连接成功");
            return;
        }
        Logger.log("netty连接失败: " + future.cause());
        // Checked when the failure arrives, so a service that has already been destroyed gets no
        // retry.
        if (notificationService.isRunning()) {
            future.channel().eventLoop().schedule(new Runnable() {
                @Override
                public void run() {
                    connector.connect(notificationService);
                }
            }, RECONNECT_DELAY, TimeUnit.SECONDS);
        }
    }
}
