package com.eltevio.xiaonei.littilevideo.videoupload.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.entity.api.AppNavigationApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.shortvideos.ShortVideosActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import selnotia.gamecommunity.R;
import selnotia.lbbs.LbbsPostViewActivity;
import standin.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * After recording and uploading, the user describes the little video and publishes it as a post. The recorded
 * video and its cover go up in chunks (the progress comes from the upload thread) before the description screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AddVideoSettingActivityTest {

    ServerStandIn server;

    @Before
    public void setUp() {
        server = AppRun.server();
        // Cleared so that posts.get(0) is always the post this test makes.
        server.table("posts").clear();
        // The uid every published post is expected to carry.
        PrefsHelper.getInstance().setSUdid("u100");
    }

    /** the intent TCVideoRecordActivity sends after the video (id 66) and its cover (id 55) are uploaded */
    static Intent recorded(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddVideoSettingActivity.class);
        intent.putExtra("extra_data", "/cache/record_1.mp4");
        intent.putExtra("extra_data_two", "66");
        intent.putExtra("extra_data_three", "/cache/record_1.jpg");
        intent.putExtra("extra_data_four", "55");
        // Mode 1 publishes a plain video post (k_status 32768). Mode 0 a goods video (16384) that
        // needs a price and a count.
        intent.putExtra("extra_data_six", mode);
        return intent;
    }

    /** recorded, uploaded, described and published in the community one is in, the video's post plays it on its
     *  page and lists in the community's short-video feed */
    @Test
    public void recordedVideoAndCoverAreUploadedThenDescribed() {
        PrefsHelper.getInstance().putString("app_kind", "k1"); // as entering community k1 leaves them
        PrefsHelper.getInstance().setSIbgKind("k1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCVideoRecordActivity.class).putExtra("extra_data", 1);
        TCVideoRecordActivity record = AppRun.launch(TCVideoRecordActivity.class, intent);
        AppRun.click(record.findViewById(R.id.tv_record));
        // Records for two seconds of main-looper time between the start tap and the stop tap.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRun.click(record.findViewById(R.id.tv_record));
        // The upload runs off the main thread, so wait up to 10000 ms for it to open the describe
        // screen.
        AppRun.waitFor(() -> Shadows.shadowOf(record).peekNextStartedActivity() != null, 10000);

        Intent describe = Shadows.shadowOf(record).getNextStartedActivity();
        assertEquals(AddVideoSettingActivity.class.getName(), describe.getComponent().getClassName());
        JsonObject video = server.find("files", "id", describe.getStringExtra("extra_data_two"));
        assertNotNull("extra_data_two is the uploaded video's id", video);
        long recorded = new File(describe.getStringExtra("extra_data")).length();
        // 16 * 1024 = 16384 bytes; the stored file_size must equal the whole recorded file.
        assertTrue(recorded > 16 * 1024);
        assertEquals(recorded, video.get("file_size").getAsLong());
        assertEquals(4, server.find("files", "id", describe.getStringExtra("extra_data_four")).get("file_size").getAsInt());
        // The record screen closes once it has handed over to the describe screen.
        assertTrue(record.isFinishing());

        AddVideoSettingActivity setting = AppRun.launch(AddVideoSettingActivity.class, describe);
        ((EditText) setting.findViewById(R.id.et_content)).setText("录的第一段小视频");
        AppRun.click(setting.findViewById(R.id.tv_public));
        AppRun.waitFor(() -> !server.table("posts").isEmpty());
        JsonObject post = server.table("posts").get(0);
        // xid ties the post to the uploaded video's file id.
        assertEquals(video.get("id").getAsString(), post.get("xid").getAsString());
        LbbsPostViewActivity page = AppRun.launch(LbbsPostViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LbbsPostViewActivity.class).putExtra("post_id", post.get("post_id").getAsString()));
        assertEquals("the cover gives way to the playing video", View.GONE, page.findViewById(R.id.iv_cover_img).getVisibility());

        AppNavigationApi.NavigationType nav = new AppNavigationApi.NavigationType(); // discover's 短视频 column
        nav.n_name = "短视频";
        nav.type = 4;
        // The column lists kind 32768, the k_status a plain video post gets.
        nav.n_value = "32768";
        ShortVideosActivity feed = AppRun.launch(ShortVideosActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShortVideosActivity.class).putExtra("extra_data", nav));
        assertTrue(AppRun.texts(feed).toString(), AppRun.texts(feed).contains("录的第一段小视频"));
    }

    @Test
    public void publishesTheDescribedVideo() {
        AddVideoSettingActivity activity = AppRun.launch(AddVideoSettingActivity.class, recorded(1));
        ((EditText) activity.findViewById(R.id.et_content)).setText("my first little video");
        // "my first little video" is 21 characters against a limit of 200.
        assertTrue(AppRun.texts(activity).contains("21/200"));

        AppRun.click(activity.findViewById(R.id.tv_public));
        AppRun.waitFor(() -> activity.isFinishing());

        List<JsonObject> posts = server.table("posts");
        assertEquals(1, posts.size());
        JsonObject post = posts.get(0);
        assertEquals("u100", post.get("uid").getAsString());
        assertEquals("my first little video", post.get("content").getAsString());
        assertEquals(32768, post.get("k_status").getAsInt());
        // The cover's file id is sent wrapped as [img:55].
        assertEquals("[img:55]", post.get("img_ids").getAsString());
        assertEquals("66", post.get("xid").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyDescriptionIsRefusedAndNothingSent() {
        AddVideoSettingActivity activity = AppRun.launch(AddVideoSettingActivity.class, recorded(1));
        AppRun.click(activity.findViewById(R.id.tv_public));
        assertEquals("请填写必要的视频描述！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.table("posts").isEmpty());
    }

    @Test
    public void goodsVideoNeedsPriceAndCount() {
        // Mode 0 makes it a goods video, which is refused first for lacking a price.
        AddVideoSettingActivity activity = AppRun.launch(AddVideoSettingActivity.class, recorded(0));
        ((EditText) activity.findViewById(R.id.et_content)).setText("a handmade cup");
        AppRun.click(activity.findViewById(R.id.tv_public));
        assertEquals("请填写商品金额！", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_money_amount)).setText("30");
        ((EditText) activity.findViewById(R.id.et_goods_amount)).setText("3");
        AppRun.click(activity.findViewById(R.id.tv_public));
        AppRun.waitFor(() -> !server.table("posts").isEmpty());
        JsonObject post = server.table("posts").get(0);
        assertEquals(16384, post.get("k_status").getAsInt());
        // post_num carries the goods count typed into et_goods_amount.
        assertEquals(3, post.get("post_num").getAsInt());
    }
}
