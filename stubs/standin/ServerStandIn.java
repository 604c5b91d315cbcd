package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for the app's server (which can't be had): a small in-memory HTTP server on this machine, on the JDK's
 * com.sun.net.httpserver. It keeps what the app sends (accounts, communities, posts, ...) in tables and answers the
 * app's reads from them, in the JSON the app's entity classes parse ({"ret":true,"msg":"",...} at top level).
 *
 * The app's requests are "gamecommunity?action=module/name&...": a handler is registered per action (or per path
 * for the few requests without one). The app reaches this server only through settings: its base-URL preference,
 * and the JVM's http.proxyHost/http.proxyPort for host names fixed in its code (see {@link #proxyAllHttp()}).
 * Beside it run the chat stand-in ({@link ChatStandIn}, socket.io) and the push stand-in ({@link PushStandIn}); their
 * addresses are this server's own settings ({@link #settings}), which its answers and the app's settings are made from.
 */
public class ServerStandIn {

    /** One request as the handlers see it. */
    public static class Request {
        public String method;
        public String host;
        public String path;
        public String action;
        /** the caller's address */
        public String remote;
        /** the raw query string (a parameter sent more than once keeps only its last value in params) */
        public String query;
        /** query, form and decoded "data" parameters together */
        public final Map<String, String> params = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int getInt(String name, int def) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    /** A reply sent as it is (status, bytes, content type): files, pages, errors. */
    public static class Raw {
        public final int status;
        public final byte[] body;
        public final String type;
        /** more response headers (Content-Disposition of a file, ...) */
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Raw(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    public interface Handler {
        /** @return the reply: a JsonElement, or any object Gson writes as the app expects; byte[]: sent as they are
         *  (an image); null: 404, nothing here under that name */
        Object handle(Request request, ServerStandIn server);
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final Gson gson = new Gson();
    /** this server's own settings: where the chat and push stand-ins are ("socket_hosts", "push_host", "push_port") */
    public final Map<String, String> settings = new ConcurrentHashMap<>();
    /** the running chat and push stand-ins (null until started) */
    public volatile ChatStandIn chat;
    public volatile PushStandIn push;
    private HttpServer server;
    private long nextId = 1000;

    public ServerStandIn() {
        BrowseApi.register(this);
        ChannelsApi.register(this);
        ChatStandIn.register(this);
        ManageApi.register(this);
        MessagesApi.register(this);
        PayApi.register(this);
        PeopleApi.register(this);
        PlatformApi.register(this);
        PostsApi.register(this);
        PublishApi.register(this);
    }

    /** Starts on 127.0.0.1 at the given port (0: any free port). */
    public ServerStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        if (chat != null) {
            chat.stop();
        }
        if (push != null) {
            push.stop();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's base-URL preference is set to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Sends the app's plain-HTTP requests to fixed host names through this server (JVM proxy settings). */
    public void proxyAllHttp() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    /** Registers the handler of an action ("module/name") or of a path ("/dns"). */
    public void on(String actionOrPath, Handler handler) {
        handlers.put(actionOrPath, handler);
    }

    /** Forgets everything stored and every request seen. */
    public void clear() {
        tables.clear();
        requests.clear();
    }

    public List<Request> requests() {
        return requests;
    }

    /** A table of stored records, created on first use. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    public JsonObject find(String table, String field, String value) {
        synchronized (table(table)) {
            for (JsonObject row : table(table)) {
                if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                    return row;
                }
            }
        }
        return null;
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("ret", true);
        o.addProperty("msg", "");
        return o;
    }

    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", false);
        o.addProperty("msg", msg);
        return o;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Raw reply;
        try {
            URI uri = exchange.getRequestURI();
            Request request = request(exchange.getRequestMethod(),
                    uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host"), uri.getRawPath(),
                    uri.getRawQuery(), exchange.getRequestHeaders().getFirst("Content-Type"),
                    readAll(exchange.getRequestBody()), exchange.getRemoteAddress().getAddress().getHostAddress());
            reply = respond(request);
        } catch (RuntimeException e) {
            reply = json(500, fail(String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        reply.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** A request as the handlers see it, from its parts as they came over HTTP. */
    public static Request request(String method, String host, String rawPath, String rawQuery, String contentType,
                                  byte[] body, String remote) {
        Request request = new Request();
        request.method = method;
        request.host = host != null ? host.replaceFirst(":\\d+$", "") : null;
        request.path = rawPath;
        request.remote = remote;
        request.query = rawQuery;
        parseQuery(rawQuery, request.params);
        request.body = body;
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(request.body, StandardCharsets.UTF_8), request.params);
        }
        decodeData(request);
        request.action = request.params.get("action");
        return request;
    }

    /** Answers a request with the handler of its action (or path): also what the chat stand-in's HTTP side serves. */
    public Raw respond(Request request) {
        requests.add(request);
        Handler handler = request.action != null ? handlers.get(request.action) : handlers.get(request.path);
        try {
            Object reply = handler != null ? handler.handle(request, this) : fail("unknown action " + request.action);
            if (reply instanceof Raw) {
                return (Raw) reply;
            }
            if (reply instanceof byte[]) {
                byte[] bytes = (byte[]) reply;
                String image = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
                return new Raw(200, bytes, image != null ? image : "application/octet-stream");
            }
            return reply == null ? json(404, fail("not found")) : json(handler != null ? 200 : 404, reply);
        } catch (RuntimeException | IOException e) {
            return json(500, fail(String.valueOf(e)));
        }
    }

    private Raw json(int status, Object reply) {
        String json = reply instanceof String ? (String) reply : gson.toJson(reply);
        return new Raw(status, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** The "data" parameter carries the caller's JSON as SMSCodeJni encodes it (URL-safe Base64 of UTF-8). */
    private static void decodeData(Request request) {
        String data = request.params.get("data");
        if (data == null) {
            return;
        }
        try {
            String json = new String(Base64.getUrlDecoder().decode(data.trim()), StandardCharsets.UTF_8);
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    request.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } catch (RuntimeException e) {
            // not encoded by SMSCodeJni: kept as it came
        }
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
