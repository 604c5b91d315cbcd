package com.eltevio.xiaonei.shortvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.entity.api.AppNavigationApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.littilevideo.videoupload.activity.LittleVideoListActivity;
import com.eltevio.xiaonei.littilevideo.videoupload.activity.TCVideoRecordActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/** The short-video feed (only its kind of posts; publishing leads to recording), little videos, follow. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoJobsTest {

    ServerStandIn server;

    @Before
    public void setUp() {
        server = AppRun.server();
        PrefsHelper.getInstance().setSUdid("u1");
        PrefsHelper.getInstance().setUdidUserName("alice");
        JsonObject channel = new JsonObject(); // the community's channel the posts are in
        channel.addProperty("id", "50");
        channel.addProperty("app_kind", PrefsHelper.getInstance().getAppKind());
        server.table("channels").add(channel);
        // Only k_status 32768 shows in the short-video feed. The little-video list shows 32768 and
        // 16384; 1 shows in neither.
        post(32768, "短视频一");
        post(1, "文字帖");
        post(16384, "小店视频");
    }

    private void post(int kStatus, String text) {
        JsonObject p = new JsonObject();
        p.addProperty("post_id", server.newId());
        p.addProperty("uid", "u2");
        p.addProperty("kind_id", "50");
        p.addProperty("k_status", kStatus);
        p.addProperty("subject", text);
        p.addProperty("content_simple", text);
        p.addProperty("read_num", "0");
        p.addProperty("praise_num", "0");
        p.addProperty("reply_num", 0);
        server.table("posts").add(p);
    }

    /**
     * Settles first so loaded posts reach the adapter. The list is then measured 480 wide and up
     * to 2400 tall and laid out by hand, so rows bind and their texts can be read.
     */
    static RecyclerView lay(RecyclerView list) {
        AppRun.settle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 2400);
        return list;
    }

    /** the discover page's short-video column shows its videos only; publishing checks, then records */
    @Test
    public void shortVideoFeedShowsVideosAndRecords() {
        AppNavigationApi.NavigationType nav = new AppNavigationApi.NavigationType();
        nav.n_name = "短视频";
        // Type 4 with n_value "32768" selects the k_status the feed filters on.
        nav.type = 4;
        nav.n_value = "32768";
        ShortVideosActivity feed = AppRun.launch(ShortVideosActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShortVideosActivity.class).putExtra("extra_data", nav));
        lay((RecyclerView) feed.findViewById(R.id.rv_video_list));
        assertTrue(AppRun.texts(feed).contains("短视频一"));
        assertFalse(AppRun.texts(feed).contains("文字帖"));
        assertFalse(AppRun.texts(feed).contains("小店视频"));

        AppRun.click(feed.findViewById(R.id.tv_publish));
        Intent record = Shadows.shadowOf(feed).getNextStartedActivity();
        assertEquals(TCVideoRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(1, record.getIntExtra("extra_data", -1));
        // Publishing calls add_dynamic_check before the recorder opens.
        assertTrue(server.requests().stream().anyMatch(r -> "dynamic/add_dynamic_check".equals(r.action)));
    }

    /** little videos (both video kinds), follow the author; reopened, the list offers no 关注 for him */
    @Test
    public void littleVideosFollowTheirAuthor() {
        LittleVideoListActivity videos = AppRun.launch(LittleVideoListActivity.class);
        RecyclerView list = lay((RecyclerView) videos.findViewById(R.id.rv_dynamic_list));
        assertTrue(AppRun.texts(videos).toString(), AppRun.texts(videos).containsAll(java.util.Arrays.asList("短视频一", "小店视频")));
        assertFalse(AppRun.texts(videos).contains("文字帖"));
        // Row 0 is a video by u2, so the follow row names u2.
        AppRun.click(list.getChildAt(0).findViewById(R.id.tv_add_concern));
        assertEquals("u2", server.table("user_follows").get(0).get("followed_uid").getAsString());
        // the row stays laid out: its button now reads 已关注 (FollowSubscriber); a rebind would hide it
        assertTrue(AppRun.texts(videos).toString(), AppRun.texts(videos).contains("已关注"));
        LittleVideoListActivity reopened = AppRun.launch(LittleVideoListActivity.class);
        lay((RecyclerView) reopened.findViewById(R.id.rv_dynamic_list));
        // The follow is kept on the server in user_follows, so a fresh list shows no 关注 label for
        // u2.
        assertTrue(AppRun.texts(reopened).toString(), AppRun.texts(reopened).contains("小店视频") && !AppRun.texts(reopened).contains("关注"));
    }
}
