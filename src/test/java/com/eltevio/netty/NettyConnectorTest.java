package com.eltevio.netty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.push.service.PushNotifier;
import com.eltevio.dgc.push.service.PushServiceHelper;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.netty.service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * S3 netty 推送: 推送服务器不在时连接失败不影响服务; 登记群聊频道时连上, 发送登录和频道登记, 收到的推送显示为通知
 */
@RunWith(RobolectricTestRunner.class)
public class NettyConnectorTest {

    @Test
    public void connectsRegistersAndShowsPush() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.getInstance().setSUdid("u7");
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        PrefsHelper.getInstance().setAndroidHost("127.0.0.1");
        PrefsHelper.getInstance().setAndroidPost(port);

        // 服务器不在: 连接失败, 服务照常运行, 没有通知
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        AppRun.waitFor(() -> service.channelFuture != null && service.channelFuture.isDone());
        assertTrue(service.channelFuture.isDone() && !service.channelFuture.isSuccess());
        assertTrue(service.isRunning());

        try (ServerSocket pushServer = new ServerSocket(port)) {
            pushServer.setSoTimeout(10000);
            PushServiceHelper.registerChannel(app, 42);
            Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(PushServiceHelper.ACTION_REGISTER_CHANNEL, started.getAction());
            service.onStartCommand(started, 0, 1);

            try (Socket client = pushServer.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                String login = in.readLine();
                assertTrue(login, login.contains("\"type\":\"login\"") && login.contains("\"uid\":\"u7\""));
                assertEquals("{\"type\":\"register\",\"kind_id\":42}", in.readLine());

                OutputStream out = client.getOutputStream();
                out.write("not json\n{\"type\":\"notify\",\"title\":\"群聊\",\"msg\":\"有新消息\",\"kind_id\":\"42\"}\n"
                        .getBytes(StandardCharsets.UTF_8));
                out.flush();
                NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
                AppRun.waitFor(() -> Shadows.shadowOf(manager).getNotification(PushNotifier.PUSH_NOTIFY_ID) != null);
                Notification shown = Shadows.shadowOf(manager).getNotification(PushNotifier.PUSH_NOTIFY_ID);
                assertNotNull(shown);
                assertEquals("有新消息", Shadows.shadowOf(shown).getContentText().toString());
                assertEquals(1, PrefsHelper.getInstance().getGroupMsgCnt("42"));
            }
        }
        service.onDestroy();
    }
}
