package com.eltevio.dgc.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.entity.api.ChatRecord;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.ServerStandIn;

/**
 * One-to-one chat: the history with a member (oldest first), a text sent and kept by the server; an empty
 * message is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendMsgActivityTest {

    /**
     * uid and name are the other person. The signed-in user comes from prefs.
     */
    static FriendMsgActivity open(String uid, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendMsgActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        return AppRun.launch(FriendMsgActivity.class, intent);
    }

    @Test
    public void showsHistoryAndSendsText() {
        ServerStandIn server = AppRun.server();
        People.member(server, "u1", "王五");
        People.member(server, "u2", "李四");
        People.message(server, "u2", "u1", "在吗", 1000);
        People.message(server, "u1", "u2", "在的", 2000);
        // The u3 message must not appear in the u1-u2 chat.
        People.message(server, "u3", "u1", "别人的", 3000);
        People.login("u1", "王五");

        FriendMsgActivity activity = open("u2", "李四");
        // Only the two u1-u2 messages load, oldest first, with the other person's name in
        // user_name.
        AppRun.waitFor(() -> activity.records.size() == 2);
        assertEquals("在吗", activity.records.get(0).getMsg());
        assertEquals("李四", activity.records.get(0).getUser_name());
        assertEquals("在的", activity.records.get(1).getMsg());
        assertTrue(AppRun.texts(activity).contains("李四"));

        // nothing typed: refused, nothing sent
        AppRun.click(activity.findViewById(selnotia.gamecommunity.R.id.tv_msg_chat_new_send));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Still three seeded rows, so the empty send stored nothing.
        assertEquals(3, server.table("chat_msgs").size());

        activity.chatView.getChatEt().setText("明天见");
        AppRun.click(activity.findViewById(selnotia.gamecommunity.R.id.tv_msg_chat_new_send));
        AppRun.waitFor(() -> activity.records.size() == 3);
        // Index 3 is the new row after the three seeded ones.
        JsonObject sent = server.table("chat_msgs").get(3);
        assertEquals("u1", sent.get("uid").getAsString());
        assertEquals("u2", sent.get("to_uid").getAsString());
        assertEquals("明天见", sent.get("msg").getAsString());
        assertEquals("明天见", activity.records.get(2).getMsg());
        // The input is cleared after a successful send.
        assertEquals("", activity.chatView.getChatEt().getText().toString());
    }

    /** pulling down adds the older page in front, oldest first, and stops when a page is short */
    @Test
    public void olderPagesGoInFront() {
        ServerStandIn server = AppRun.server();
        People.member(server, "u1", "王五");
        People.member(server, "u2", "李四");
        // Alternates sender and receiver. Time is i, so order follows i.
        for (int i = 1; i <= FriendMsgActivity.PAGE_SIZE + 3; i++) {
            People.message(server, i % 2 == 0 ? "u1" : "u2", i % 2 == 0 ? "u2" : "u1", "m" + i, i);
        }
        People.login("u1", "王五");
        FriendMsgActivity activity = open("u2", "李四");
        AppRun.waitFor(() -> activity.records.size() == FriendMsgActivity.PAGE_SIZE);
        // The first page is the newest PAGE_SIZE messages, so with 3 older ones it starts at m4.
        assertEquals("m4", activity.records.get(0).getMsg());

        // Pull-down fetches the 3 older ones and puts them in front.
        activity.onRefresh();
        AppRun.waitFor(() -> activity.records.size() == FriendMsgActivity.PAGE_SIZE + 3);
        List<String> texts = new ArrayList<>();
        for (ChatRecord.ListBean bean : activity.records) {
            texts.add(bean.getMsg());
        }
        assertEquals("m1", texts.get(0));
        // m23 as the last message means PAGE_SIZE is 20. Changing it breaks this literal.
        assertEquals("m23", texts.get(texts.size() - 1));
        // begin counts every message loaded so far.
        assertEquals(FriendMsgActivity.PAGE_SIZE + 3, activity.begin);
    }
}
