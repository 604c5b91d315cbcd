package com.eltevio.dgc.main.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.eltevio.dgc.AppRun;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.ServerStandIn;

/**
 * J73 一个成员的私聊记录: 从服务器按页读取, 新的在前; 点击一条复制内容
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRecordActivityTest {

    static JsonObject message(String uid, String text, long time) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("user_name", "张三");
        row.addProperty("tx_id", "t1");
        row.addProperty("msg", text);
        row.addProperty("save_time_i", time);
        return row;
    }

    @Test
    public void showsMemberRecordsNewestFirst() {
        ServerStandIn server = AppRun.server();
        server.table("chats").add(message("88", "早上好", 1000));
        server.table("chats").add(message("88", "晚上好", 2000));
        server.table("chats").add(message("99", "别人的消息", 3000));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRecordActivity.class);
        intent.putExtra("nick", "张三");
        intent.putExtra("uid", "88");
        ChatRecordActivity activity = AppRun.launch(ChatRecordActivity.class, intent);
        AppRun.waitFor(() -> activity.records.size() == 2);

        List<String> texts = AppRun.texts(activity);
        assertTrue(texts.toString(), texts.contains("张三的私聊记录"));
        assertEquals("晚上好", activity.adapter.getRecord(0).getMsgX());
        assertEquals("早上好", activity.adapter.getRecord(1).getMsgX());

        AppRun.click(activity.adapter.getView(0, null, activity.listView));
        AppRun.click(activity.adapter.getView(1, null, activity.listView));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("早上好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
