package com.eltevio.dgc.main.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.fragment.chat.People;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.ServerStandIn;

/**
 * 一个成员的私聊记录: 从服务器按页读取, 新的在前; 点击一条复制内容
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRecordActivityTest {

    /** a one-to-one message as sns/send_msg keeps it */
    static JsonObject message(long id, String uid, String text) {
        // Builds a message to uid 77. time is 1000 × id, so a higher id is always newer: id 2
        // gives 2000, id 1 gives 1000.
        JsonObject row = new JsonObject();
        row.addProperty("msg_id", id);
        row.addProperty("uid", uid);
        row.addProperty("to_uid", "77");
        row.addProperty("msg", text);
        row.addProperty("time", 1000 * id);
        return row;
    }

    @Test
    public void showsMemberRecordsNewestFirst() {
        ServerStandIn server = AppRun.server();
        People.member(server, "88", "张三");
        server.table("chat_msgs").add(message(1, "88", "早上好"));
        server.table("chat_msgs").add(message(2, "88", "晚上好"));
        // A message from another member must not be listed, so exactly two records are expected.
        server.table("chat_msgs").add(message(3, "99", "别人的消息"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRecordActivity.class);
        intent.putExtra("nick", "张三");
        intent.putExtra("uid", "88");
        ChatRecordActivity activity = AppRun.launch(ChatRecordActivity.class, intent);
        AppRun.waitFor(() -> activity.records.size() == 2);

        List<String> texts = AppRun.texts(activity);
        assertTrue(texts.toString(), texts.contains("张三的私聊记录") && texts.contains("张三"));
        // Message 2 is newer, so it comes first.
        assertEquals("晚上好", activity.adapter.getRecord(0).getMsgX());
        assertEquals("早上好", activity.adapter.getRecord(1).getMsgX());

        // Each tap copies its row and the later tap overwrites the clipboard, so it ends with row
        // 1's text.
        AppRun.click(activity.listView.getChildAt(activity.listView.getHeaderViewsCount() + 0 - activity.listView.getFirstVisiblePosition()));
        AppRun.click(activity.listView.getChildAt(activity.listView.getHeaderViewsCount() + 1 - activity.listView.getFirstVisiblePosition()));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("早上好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
