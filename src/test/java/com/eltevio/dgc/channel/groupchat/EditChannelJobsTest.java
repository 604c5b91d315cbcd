package com.eltevio.dgc.channel.groupchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.activity.EditChannelActivity;
import com.eltevio.dgc.activity.SetChannelStatusActivity;
import com.eltevio.dgc.fragment.chat.People;
import com.eltevio.dgc.fragment.publicsection.PermissionSelectActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * Who may browse/post (PermissionSelectActivity) and VIP-only (SetChannelStatusActivity), both from the
 * channel's edit page, which a manager opens from the group chat's menu; the page saves what they chose.
 */
@RunWith(RobolectricTestRunner.class)
public class EditChannelJobsTest {

    @Test
    public void choosesWhoMayBrowseAndSaves() {
        ServerStandIn server = AppRun.server();
        People.member(server, "u1", "alice");
        People.login("u1", "alice");
        // Set before the chat opens.
        PrefsHelper.getInstance().setSPm(-2);
        GroupChatFragment chat = GroupChatJobTest.open(server, 0);
        JsonObject channel = server.find("channels", "id", "77");
        channel.addProperty("title", "摄影群");
        channel.addProperty("desc", "摄影爱好者一起聊天的地方");
        // Both permits start at 7; only browse_permit is expected to change.
        channel.addProperty("img_id", "");
        channel.addProperty("permit", 7);
        channel.addProperty("browse_permit", 7);

        GroupChatJobTest.menu(chat, chat.getString(R.string.xn_edit_text));
        EditChannelActivity edit = AppRun.next(chat.getActivity());
        AppRun.click(edit.findViewById(R.id.tv_edit_channel_browse_permit));
        // Peeked, not taken, so AppRun.next(edit) below still finds the page, and this request is
        // kept to hand back its result.
        Intent asked = Shadows.shadowOf(edit).peekNextStartedActivityForResult().intent;
        PermissionSelectActivity select = AppRun.next(edit);
        AppRun.click(select.findViewById(R.id.ll_container));
        ListView options = (ListView) ((ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.container)).getChildAt(0);
        // Picks the seventh option (index 6), adjusted for scrolling; it is saved as browse_permit
        // 8.
        AppRun.click(options.getChildAt(6 - options.getFirstVisiblePosition()).findViewById(R.id.ll_container));
        assertTrue(AppRun.texts(select).contains("应用创建者和超级管理员，可浏览群聊"));
        // Back closes the chooser with the choice as its result, which is then handed to the edit
        // page by hand.
        select.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Shadows.shadowOf(edit).receiveResult(asked, Shadows.shadowOf(select).getResultCode(),
                Shadows.shadowOf(select).getResultIntent());

        AppRun.click(edit.findViewById(R.id.tv_edit_channel_vip));
        SetChannelStatusActivity vip = AppRun.next(edit);
        // Turning VIP-only on and going back closes this page; the choice is saved with the
        // channel as k_vip 1.
        AppRun.click(vip.findViewById(R.id.rl_vip_channel));
        AppRun.click(vip.findViewById(R.id.iv_back));
        assertTrue(vip.isFinishing());

        AppRun.click(edit.findViewById(R.id.btn_edit_channel_save));
        AppRun.waitFor(edit::isFinishing);
        assertTrue(edit.isFinishing());
        // The save writes both choices: browse_permit goes from 7 to 8 while permit keeps 7.
        assertEquals(8, channel.get("browse_permit").getAsInt());
        assertEquals(7, channel.get("permit").getAsInt());
        assertEquals(1, channel.get("k_vip").getAsInt());
    }
}
