/*
 * Sets up each push connection's pipeline so that traffic is newline-delimited UTF-8 text, and
 * handles its events. On connect it sends the login line and then one register line per known
 * channel. Each received line is parsed as a JSON object and passed to
 * NotificationService.onPushMessage, and a disconnect is reported to onDisconnected.
 */
package com.eltevio.netty.handler;

import com.eltevio.netty.service.NotificationService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.waychel.tools.log.Logger;

import java.nio.charset.StandardCharsets;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

/**
 * 推送连接的业务: 按行收发JSON. 连上后发送登录消息, 收到的通知交给 NotificationService
 */
public class NettyChannelHandler extends ChannelInitializer<SocketChannel> {
    /** 一行消息的最大长度 */
    static final int MAX_LINE = 64 * 1024;

    final NotificationService notificationService;

    public NettyChannelHandler(NotificationService notificationService) {
        this.notificationService = notificationService;
    }

    @Override
    protected void initChannel(SocketChannel channel) {
        // Order matters: inbound bytes are split into lines, with the delimiter removed, before
        // being decoded to String; outbound strings pass only through the encoder, so every write
        // must add its own newline.
        channel.pipeline()
                .addLast(new LineBasedFrameDecoder(MAX_LINE))
                .addLast(new StringDecoder(StandardCharsets.UTF_8))
                .addLast(new StringEncoder(StandardCharsets.UTF_8))
                .addLast(new MessageHandler());
    }

    class MessageHandler extends SimpleChannelInboundHandler<String> {

        @Override
        public void channelActive(ChannelHandlerContext ctx) {
            // Login goes first, then every stored channel registration, so registrations are sent
            // again after each reconnect.
            ctx.writeAndFlush(notificationService.loginMessage() + "\n");
            for (String message : notificationService.pendingMessages()) {
                ctx.writeAndFlush(message + "\n");
            }
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, String line) {
            JsonObject message;
            try {
                message = JsonParser.parseString(line).getAsJsonObject();
            } catch (RuntimeException e) {
                Logger.log("netty收到无法解析的消息: " + line);
                return;
            }
            notificationService.onPushMessage(message);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            Logger.log("netty连接断开");
            notificationService.onDisconnected();
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            Logger.log("netty连接出错: " + cause);
            // Closing leads to channelInactive, so errors such as an over-long line end in the
            // service's reconnect path.
            ctx.close();
        }
    }
}
