package com.eltevio.xiaonei.ocmessage.socket;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.occoin.db.DatabaseManager;
import com.eltevio.xiaonei.ocmain.OCNoLoginActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;
import standin.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * socket.io messages: after log-in the platform home connects to the chat server /dns names, subscribes the user's
 * tokens and keeps the "@我" messages a reply to the user's post brings (also those sent while away); the notice
 * becomes a notification that opens the community (MainActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class SocketMessagingTest {

    private ServerStandIn server;

    /**
     * Name/value pairs; an odd count throws ArrayIndexOutOfBoundsException at fields[i + 1].
     */
    private static JsonObject row(String... fields) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            o.addProperty(fields[i], fields[i + 1]);
        }
        return o;
    }

    /** another phone replies to post 300 */
    private void reply(String uid, String content) throws Exception {
        // Posts straight to the server as another client would, without going through the app.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "gamecommunity?action=lbbs/new_reply_plus").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("post_id=300&uid=" + uid + "&content=" + URLEncoder.encode(content, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // A rejected reply fails here instead of waiting out a later waitFor.
        assertEquals(200, c.getResponseCode());
    }

    private int atMe(Context context) {
        return DatabaseManager.getInstance(context).getMessageTable().queryMessages("u5", "1005").size();
    }

    @After
    public void disconnect() {
        // getInstance is null if no test connected; disconnecting keeps a live socket from
        // reaching the next test.
        if (SocketManager.getInstance() != null) {
            SocketManager.getInstance().disconnect();
        }
    }

    @Test
    public void repliesReachThePosterAsAtMeMessagesAndANotification() throws Exception {
        server = AppRun.server();
        JsonObject me = row("oc_id", "77", "oc_s_id", "s77", "phone", "13800000001", "nation_code", "86", "user_name", "小明");
        // The stored pwd is the md5 of the password typed at login below.
        me.addProperty("pwd", StringUtils.md5("secret1"));
        server.table("oc_users").add(me);
        server.table("oc_users").add(row("oc_id", "78", "user_name", "小红"));
        server.table("app_members").add(row("app_kind", "selnotia_k1", "oc_id", "77", "uid", "u5", "s_id", "s5"));
        server.table("app_members").add(row("app_kind", "selnotia_k1", "oc_id", "78", "uid", "u6", "s_id", "s6"));
        JsonObject post = row("post_id", "300", "uid", "u5");
        post.addProperty("reply_num", 0);
        server.table("posts").add(post);
        PrefsHelper.getInstance().setSUdid("u5");
        // Sent before log-in, so it must still arrive as an @我 message once the home page
        // connects.
        reply("u6", "先到的回复");

        Activity landing = AppRun.launch(OCNoLoginActivity.class);
        AppRun.click(landing.findViewById(R.id.tv_occ_no_login_login));
        Activity login = AppRun.next(landing);
        ((EditText) login.findViewById(R.id.et_login_new_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_new_pwd)).setText("secret1");
        AppRun.click(login.findViewById(R.id.tv_login_new_login));
        Activity home = AppRun.next(login);

        AppRun.waitFor(() -> atMe(home) == 1);
        assertEquals("http://" + server.settings.get("socket_hosts").split(";")[0], PrefsHelper.getInstance().getWebsocketUrl());
        assertEquals(1, atMe(home));

        // The poster's own reply must add no message. Waiting for 2 and then settling makes sure
        // no third one arrives late.
        reply("u5", "自己的回复不通知");
        reply("u6", "第二条回复");
        AppRun.waitFor(() -> atMe(home) == 2);
        AppRun.settle();
        assertEquals(2, atMe(home));
        AppRun.click(home.findViewById(R.id.rl_occ_main__msg));
        // Opening the message tab shows the count of 2.
        assertTrue(AppRun.texts(home).contains("2"));

        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Later notices reuse id 0, so it holds the latest reply.
        Notification shown = Shadows.shadowOf(manager).getNotification(0);
        assertEquals("小红 回复了你：第二条回复", Shadows.shadowOf(shown).getContentText().toString());
        Intent opens = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());

        AppRun.click(home.findViewById(R.id.rl_occ_message_reply));
        Activity list = AppRun.next(home);
        assertTrue(AppRun.texts(list).containsAll(Arrays.asList("@我", "小红 回复了你：先到的回复", "小红 回复了你：第二条回复")));
    }
}
