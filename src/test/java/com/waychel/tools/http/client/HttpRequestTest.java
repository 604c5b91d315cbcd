package com.waychel.tools.http.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.waychel.tools.exception.HttpError;
import com.waychel.tools.http.HttpResponse;
import com.waychel.tools.http.RequestParams;
import com.waychel.tools.http.callback.TextCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // 回显：方法 + 查询串 + 请求体
        server.createContext("/echo", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            // read returns -1 at the end of the body and otherwise at least one byte.
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            String text = exchange.getRequestMethod() + "|" + exchange.getRequestURI().getRawQuery() + "|"
                    + body.toString("UTF-8") + "|" + exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] out = text.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.createContext("/fail", exchange -> {
            // Length -1 sends the 500 with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static RequestParams params() {
        RequestParams params = new RequestParams();
        // Alternating names and values. img_id is null and is left out; the int 10 is sent as
        // "10".
        params.put("name", "频道 1", "img_id", null, "plen", 10);
        return params;
    }

    @Test
    public void postSendsFormAndGetSendsQuery() throws Exception {
        // execute runs on the calling thread and returns the response.
        String post = new HttpRequest(HttpRequest.HttpMethod.POST, base + "/echo", params()).execute().result;
        // 值为 null 的参数不发送，值按 UTF-8 编码
        assertEquals("POST|null|name=%E9%A2%91%E9%81%93+1&plen=10|application/x-www-form-urlencoded; charset=UTF-8", post);

        String get = new HttpRequest(HttpRequest.HttpMethod.GET, base + "/echo?a=b", params()).execute().result;
        // GET appends the params to the URL's own query with &. The body is empty, and the header
        // part is left unchecked.
        assertTrue(get, get.startsWith("GET|a=b&name=%E9%A2%91%E9%81%93+1&plen=10||"));
    }

    @Test
    public void oddParamsAreRejected() {
        try {
            // An odd number of arguments leaves a name without a value and is rejected.
            new RequestParams().put("uid", "1", "name");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void sendReportsResultAndFailureOnMainThread() throws Exception {
        final Object[] got = new Object[2];
        TextCallback<String> callback = new TextCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // Callbacks must run on the main looper, not on the request thread.
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                got[0] = response.result;
            }

            @Override
            public void onFailure(HttpError error, String msg) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                got[1] = msg;
            }
        };
        new HttpRequest(HttpRequest.HttpMethod.POST, base + "/echo", params()).send(callback);
        new HttpRequest(HttpRequest.HttpMethod.GET, base + "/fail", null).send(callback);
        // send is asynchronous. The loop idles the main looper so posted callbacks run, for at
        // most 10 seconds.
        long deadline = System.currentTimeMillis() + 10000;
        while ((got[0] == null || got[1] == null) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(got[0]);
        assertTrue((String) got[0], ((String) got[0]).startsWith("POST|"));
        // The failure message starts with the HTTP status, here 500.
        assertTrue(String.valueOf(got[1]), String.valueOf(got[1]).startsWith("HTTP 500"));
    }
}
