/*
 * Holds one shared Netty TCP client setup and starts connections to a server. initBootstrap must
 * run before a connect attempt: it builds the event loop group, a bootstrap with no-delay and
 * keep-alive, the handler and a connect listener, all bound to the given notification service.
 * connect checks the service's channel and the network, then hands a ConnectSubscriber to the IO
 * scheduler.
 */
package com.eltevio.netty;

import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.util.NetworkUtils;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.netty.handler.NettyChannelHandler;
import com.eltevio.netty.service.NotificationService;
import com.waychel.tools.log.Logger;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

/**
 *
 * bootstrap连接启动
 */
public class NettyConnector {
    private static final NettyConnector instance = new NettyConnector();
    Bootstrap bootstrap;
    EventLoopGroup eventLoopGroup;
    ChannelFuture channelFuture = null;//通道Future
    ChannelFutureListener connectListener;


    private NettyConnector() {
    }

    public static NettyConnector getInstance() {
        return instance;//返回返回连接的类
    }

    /**
     * Each call creates a new event loop group and bootstrap and replaces the stored ones.
     */
    final void initBootstrap(NotificationService notificationService) {
        eventLoopGroup = new NioEventLoopGroup();
        bootstrap = new Bootstrap();

        //初始化bootstrap
        bootstrap.group(eventLoopGroup).channel(NioSocketChannel.class);
        bootstrap.option(ChannelOption.TCP_NODELAY, true);
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true);

        //每条连接的业务
        bootstrap.handler(new NettyChannelHandler(notificationService));
        connectListener = new ConnectListener(this, notificationService);

    }


    /**
     * 连接到服务器
     *
     * @param notificationService 通知服务
     */

    public synchronized void connect(final NotificationService notificationService) {
        Logger.log("netty====================连接");
        // A connect is needed when there is no future, no channel, or the channel is inactive.
        if (notificationService.channelFuture == null || notificationService.channelFuture.channel() == null || !notificationService.channelFuture.channel().isActive()) {
            if (!NetworkUtils.isNetworkAvailable()) {
                Logger.log("网络状态不可用，不启动netty");
                return;
            }

            // The connect work is handed to SchedulerTransformers.runOnIo rather than done here.
            SchedulerTransformers.runOnIo(new ConnectSubscriber(this, notificationService));
        } else {
            Logger.log("netty已经连接上了，不需要链接");
        }
    }

    final String getHost() {
        String ip = PrefsHelper.getInstance().getAndroidHost();
        // A missing saved host falls back to the fixed address.
        if (ip == null) {
            ip = "203.0.113.10";
        }
        return ip;
    }

    final int getPort() {
        int port = PrefsHelper.getInstance().getAndroidPost();
        // Zero or negative stored ports fall back to 7397.
        if (port <= 0) {
            port = 7397;
        }
        return port;
    }

}
