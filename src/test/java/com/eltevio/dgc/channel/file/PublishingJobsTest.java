package com.eltevio.dgc.channel.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.activity.PostedNewActivity;
import com.eltevio.dgc.activity.SingularityDetailActivity;
import com.eltevio.dgc.activity.TradePostActivity;
import com.eltevio.dgc.channel.business.PostGoodsActivity;
import com.eltevio.dgc.channel.date.PostDateActivity;
import com.eltevio.dgc.entity.api.AppNavigationApi;
import com.eltevio.dgc.photoselector.AddPhotosActivity;
import com.eltevio.dgc.photoselector.PhotoItem;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.activity.FileSelectActivity;
import com.eltevio.xiaonei.littilevideo.videoupload.activity.ChoosePublishTypeActivity;
import com.eltevio.xiaonei.widget.content.editview.RichSrcollVIew;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import selnotia.gamecommunity.R;
import selnotia.lbbs.LbbsPostViewActivity;
import standin.ServerStandIn;

/**
 * A discover column's publish button → the post type → the channel's editor; posts written
 * in it go to the server in the background (files in chunks) into the channel.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishingJobsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    ServerStandIn server;

    @Before
    public void setUp() {
        server = AppRun.server();
        PrefsHelper.getInstance().setSUdid("u1");
        PrefsHelper.getInstance().setUdidUserName("alice");
        // The current community is k1.
        PrefsHelper.getInstance().setSIbgKind("k1");
        // 93 has the same k_status as 73 and is stored earlier but belongs to k2, so a lookup by
        // k_status alone would pick the wrong channel.
        channel("93", 2); // another community's 图文 channel, kept before this one's (73)
        server.find("channels", "id", "93").addProperty("app_kind", "k2");
        channel("71", 1024);
        channel("72", 512);
        channel("73", 2);
        channel("74", 32);
    }

    /**
     * Stores a channel of community k1 whose kind_id equals its id.
     */
    private void channel(String id, int kStatus) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("kind_id", id);
        row.addProperty("title", "频道" + id);
        row.addProperty("k_status", kStatus);
        row.addProperty("app_kind", "k1");
        server.table("channels").add(row);
    }

    /** the discover column n_name's publish button, then the type chooser's first or second way */
    private <T extends Activity> T publishFrom(String column, boolean firstWay) {
        AppNavigationApi.NavigationType nav = new AppNavigationApi.NavigationType();
        nav.n_name = column;
        nav.type = 4;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingularityDetailActivity.class).putExtra("extra_data", nav);
        SingularityDetailActivity singularity = AppRun.launch(SingularityDetailActivity.class, intent);
        AppRun.click(singularity.findViewById(R.id.tv_publish));
        ChoosePublishTypeActivity choose = AppRun.next(singularity);
        // The chooser closes itself once a way is picked.
        AppRun.click(choose.findViewById(firstWay ? R.id.ll_type_one : R.id.ll_type_two));
        assertTrue(choose.isFinishing());
        return AppRun.next(choose);
    }

    /** paid file by cash (8192) has a price step, by points (1024) not; goods go to the goods channel; 图文 and
     *  付费知识 (by cash: 32) open the editor of their channels, the community's own */
    @Test
    public void typeChooserOpensTheChannelsEditor() {
        PostedNewActivity text = publishFrom("图文", false);
        ((EditText) text.findViewById(R.id.posted_subject)).setText("新手攻略");
        ((EditText) text.findViewById(R.id.posted_content)).setText("先升级再打副本");
        AppRun.click(text.findViewById(R.id.posted_publish));
        AppRun.waitFor(() -> !server.table("posts").isEmpty());
        // The 图文 post goes into this community's channel 73, not 93.
        assertEquals("73", server.table("posts").get(0).get("kind_id").getAsString());
        TradePostActivity knowledge = publishFrom("付费知识", true);
        assertEquals(32, knowledge.getPostType());
        assertEquals("74", knowledge.channelId);

        // Paying by cash has a price step with its amount field; paying by points has none.
        PostFileActivity cash = publishFrom("付费文件", true);
        assertNotNull(cash.findViewById(R.id.et_amount));
        PostFileActivity points = publishFrom("付费文件", false);
        assertNull(points.findViewById(R.id.et_amount));

        // The goods way does not open an editor checked here; the last request shows that it asked
        // for channel 72.
        publishFrom("小买卖", false);
        assertEquals("72", server.requests().get(server.requests().size() - 1).get("kind_id"));
    }

    /** the Intent ChannelListFragment2 sends for a channel of this kind */
    private Intent channelIntent(Class<? extends Activity> editor, String id, int kStatus) {
        Channel channel = new Channel();
        channel.setId(id);
        channel.setKind_id(id);
        channel.setTitle("频道" + id);
        channel.setK_status(kStatus);
        return new Intent(RuntimeEnvironment.getApplication(), editor).putExtra("page", "section_main").putExtra("pindao_info", channel);
    }

    /** a text post with two pictures from a channel is published in the background into that channel; its
     *  page shows both pictures */
    @Test
    public void textPostIsPublishedIntoTheChannel() throws IOException {
        PostedNewActivity editor = AppRun.launch(PostedNewActivity.class, channelIntent(PostedNewActivity.class, "81", 0));
        AppRun.click(editor.findViewById(R.id.posted_publish));
        // Publishing with an empty subject is refused before anything is sent.
        assertEquals(editor.getString(R.string.w_posted_subject_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.posted_subject)).setText("周末爬山");
        ((EditText) editor.findViewById(R.id.posted_content)).setText("周六早上八点集合");
        AppRun.click(editor.findViewById(R.id.posted_add_picture));
        Intent pick = Shadows.shadowOf(editor).getNextStartedActivityForResult().intent;
        ArrayList<PhotoItem> chosen = new ArrayList<>();
        for (String name : new String[]{"山顶.png", "山脚.png"}) {
            File file = dir.newFile(name);
            // The picture files hold only three bytes each; nothing here needs real image data.
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            chosen.add(new PhotoItem(file.getAbsolutePath(), 0));
        }
        Shadows.shadowOf(editor).receiveResult(pick, AddPhotosActivity.RESULT_PHOTOS, new Intent().putExtra("chosen_photos_data", chosen));
        // Pictures are uploaded as soon as they are picked, before publishing.
        AppRun.waitFor(() -> server.table("images").size() == 2);
        AppRun.settle();
        AppRun.click(editor.findViewById(R.id.posted_publish));
        AppRun.waitFor(() -> !server.table("posts").isEmpty());
        JsonObject post = server.table("posts").get(0);
        assertEquals("81", post.get("kind_id").getAsString());
        assertEquals("周末爬山", post.get("subject").getAsString());
        // img_ids is one comma-separated string with an id for each picture.
        assertEquals(2, post.get("img_ids").getAsString().split(",").length);

        LbbsPostViewActivity page = AppRun.launch(LbbsPostViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LbbsPostViewActivity.class).putExtra("post_id", post.get("post_id").getAsString()));
        ViewGroup content = page.findViewById(R.id.dynamic_view);
        int pictures = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            // Only ImageViews that are direct children of dynamic_view and actually shown are
            // counted.
            pictures += content.getChildAt(i) instanceof ImageView && content.getChildAt(i).isShown() ? 1 : 0;
        }
        // The page's texts are the failure message, so a failure shows what the page did show.
        assertTrue(AppRun.texts(page).toString(), AppRun.texts(page).contains("周六早上八点集合"));
        assertEquals(2, pictures);

        // The post type comes from the channel's k_status passed in the Intent.
        assertEquals(32, ((TradePostActivity) AppRun.launch(TradePostActivity.class, channelIntent(TradePostActivity.class, "82", 32))).getPostType());
        PostDateActivity date = AppRun.launch(PostDateActivity.class, channelIntent(PostDateActivity.class, "83", 256));
        assertEquals(256, date.getPostType());
        assertEquals("83", date.channelId);
    }

    /** a paid file: file (sent in chunks), price, text; the post carries the file and the price */
    @Test
    public void paidFilePostCarriesFileAndPrice() throws IOException {
        channel("84", 8192);
        // A pay_rates of 0.1 is shown as "10.0%": 0.1 × 100 with one decimal.
        server.find("channels", "id", "84").addProperty("pay_rates", "0.1"); // as pindao/new_create_huashuo_pd keeps 10%
        PostFileActivity editor = AppRun.launch(PostFileActivity.class, channelIntent(PostFileActivity.class, "84", 8192));
        File file = dir.newFile("攻略.txt");
        // 3 × 1024 × 1024 + 5 = 3,145,733 zero bytes, large enough to be sent in pieces.
        Files.write(file.toPath(), new byte[3 * 1024 * 1024 + 5]);
        AppRun.click(editor.fileListFragment.getView().findViewById(R.id.tv_next));
        // Moving on without a file is refused.
        assertEquals("请先选择要发布的文件", ShadowToast.getTextOfLatestToast());
        AppRun.click(editor.fileListFragment.getView().findViewById(R.id.tv_add_file));
        Intent pick = Shadows.shadowOf(editor).getNextStartedActivityForResult().intent;
        // The picked file comes back as an AccessoryFile in the "file" extra.
        Shadows.shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("file", FileSelectActivity.toAccessoryFile(file)));
        AppRun.click(editor.fileListFragment.getView().findViewById(R.id.tv_next));
        assertTrue(AppRun.texts(editor).contains("设置价格"));
        assertTrue(AppRun.texts(editor).toString(), AppRun.texts(editor).contains("APP收取交易额的10.0%分成"));
        ((EditText) editor.priceFragment.getView().findViewById(R.id.et_amount)).setText("6");
        AppRun.click(editor.priceFragment.getView().findViewById(R.id.tv_next));
        RichSrcollVIew text = editor.writeFragment.getView().findViewById(R.id.scrollView);
        text.getCurFousEditText().setText("游戏攻略\n全部关卡的打法");
        AppRun.click(editor.writeFragment.getView().findViewById(R.id.tv_next));
        AppRun.waitFor(() -> !server.table("posts").isEmpty());
        JsonObject post = server.table("posts").get(0);
        assertEquals("84", post.get("kind_id").getAsString());
        assertEquals(8192, post.get("k_status").getAsInt());
        assertEquals("6", post.get("pay_value").getAsString());
        // file_info names each file under "file_name_" plus that file's id from file_list.
        assertEquals("攻略.txt", post.getAsJsonObject("file_info").get("file_name_" + post.getAsJsonArray("file_list").get(0).getAsString()).getAsString());
    }
}
