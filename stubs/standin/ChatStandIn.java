package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;

/**
 * STAND-IN for the app's chat server (socket.io, which can't be had): a socket.io server on this machine, on
 * netty-socketio (EIO 3, the protocol of the app's socket.io-client 1.0.x). It speaks the events SocketManager and its
 * listeners use: the app "subscribe"s its tokens (answered with "subscribe", then "publish" {token, height} for each
 * token that has messages) and asks "synchronize" {token, begin_height, end_height} (answered with the blocks of that
 * token's chain); {@link #send} puts a message to a user on the user's "imid_" chain, "publish"es it to whoever
 * subscribed and sends the text as a "message" notice (the app turns it into a notification). A token made while its
 * owner is connected is announced with "new_token".
 *
 * The socket host serves plain HTTP too: /online_count, /notice/get_token and /notice/get_uid_by_token (the server
 * stand-in's handlers, registered here). Tables of the server stand-in: "tokens" {oc_id, token, type, uid, app_kind},
 * "im_blocks" {token, height, token_a, token_b, message, encrypt_key, ...}: a block's message is the URL-safe Base64
 * of {"msg","msg_type"}, which secretkey/im_decrypt hands back encrypted as the app's AesCipher reads it.
 */
public final class ChatStandIn {

    /** the uid whose messages the app lists as "@我" (OCMessageFragment / OCMessageDetailsActivity) */
    public static final String REPLY_NOTICE_UID = "1005";

    private static final String AES_KEY = "AES_KEY_PLACEHOLDER";
    private static final String AES_IV = "AES_IV_PLACEHOLDER";

    private final ServerStandIn server;
    private static final ObjectMapper JSON = new ObjectMapper();
    private SocketIOServer io;
    private int port;

    public ChatStandIn(ServerStandIn server) {
        this.server = server;
    }

