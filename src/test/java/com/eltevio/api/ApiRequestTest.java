package com.eltevio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.eltevio.dgc.entity.content.DownloadFileInfoResult;
import com.eltevio.jni.SMSCodeJni;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 调用方的请求经接口到达本地服务：路径（含 action）和参数都是调用方给的值
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    /**
     * Written by the server's handler during each request and read by the test once the blocking
     * call has returned.
     */
    private HttpServer server;
    private Retrofit retrofit;
    private String method;
    private String path;
    private Map<String, String> params;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port on loopback.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            // A fresh map per request, so a test sees only its last request's parameters.
            params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery());
            // Query and form body go into one map. The body is read second, so it wins on a
            // repeated name.
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            // One reply for every call; ret true is what the tests check with isRet().
            byte[] reply = "{\"ret\":true,\"msg\":\"\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is the byte count of the UTF-8 reply, not its character count.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // 与 RetrofitClient 相同的转换器和适配器，地址指向本地服务
        retrofit = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Every pair must contain '='. Without one, eq is -1 and substring throws. URLDecoder also
     * turns '+' into a space.
     */
    private void parse(String encoded) throws java.io.UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads until -1, the end of the body.
        while ((n = in.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    /** 导航栏目的帖子（RecommendChildFragment2 等）：GET，action 和 @Query 参数 */
    @Test
    public void getCarriesActionAndQueryValues() {
        PostsCollectionApi result = retrofit.create(ForumApi.class)
                .getFilteredKindSquarePosts("selnotia_gamecommunity", true, "yes", "yes", "navigation", 2, 1, "hot", 24, 12)
                .toBlocking().single();

        assertTrue(result.isRet());
        assertEquals("GET", method);
        // The action travels as a query parameter, not in the path.
        assertEquals("/gamecommunity", path);
        assertEquals("lbbs/bbs_kind_square", params.get("action"));
        assertEquals("selnotia_gamecommunity", params.get("app_kind"));
        assertEquals("true", params.get("need_imgs"));
        assertEquals("navigation", params.get("req_from"));
        assertEquals("2", params.get("type"));
        assertEquals("1", params.get("vip"));
        assertEquals("hot", params.get("n_value"));
        assertEquals("24", params.get("begin"));
        assertEquals("12", params.get("plen"));
    }

    /** 回复点赞（PostReplyAdapter）：表单 POST，action 在地址里，字段按接口的名字 */
    @Test
    public void postCarriesFormFields() {
        // Form POST: the action is in the URL query and the fields are in the body; parse merges
        // both.
        retrofit.create(ForumApi.class).addBbsPraise("r-9", "u-1", "u-2", 2, "广州", "113.26", "23.13").toBlocking().single();

        assertEquals("POST", method);
        assertEquals("/gamecommunity", path);
        assertEquals("lbbs/bbs_praise_add", params.get("action"));
        assertEquals("r-9", params.get("support_id"));
        assertEquals("u-1", params.get("be_praised_uid"));
        assertEquals("u-2", params.get("praise_uid"));
        assertEquals("2", params.get("praise_kind"));
        // Non-ASCII text must survive form encoding and decoding as UTF-8.
        assertEquals("广州", params.get("addr"));
        assertEquals("113.26", params.get("gps_lng"));
        assertEquals("23.13", params.get("gps_lat"));
    }

    /** 视频地址（LbbsPostViewActivity）：SMSCodeJni 编出的 data 在服务端按 URL 安全的 Base64 解回调用方的 json */
    @Test
    public void smsCodeDataDecodesToTheCallersJson() {
        // A space, '+', '/', '?' and non-ASCII text must all come back unchanged after encoding.
        String json = "{\"file_id\":42,\"name\":\"视频 a+b/c?\"}";
        String data = new SMSCodeJni().getRequestParams(RuntimeEnvironment.getApplication(), json);
        DownloadFileInfoResult result = retrofit.create(ForumApi.class).getTypedUploadSignature(data, "video")
                .toBlocking().single();

        assertTrue(result.isRet());
        assertEquals("POST", method);
        assertEquals("upload/get_signa", params.get("action"));
        assertEquals("video", params.get("type"));
        assertEquals(data, params.get("data"));
        // Only the URL-safe Base64 alphabet, with no '=' padding.
        assertTrue(data.matches("[A-Za-z0-9_-]+"));
        assertEquals(json, new String(Base64.getUrlDecoder().decode(params.get("data")), StandardCharsets.UTF_8));
    }
}
