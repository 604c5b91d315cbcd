package com.eltevio.dgc.activity.message.notification;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.activity.message.MessageActivity;
import com.eltevio.dgc.entity.TrendsInfo;
import com.eltevio.dgc.fragment.chat.People;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import selnotia.gamecommunity.R;
import selnotia.lbbs.LbbsPostViewActivity;
import standin.ServerStandIn;

/** The reply and praise tabs list what others did to my posts, newest first; my own reply is not a notice. */
@RunWith(RobolectricTestRunner.class)
public class MessageTrendsTest {

    /**
     * kv holds name/value pairs. An odd count throws ArrayIndexOutOfBoundsException on the last
     * name.
     */
    private static JsonObject row(ServerStandIn server, String table, String... kv) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            row.addProperty(kv[i], kv[i + 1]);
        }
        server.table(table).add(row);
        return row;
    }

    /**
     * Several list fragments can be attached at once, so this one is picked by its url argument.
     * Index 1 means the reply url and any other index the praise url.
     */
    private static TrendsListFragment tab(MessageActivity activity, int index) {
        AppRun.click(((android.view.ViewGroup) activity.findViewById(R.id.ll_tabs)).getChildAt(index));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(index, pager.getCurrentItem());
        TrendsListFragment f = (TrendsListFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof TrendsListFragment && x.getArguments().getString("url")
                        .equals(activity.getString(index == 1 ? R.string.xn_user_reply_aware_url : R.string.xn_user_praise_aware_url)))
                .findFirst().get();
        // The list loads asynchronously. Wait until it has rows.
        AppRun.waitFor(() -> f.adapter.getCount() > 0);
        return f;
    }

    @Test
    public void repliesAndPraisesOfMyPosts() {
        ServerStandIn server = AppRun.server();
        People.member(server, "u1", "王五");
        People.member(server, "u2", "李四");
        People.member(server, "u3", "赵六");
        People.login("u1", "王五");
        row(server, "posts", "post_id", "501", "uid", "u1", "subject", "周末聚会", "content", "在哪里", "kind_id", "7");
        // Times go up from r1 to r3. r2 is u1's own reply and must not appear. Newest first gives
        // 赵六 (r3), then 李四 (r1).
        row(server, "replies", "reply_id", "r1", "post_id", "501", "uid", "u2", "content", "公园见", "reply_time", "1700000000");
        row(server, "replies", "reply_id", "r2", "post_id", "501", "uid", "u1", "content", "好的", "reply_time", "1700000100");
        row(server, "replies", "reply_id", "r3", "post_id", "501", "uid", "u3", "content", "我也去", "reply_time", "1700000200");
        // u3 praises post 501, which belongs to u1.
        row(server, "praises", "key", "501/u3", "praise_kind", "1", "support_id", "501", "uid", "u3",
                "be_praised_uid", "u1", "time", "1700000300");

        MessageActivity activity = AppRun.launch(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        TrendsListFragment replies = tab(activity, MessageActivity.TAB_REPLY);
        // Three replies, minus u1's own, leaves 2.
        assertEquals(2, replies.adapter.getCount());
        TrendsInfo.ListBean first = (TrendsInfo.ListBean) replies.adapter.getItem(0);
        assertEquals("赵六", first.getUser_name());
        assertEquals("我也去", first.getMsg());
        assertEquals("周末聚会", first.getTitle());
        assertEquals("李四", ((TrendsInfo.ListBean) replies.adapter.getItem(1)).getUser_name());

        TrendsListFragment praises = tab(activity, MessageActivity.TAB_PRAISE);
        assertEquals(1, praises.adapter.getCount());
        TrendsInfo.ListBean praise = (TrendsInfo.ListBean) praises.adapter.getItem(0);
        assertEquals("赵六", praise.getUser_name());

        // a notice opens the post it is about
        AppRun.click(praises.listView.getChildAt(praises.listView.getHeaderViewsCount() - praises.listView.getFirstVisiblePosition()));
        Intent open = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LbbsPostViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("501", open.getStringExtra("post_id"));
    }
}
