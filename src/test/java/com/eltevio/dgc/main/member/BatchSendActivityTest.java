package com.eltevio.dgc.main.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.activity.CommunityMemManageActivity;
import com.eltevio.dgc.fragment.chat.People;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * Message all members: from member management; an empty message is not sent, only a manager may send, and then
 * every other member of the community gets it.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchSendActivityTest {

    @Test
    public void managerMessagesEveryMember() {
        ServerStandIn server = AppRun.server();
        People.member(server, "u1", "alice");
        People.member(server, "u2", "bob");
        People.member(server, "u3", "carol");
        People.login("u1", "alice");
        CommunityMemManageActivity manage = AppRun.launch(CommunityMemManageActivity.class);
        ListView items = manage.findViewById(R.id.lv_manage_items);
        // Item 5 of the management list opens the batch send page. Adding or reordering items
        // moves it.
        items.performItemClick(null, 5, 5);
        BatchSendActivity send = AppRun.next(manage);

        AppRun.click(send.findViewById(R.id.tv_send));
        // An empty message is refused before any request is made, so the toast shows without
        // waiting.
        assertEquals("私信不能为空", ShadowToast.getTextOfLatestToast());
        send.messageInput.setText("周末活动通知");
        AppRun.click(send.findViewById(R.id.tv_send));
        AppRun.waitFor(() -> "只有管理员可以群发私信".equals(ShadowToast.getTextOfLatestToast()));
        // The server refuses a non-manager and stores no message.
        assertTrue(server.table("chat_msgs").isEmpty());

        server.find("app_members", "uid", "u1").addProperty("user_role", 0);
        AppRun.click(send.findViewById(R.id.tv_send));
        // Two messages means u2 and u3; the sender u1 gets none. The settle lets the success toast
        // follow the stored rows.
        AppRun.waitFor(() -> server.table("chat_msgs").size() == 2);
        AppRun.settle();
        assertEquals("发送成功，发送人数:2", ShadowToast.getTextOfLatestToast());
        assertEquals("[u2, u3]", server.table("chat_msgs").stream().map(m -> m.get("to_uid").getAsString())
                .sorted().collect(java.util.stream.Collectors.toList()).toString());
        // A successful send clears the input.
        assertEquals("", send.messageInput.getText().toString());
    }
}
