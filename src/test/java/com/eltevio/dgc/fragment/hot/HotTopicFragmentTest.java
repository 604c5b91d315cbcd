package com.eltevio.dgc.fragment.hot;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.ServerStandIn;

/**
 * The square's "latest replies" page lists the community's posts by their last reply, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class HotTopicFragmentTest {

    /**
     * Adds a post of community k1 with no praises or replies. createTime orders posts only by when
     * they were created.
     */
    static void post(ServerStandIn server, String id, String subject, long createTime) {
        JsonObject post = new JsonObject();
        post.addProperty("post_id", id);
        post.addProperty("uid", "u9");
        post.addProperty("subject", subject);
        post.addProperty("k_status", 0);
        post.addProperty("app_kind", "k1"); // sent from community k1, in no channel
        post.addProperty("create_time", createTime);
        post.addProperty("praise_num", 0);
        post.addProperty("reply_num", 0);
        server.table("posts").add(post);
    }

    @Test
    public void listsPostsByLatestReply() {
        ServerStandIn server = AppRun.server();
        // Rows left by other tests would join the list and could change its order.
        server.table("posts").clear();
        server.table("replies").clear();
        // Posts are listed for the kind stored here, which matches each post's app_kind k1.
        PrefsHelper.getInstance().setSIbgKind("k1");
        post(server, "1", "旧帖有新回复", 1000L);
        post(server, "2", "新帖没有回复", 2000L);
        JsonObject reply = new JsonObject();
        reply.addProperty("reply_id", "r1");
        reply.addProperty("post_id", "1");
        // The reply time 3000 is later than post 2's creation at 2000. Post 1 must therefore come
        // first, although sorting by create_time would put it second.
        reply.addProperty("reply_time", 3000L);
        server.table("replies").add(reply);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HotTopicFragment square = new HotTopicFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();
        square.setUserVisibleHint(true);
        // Waits for the newer post's row, so the list has loaded before both rows are compared.
        AppRun.waitFor(() -> AppRun.texts(host).contains("新帖没有回复"));
        List<String> texts = AppRun.texts(host);
        assertTrue(texts.toString(), texts.contains("旧帖有新回复"));
        assertTrue(texts.toString(), texts.indexOf("旧帖有新回复") < texts.indexOf("新帖没有回复"));
    }
}
