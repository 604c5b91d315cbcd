/*
 * Opens a group channel the way a channel launch does and walks a member through joining, sending
 * text and voice, reading history, listing members and quitting. The open helper seeds a channel
 * row with id 77 and launches ChannelMainActivity with a Channel extra, then returns the
 * GroupChatFragment placed in its content frame. The confirm, menu and send helpers act on that
 * fragment's views. In the first test the steps run in order and depend on one another: sending
 * fails until the user has joined, and the group_msgs and group_members rows the server writes are
 * what the later assertions check. A VIP group instead sends a user who is not VIP to the VIP page
 * without adding a member row.
 */
package com.eltevio.dgc.channel.groupchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.activity.message.custom.MessageVoiceButton;
import com.eltevio.dgc.channel.main.ChannelMainActivity;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.fragment.chat.People;
import com.eltevio.dgc.widget.common.OcAlertDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * A group channel's chat: opened as ChannelLauncher opens a channel; only members send; join, text, voice (the
 * one-to-one chat's upload), quit; a VIP group asks a non-VIP to buy membership.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobTest {

    /**
     * kVip goes into the channel row. The tests pass 0 for an open group and 1 for the VIP case.
     */
    static GroupChatFragment open(ServerStandIn server, int kVip) {
        JsonObject row = new JsonObject();
        row.addProperty("id", "77");
        row.addProperty("k_status", 2048);
        row.addProperty("k_vip", kVip);
        server.table("channels").add(row);
        // The Channel extra repeats the row's id and k_status, so the page and the server describe
        // the same channel.
        Channel channel = new Channel();
        channel.setId("77");
        channel.setTitle("摄影群");
        channel.setKind("huashuo_pd");
        channel.setK_status(2048);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelMainActivity.class);
        intent.putExtra("kind_id", "77");
        intent.putExtra("data", channel);
        ChannelMainActivity activity = AppRun.launch(ChannelMainActivity.class, intent);
        return (GroupChatFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_channel_main_content);
    }

    /** clicks 确定 in the confirmation dialog showing */
    static void confirm(FragmentActivity activity) {
        // Clicks the positive button on every OcAlertDialog present, and does nothing when none is
        // present.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OcAlertDialog) {
                AppRun.click(f.getView().findViewById(R.id.tv_positive));
            }
        }
    }

    /** picks an item of the title's more menu */
    static void menu(GroupChatFragment chat, String name) {
        AppRun.click(chat.titleLayout.getRightExpandLL().findViewById(R.id.person_rl));
        ListView items = chat.popMenu.getContentView().findViewById(R.id.pop_list_view);
        // Clicks every item whose name equals the label. If no item matches, nothing is clicked
        // and only the settle runs.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (name.equals(((ItemEntity) items.getAdapter().getItem(i)).getItemName())) {
                items.performItemClick(items, i, i);
            }
        }
        AppRun.settle();
    }

    static void send(GroupChatFragment chat, String text) {
        chat.chatView.getChatEt().setText(text);
        AppRun.click(chat.chatView.getTv_msg_chat_new_send());
    }

    @Test
    public void joinTalkAndQuit() throws Exception {
        ServerStandIn server = AppRun.server();
        People.member(server, "u1", "alice");
        People.login("u1", "alice");
        GroupChatFragment chat = open(server, 0);
        // "(0)" in the title is the member count before anyone has joined.
        assertTrue(AppRun.texts(chat.getActivity()).contains("摄影群(0)"));

        send(chat, "还没加入");
        assertEquals("发送失败:请先加入群聊", ShadowToast.getTextOfLatestToast());
        AppRun.click(chat.getView().findViewById(R.id.msg_join_group_rl));
        confirm(chat.getActivity());
        assertEquals("加入成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("u1", server.table("group_members").get(0).get("uid").getAsString());

        send(chat, "");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        send(chat, "大家好");
        MessageVoiceButton voice = chat.chatView.getChatVoiceBtn();
        // Both touch events use this one timestamp. The 3000 ms checked below matches the 3 s
        // clock advance made between them.
        long now = SystemClock.uptimeMillis();
        voice.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // recordFile is private, so it is read through reflection to put a few bytes into the file
        // the button records to. This gives the upload some content.
        Field recording = MessageVoiceButton.class.getDeclaredField("recordFile");
        recording.setAccessible(true);
        Files.write(((File) recording.get(voice)).toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        voice.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // Two messages are expected: the text sent earlier and the voice message.
        AppRun.waitFor(() -> server.table("group_msgs").size() == 2);
        JsonObject spoken = server.table("group_msgs").get(1);
        // The voice message refers to the uploaded file by the file row's xid.
        assertEquals(server.table("files").get(0).get("xid").getAsString(), spoken.get("xid").getAsString());
        assertEquals(3000, spoken.get("xlen").getAsInt());

        // Launching a second page with the same intent checks that the history comes back from the
        // server, in sending order.
        GroupChatFragment again = (GroupChatFragment) AppRun.launch(ChannelMainActivity.class, chat.getActivity().getIntent())
                .getSupportFragmentManager().findFragmentById(R.id.fl_channel_main_content);
        AppRun.waitFor(() -> again.records.size() == 2);
        assertEquals("大家好", again.records.get(0).getMsg());
        assertEquals(spoken.get("xid").getAsString(), again.records.get(1).getXid());

        // The first entry of the pop-menu array opens the member list.
        menu(chat, chat.getResources().getStringArray(R.array.xn_group_chat_pop_array)[0]);
        PopItemActivity members = AppRun.next(chat.getActivity());
        AppRun.waitFor(() -> AppRun.texts(members).contains("alice"));
        assertTrue(AppRun.texts(members).contains("alice"));

        menu(chat, chat.getString(R.string.xn_group_chat_quit));
        confirm(chat.getActivity());
        // Quitting removes the only member row.
        AppRun.waitFor(() -> server.table("group_members").isEmpty());
        assertEquals("退出成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipGroupAsksForMembership() {
        ServerStandIn server = AppRun.server();
        People.member(server, "u1", "alice");
        People.login("u1", "alice");
        GroupChatFragment chat = open(server, 1);
        // joinGroup is called directly, and the VIP check sends the user to VipPageActivity
        // instead of joining.
        chat.joinGroup();
        AppRun.waitFor(() -> Shadows.shadowOf(chat.getActivity()).peekNextStartedActivity() != null);
        assertEquals("com.eltevio.dgc.activity.VipPageActivity",
                Shadows.shadowOf(chat.getActivity()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.table("group_members").isEmpty());
    }
}
