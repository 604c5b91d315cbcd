package com.eltevio.xiaonei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * The discover page's "events" (DiscoverAdapter, id 1) show only the community's event posts, under the name it gave; a tap
 * opens the post.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverEventActivityTest {

    /**
     * Adds a post by u9 in community k1. Here k_status 256 is listed as an event and 0 is not.
     */
    static void post(ServerStandIn server, String id, String subject, int kStatus) {
        JsonObject post = new JsonObject();
        post.addProperty("post_id", id);
        post.addProperty("uid", "u9");
        post.addProperty("subject", subject);
        post.addProperty("k_status", kStatus);
        post.addProperty("app_kind", "k1"); // sent from community k1, in no channel
        post.addProperty("create_time", 1000L);
        post.addProperty("praise_num", 0);
        post.addProperty("reply_num", 0);
        server.table("posts").add(post);
    }

    @Test
    public void showsOnlyEventPosts() {
        ServerStandIn server = AppRun.server();
        // Cleared so posts from earlier tests cannot show up in the list.
        server.table("posts").clear();
        // The current community is k1; post 3 is moved to k2, so it must be left out although it
        // is an event.
        PrefsHelper.getInstance().setSIbgKind("k1");
        post(server, "1", "周末桌游活动", 256);
        post(server, "2", "普通帖子", 0);
        post(server, "3", "别处的活动", 256);
        server.find("posts", "post_id", "3").addProperty("app_kind", "k2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverEventActivity.class)
                .putExtra("com.eltevio.dgc.fragment.DiscoverFragment", "活动");
        DiscoverEventActivity events = AppRun.launch(DiscoverEventActivity.class, intent);
        AppRun.waitFor(() -> AppRun.texts(events).contains("周末桌游活动"));
        List<String> texts = AppRun.texts(events);
        assertTrue(texts.toString(), texts.contains("活动"));
        assertTrue(texts.toString(), texts.contains("周末桌游活动"));
        assertFalse(texts.toString(), texts.contains("普通帖子") || texts.contains("别处的活动"));

        ListView list = (ListView) events.findViewById(R.id.x_list_view);
        // Header views take the first positions, so the first post sits at the header count.
        int position = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(position), position, 0);
        Intent opened = Shadows.shadowOf(events).getNextStartedActivity();
        // Checked by class name, so the opened page is named only as a string.
        assertEquals("selnotia.lbbs.LbbsPostViewActivity", opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("post_id"));
    }
}
