package com.eltevio.dgc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.fragment.chat.People;
import com.eltevio.xiaonei.home.Community;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * The conversation list of the community's message tab (MessageFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabJobTest {

    /** one row per person who wrote, the latest conversation first with its last message and unread count; a row
     *  opens the chat with that person */
    @Test
    public void conversationsNewestFirstOpenTheirChat() {
        ServerStandIn server = Community.create();
        // 101 writes once and 103 twice, all to 102. The list shows one row per sender.
        People.message(server, "101", "102", "欢迎加入", 1000);
        People.message(server, "103", "102", "你好乙", 2000);
        People.message(server, "103", "102", "在吗", 3000);
        MainActivity main = AppRun.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_TAB, MainActivity.TAB_MESSAGE));
        List<String> texts = AppRun.texts(main);
        // 103's row shows only its latest message and unread count 2. The earlier message is
        // hidden.
        assertTrue(texts.toString(), texts.containsAll(List.of("丙", "在吗", "2", "甲", "欢迎加入", "1")) && !texts.contains("你好乙"));
        // The conversation at time 3000 comes before the one at 1000.
        assertTrue(texts.indexOf("丙") < texts.indexOf("甲"));

        ListView list = main.findViewById(R.id.message_xlv);
        // Turns the first data position after the headers into a child index by subtracting the
        // first visible position.
        View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        AppRun.click(row);
        // Opening a row clears its unread badge.
        assertEquals(View.GONE, row.findViewById(R.id.msg_new).getVisibility());
        Intent chat = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(List.of("com.eltevio.dgc.fragment.chat.FriendMsgActivity", "103", "丙"),
                List.of(chat.getComponent().getClassName(), chat.getStringExtra("uid"), chat.getStringExtra("name")));
    }
}
