package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

/**
 * STAND-IN for the app's push server (which can't be had): a netty TCP server on this machine speaking the line
 * protocol of the app's NettyConnector / NettyChannelHandler: one JSON object per line; the app sends
 * {"type":"login","uid","app_kind"} and {"type":"register","kind_id"}, the server sends {"type":"notify","title","msg"
 * [,"kind_id"]}. It pushes what the server stand-in queues for a user ({@link #queue}, table "pushes"
 * {uid, title, msg, kind_id}): at once when the user is connected, else when the user logs in. The group chats a
 * user registers are kept in "push_channels" {uid, kind_id}.
 * Its address is the server stand-in's settings "push_host" / "push_port".
 */
public final class PushStandIn {

    private final ServerStandIn server;
    private final Map<String, Channel> users = new ConcurrentHashMap<>();
    private EventLoopGroup group;
    private Channel listening;

    public PushStandIn(ServerStandIn server) {
        this.server = server;
    }

    /** Starts on a free port of 127.0.0.1. */
    public PushStandIn start() throws InterruptedException {
        group = new NioEventLoopGroup(1);
        listening = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel channel) {
                        channel.pipeline()
                                .addLast(new LineBasedFrameDecoder(64 * 1024))
                                .addLast(new StringDecoder(StandardCharsets.UTF_8))
                                .addLast(new StringEncoder(StandardCharsets.UTF_8))
                                .addLast(new Lines());
                    }
                })
                .bind("127.0.0.1", 0).sync().channel();
        server.settings.put("push_host", "127.0.0.1");
        server.settings.put("push_port", String.valueOf(((InetSocketAddress) listening.localAddress()).getPort()));
        server.push = this;
        return this;
    }

    public void stop() {
        if (listening != null) {
            listening.close();
            group.shutdownGracefully();
        }
    }

    /** Queues a notice for uid (kindId: the group chat it comes from, or null) and pushes it if uid is connected. */
    public static void queue(ServerStandIn s, String uid, String title, String msg, String kindId) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("title", title);
        row.addProperty("msg", msg);
        if (kindId != null) {
            row.addProperty("kind_id", kindId);
        }
        s.table("pushes").add(row);
        if (s.push != null) {
            s.push.flush(uid);
        }
    }

    /** Sends uid's queued notices over its connection and forgets them. */
    void flush(String uid) {
        Channel channel = users.get(uid);
        if (channel == null || !channel.isActive()) {
            return;
        }
        List<JsonObject> due = new ArrayList<>();
        synchronized (server.table("pushes")) {
            server.table("pushes").removeIf(row -> PlatformApi.str(row, "uid").equals(uid) && due.add(row));
        }
        for (JsonObject row : due) {
            JsonObject notify = row.deepCopy();
            notify.remove("uid");
            notify.addProperty("type", "notify");
            channel.writeAndFlush(notify + "\n");
        }
    }

    private final class Lines extends SimpleChannelInboundHandler<String> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, String line) {
            JsonObject message;
            try {
                message = JsonParser.parseString(line).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            String type = PlatformApi.str(message, "type");
            if ("login".equals(type)) {
                String uid = PlatformApi.str(message, "uid");
                users.put(uid, ctx.channel());
                ctx.channel().closeFuture().addListener(f -> users.remove(uid, ctx.channel()));
                flush(uid);
            } else if ("register".equals(type)) {
                // the group chats a user wants pushes of: {uid, kind_id}
                JsonObject row = new JsonObject();
                row.addProperty("uid", users.entrySet().stream().filter(e -> e.getValue() == ctx.channel())
                        .map(Map.Entry::getKey).findFirst().orElse(""));
                row.addProperty("kind_id", PlatformApi.str(message, "kind_id"));
                synchronized (server.table("push_channels")) {
                    if (!server.table("push_channels").contains(row)) {
                        server.table("push_channels").add(row);
                    }
                }
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }
}