    /** Starts on a free port of 127.0.0.1; the server stand-in's /dns answers its two names for this machine. */
    public ChatStandIn start() throws IOException {
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setBossThreads(1);
        config.setWorkerThreads(2);
        io = new SocketIOServer(config);
        io.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                pipeline.addBefore(AUTHORIZE_HANDLER, "standinHttp", new PlainHttp());
            }
        });
        io.addEventListener("subscribe", List.class, (client, tokens, ack) -> subscribe(client, tokens));
        io.addEventListener("synchronize", Map.class, (client, data, ack) -> synchronize(client, data));
        io.start();
        server.settings.put("socket_hosts", "127.0.0.1:" + port + ";localhost:" + port);
        server.chat = this;
        return this;
    }

    public void stop() {
        if (io != null) {
            io.stop();
        }
    }

    /** how many are connected (what /online_count answers) */
    public int online() {
        return io.getAllClients().size();
    }

    private void subscribe(SocketIOClient client, List<?> tokens) {
        for (Object token : tokens) {
            client.joinRoom(String.valueOf(token));
        }
        client.sendEvent("subscribe", tokens);
        for (Object token : tokens) {
            int height = chain(server, String.valueOf(token)).size();
            if (height > 0) {
                client.sendEvent("publish", publish(String.valueOf(token), height));
            }
        }
    }

    private void synchronize(SocketIOClient client, Map<?, ?> data) {
        String token = String.valueOf(data.get("token"));
        int begin = ((Number) data.get("begin_height")).intValue();
        int end = ((Number) data.get("end_height")).intValue();
        List<Object> list = new ArrayList<>();
        for (JsonObject block : chain(server, token)) {
            int height = block.get("height").getAsInt();
            if (height >= begin && height <= end) {
                list.add(map(block));
            }
        }
        if (list.size() == end - begin + 1) {
            Map<String, Object> reply = new java.util.LinkedHashMap<>();
            reply.put("token", token);
            reply.put("begin_height", begin);
            reply.put("end_height", end);
            reply.put("list", list);
            client.sendEvent("synchronize", reply);
        }
    }

    /** a stored row as the socket.io encoder (Jackson) sends it: numbers stay whole */
    private static Map<?, ?> map(JsonObject row) {
        try {
            return JSON.readValue(row.toString(), Map.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> publish(String token, int height) {
        Map<String, Object> publish = new java.util.LinkedHashMap<>();
        publish.put("token", token);
        publish.put("height", height);
        return publish;
    }

    /**
     * A message to toUid from fromUid (community accounts; {@link #REPLY_NOTICE_UID} sends the "@我" notices): a block
     * on toUid's message chain, "publish" to the chain's subscribers, and the text as a "message" notice.
     */
    public void send(String toUid, String fromUid, String msg, String msgType) {
        String tokenA = imToken(toUid);
        String tokenB = imToken(fromUid);
        JsonObject content = new JsonObject();
        content.addProperty("msg", msg);
        content.addProperty("msg_type", msgType);
        JsonObject block = new JsonObject();
        long now = System.currentTimeMillis();
        int height;
        synchronized (server.table("im_blocks")) {
            height = chain(server, tokenA).size() + 1;
            block.addProperty("token", tokenA);
            block.addProperty("height", height);
            block.addProperty("tx_id", UUID.randomUUID().toString().replace("-", ""));
            block.addProperty("operate", "message");
            block.addProperty("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(now)));
            block.addProperty("create_time_i", now);
            block.addProperty("token_a", tokenA);
            block.addProperty("token_b", tokenB);
            block.addProperty("tx_height", height);
            block.addProperty("code", 0);
            block.addProperty("message", Base64.getUrlEncoder().encodeToString(content.toString().getBytes(StandardCharsets.UTF_8)));
            block.addProperty("encrypt_key", server.newId());
            block.addProperty("signature", "");
            block.addProperty("public_key", "");
            server.table("im_blocks").add(block);
        }
        io.getRoomOperations(tokenA).sendEvent("publish", publish(tokenA, height));
        for (SocketIOClient client : io.getAllClients()) {
            if (toUid.equals(client.getHandshakeData().getSingleUrlParam("uid"))) {
                client.sendEvent("message", msg);
            }
        }
    }

    /** The "imid_" token of a community account, made (and announced to its connections) on first use. */
    String imToken(String uid) {
        JsonObject member = server.find("app_members", "uid", uid);
        JsonObject row;
        synchronized (server.table("tokens")) {
            row = token(server, uid);
            if (row != null) {
                return PlatformApi.str(row, "token");
            }
            row = newToken(server, uid, PlatformApi.str(member, "app_kind"), PlatformApi.str(member, "oc_id"));
        }
        for (SocketIOClient client : io.getAllClients()) {
            if (uid.equals(client.getHandshakeData().getSingleUrlParam("uid"))) {
                client.joinRoom(PlatformApi.str(row, "token"));
                client.sendEvent("new_token", map(row));
            }
        }
        return PlatformApi.str(row, "token");
    }

    static JsonObject token(ServerStandIn s, String uid) {
        synchronized (s.table("tokens")) {
            for (JsonObject t : s.table("tokens")) {
                if (PlatformApi.str(t, "uid").equals(uid) && PlatformApi.str(t, "token").startsWith("imid_")) {
                    return t;
                }
            }
        }
        return null;
    }

    static JsonObject newToken(ServerStandIn s, String uid, String appKind, String ocId) {
        JsonObject row = new JsonObject();
        row.addProperty("oc_id", ocId);
        row.addProperty("token", "imid_" + uid + "_" + s.newId());
        row.addProperty("type", 2);
        row.addProperty("uid", uid);
        row.addProperty("app_kind", appKind);
        s.table("tokens").add(row);
        return row;
    }

    /** the blocks of a token's chain, lowest first */
    static List<JsonObject> chain(ServerStandIn s, String token) {
        List<JsonObject> blocks = new ArrayList<>();
        synchronized (s.table("im_blocks")) {
            for (JsonObject b : s.table("im_blocks")) {
                if (PlatformApi.str(b, "token").equals(token)) {
                    blocks.add(b);
                }
            }
        }
        blocks.sort((a, b) -> a.get("height").getAsInt() - b.get("height").getAsInt());
        return blocks;
    }

    /** The HTTP endpoints of the socket host (and secretkey/im_decrypt of the app's server). */
    static void register(ServerStandIn server) {
        server.on("/online_count", (req, s) -> String.valueOf(s.chat == null ? 0 : s.chat.online()));
        // the platform user's tokens: one "imid_" token per community account of the user
        server.on("/notice/get_token", (req, s) -> {
            JsonObject user = PlatformApi.ocUser(req, s);
            if (user == null) {
                return ServerStandIn.fail("请先登录");
            }
            String ocId = PlatformApi.str(user, "oc_id");
            JsonArray list = new JsonArray();
            synchronized (s.table("tokens")) {
                for (JsonObject m : new ArrayList<>(s.table("app_members"))) {
                    if (PlatformApi.str(m, "oc_id").equals(ocId) && token(s, PlatformApi.str(m, "uid")) == null) {
                        newToken(s, PlatformApi.str(m, "uid"), PlatformApi.str(m, "app_kind"), ocId);
                    }
                }
                for (JsonObject t : s.table("tokens")) {
                    if (PlatformApi.str(t, "oc_id").equals(ocId)) {
                        list.add(t);
                    }
                }
            }
            JsonObject o = ServerStandIn.ok();
            o.add("list", list);
            return o;
        });
        server.on("/notice/get_uid_by_token", (req, s) -> {
            JsonObject t = s.find("tokens", "token", req.get("token", ""));
            if (t == null) {
                return ServerStandIn.fail("token不存在");
            }
            JsonObject o = ServerStandIn.ok();
            o.addProperty("app_kind", PlatformApi.str(t, "app_kind"));
            o.addProperty("uid", PlatformApi.str(t, "uid"));
            return o;
        });
        // a block's message, for its receiver (token = token_a) and key: {"msg","msg_type"} as the app's AesCipher reads it
        server.on("secretkey/im_decrypt", (req, s) -> {
            JsonObject found = null;
            synchronized (s.table("im_blocks")) {
                for (JsonObject b : s.table("im_blocks")) {
                    if (PlatformApi.str(b, "token_a").equals(req.get("token", ""))
                            && PlatformApi.str(b, "encrypt_key").equals(req.get("encrypt_key", ""))
                            && PlatformApi.str(b, "message").equals(req.get("message", ""))) {
                        found = b;
                    }
                }
            }
            if (found == null) {
                return ServerStandIn.fail("消息不存在");
            }
            JsonObject o = ServerStandIn.ok();
            o.addProperty("data", encrypt(new String(Base64.getUrlDecoder().decode(PlatformApi.str(found, "message")), StandardCharsets.UTF_8)));
            return o;
        });
    }

    /** as the app's AesCipher.encrypt: hex of AES/CBC/PKCS5, key and IV the MD5 of the app's strings */
    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(AES_KEY.getBytes()), "AES"),
                    new IvParameterSpec(MessageDigest.getInstance("MD5").digest(AES_IV.getBytes())));
            return ByteBufUtil.hexDump(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Requests to the socket host outside /socket.io/ go to the server stand-in's handlers. */
    private final class PlainHttp extends ChannelInboundHandlerAdapter {
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) {
            if (!(msg instanceof FullHttpRequest) || ((FullHttpRequest) msg).uri().startsWith("/socket.io/")) {
                ctx.fireChannelRead(msg);
                return;
            }
            FullHttpRequest req = (FullHttpRequest) msg;
            ServerStandIn.Raw reply;
            try {
                java.net.URI uri = java.net.URI.create(req.uri());
                reply = server.respond(ServerStandIn.request(req.method().name(), req.headers().get(HttpHeaderNames.HOST),
                        uri.getRawPath(), uri.getRawQuery(), req.headers().get(HttpHeaderNames.CONTENT_TYPE),
                        ByteBufUtil.getBytes(req.content()), ((java.net.InetSocketAddress) ctx.channel().remoteAddress()).getAddress().getHostAddress()));
            } finally {
                req.release();
            }
            FullHttpResponse res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.valueOf(reply.status),
                    Unpooled.wrappedBuffer(reply.body));
            res.headers().set(HttpHeaderNames.CONTENT_TYPE, reply.type);
            reply.headers.forEach(res.headers()::set);
            res.headers().set(HttpHeaderNames.CONTENT_LENGTH, reply.body.length);
            res.headers().set(HttpHeaderNames.CONNECTION, "close");
            ctx.writeAndFlush(res).addListener(ChannelFutureListener.CLOSE);
        }
    }
}
