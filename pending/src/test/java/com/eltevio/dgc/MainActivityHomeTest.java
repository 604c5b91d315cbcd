package com.eltevio.dgc;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.ServerStandIn;

/**
 * J25 (move to src/test/java when MainActivity's home tab line is uncommented): entering the community
 * (AssociationEnterSubscriber's Intent) shows the recommended home with the server's hottest posts first.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityHomeTest {

    static void post(ServerStandIn server, String id, String subject, int praise) {
        JsonObject post = new JsonObject();
        post.addProperty("post_id", id);
        post.addProperty("uid", "u9");
        post.addProperty("user_name", "发帖人");
        post.addProperty("subject", subject);
        post.addProperty("content", subject);
        post.addProperty("k_status", 0);
        post.addProperty("create_time", 1000L);
        post.addProperty("praise_num", praise);
        post.addProperty("reply_num", 0);
        server.table("posts").add(post);
    }

    @Test
    public void homeShowsTheHottestPostsFromTheServer() {
        ServerStandIn server = AppRun.server();
        server.table("posts").clear();
        post(server, "1", "冷门帖子", 0);
        post(server, "2", "热门帖子", 9);
        PrefsHelper.getInstance().putString("app_kind", "selnotia_gamecommunity");
        MainActivity main = AppRun.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppRun.waitFor(() -> AppRun.texts(main).contains("冷门帖子"));
        List<String> texts = AppRun.texts(main);
        assertTrue(texts.toString(), texts.contains("热门帖子"));
        assertTrue(texts.toString(), texts.indexOf("热门帖子") < texts.indexOf("冷门帖子"));
    }
}
