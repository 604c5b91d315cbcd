package com.eltevio.netty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.push.service.PushNotifier;
import com.eltevio.dgc.push.service.PushServiceHelper;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.PushStandIn;
import standin.ServerStandIn;

/**
 * netty 推送: 群聊登记频道 (GroupChatFragment → PushServiceHelper) 启动推送服务, 按设置的推送地址连上推送服务器,
 * 登录并登记频道; 服务器为用户排队的消息(离线时的也在内)显示为通知. 推送服务器连不上时服务照常运行, 之后再连.
 */
@RunWith(RobolectricTestRunner.class)
public class NettyConnectorTest {

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** 另一个成员发私信给 u7 */
    private static void sendMessage(ServerStandIn server, String text) throws Exception {
        // u8 posts the message over HTTP, so the server queues a push for u7 whether or not u7 is
        // connected.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "gamecommunity?action=sns/send_msg").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("uid=u8&to_uid=u7&msg=" + text).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void groupChatRegistersAndQueuedMessagesArePushed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ServerStandIn server = AppRun.server();
        JsonObject sender = new JsonObject();
        sender.addProperty("uid", "u8");
        sender.addProperty("name", "小红");
        server.table("app_members").add(sender);
        PrefsHelper.getInstance().setSUdid("u7");
        // The push host and port come from server settings into prefs; the real port is kept here
        // to restore later.
        assertEquals(server.settings.get("push_host"), PrefsHelper.getInstance().getAndroidHost());
        int pushPort = PrefsHelper.getInstance().getAndroidPost();

        // 推送服务器连不上: 服务照常运行, 消息留在服务器
        try (ServerSocket closed = new ServerSocket(0)) {
            PrefsHelper.getInstance().setAndroidPost(closed.getLocalPort());
        }
        PushServiceHelper.registerChannel(app, 42);
        sendMessage(server, "hello");
        AppRun.settle();
        // Nothing reached the push server: no channel is recorded, the message stays queued and no
        // notification shows.
        assertTrue(server.table("push_channels").isEmpty());
        assertEquals(1, server.table("pushes").size());
        assertNull(Shadows.shadowOf(notifications()).getNotification(PushNotifier.PUSH_NOTIFY_ID));

        // 连上: 登录并登记两个频道, 离线时的私信推送过来
        PrefsHelper.getInstance().setAndroidPost(pushPort);
        PushServiceHelper.registerChannel(app, 43);
        // Delivery comes on another thread, so the test polls until the notification exists.
        AppRun.waitFor(() -> Shadows.shadowOf(notifications()).getNotification(PushNotifier.PUSH_NOTIFY_ID) != null);
        Notification shown = Shadows.shadowOf(notifications()).getNotification(PushNotifier.PUSH_NOTIFY_ID);
        assertEquals("小红", Shadows.shadowOf(shown).getContentTitle().toString());
        assertEquals("hello", Shadows.shadowOf(shown).getContentText().toString());
        assertTrue(server.table("pushes").isEmpty());
        assertTrue(server.table("push_channels").toString().contains("{\"uid\":\"u7\",\"kind_id\":\"43\"}"));
        assertTrue(server.table("push_channels").toString().contains("{\"uid\":\"u7\",\"kind_id\":\"42\"}"));

        // 群消息: 计入该群的未读数
        PushStandIn.queue(server, "u7", "群聊", "有新消息", "42");
        AppRun.waitFor(() -> PrefsHelper.getInstance().getGroupMsgCnt("42") == 1);
        assertEquals(1, PrefsHelper.getInstance().getGroupMsgCnt("42"));
        assertEquals("有新消息", Shadows.shadowOf(Shadows.shadowOf(notifications()).getNotification(PushNotifier.PUSH_NOTIFY_ID))
                .getContentText().toString());
    }
}
