package com.eltevio.dgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.MyTopicActivity;
import com.eltevio.dgc.activity.SetChannelStatusActivity;
import com.eltevio.dgc.activity.VisitorInfoListActivity;
import com.eltevio.dgc.channel.groupchat.GroupMembersFragment;
import com.eltevio.dgc.channel.groupchat.PopItemActivity;
import com.eltevio.dgc.entity.api.AppNavigationApi;
import com.eltevio.dgc.main.channel.AllChannelListActivity;
import com.eltevio.dgc.main.channel.OfficialChannelListActivity;
import com.eltevio.dgc.photoselector.PhotoItem;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.xiaonei.activity.SoulChangeActivity;
import com.eltevio.xiaonei.ocmain.SearchAssociationActivity;
import com.eltevio.xiaonei.ocmessage.ReportAssociationActivity;
import com.eltevio.xiaonei.service.DownloadFileService;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import selnotia.gamecommunity.R;
import selnotia.lbbs.LbbsPostViewActivity;
import standin.ServerStandIn;

/**
 * The layouts every feed and screen shares: post rows, the post's more/share menu, picture cells, fragment containers.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedLayoutsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    ServerStandIn server;

    @Before
    public void setUp() {
        server = AppRun.server();
        PrefsHelper.getInstance().setSUdid("u1");
    }

    /** a post as lbbs/new_post keeps it, with the poster's name */
    JsonObject post(String id, String uid, String name, int kStatus, int replies) {
        JsonObject post = new JsonObject();
        post.addProperty("post_id", id);
        post.addProperty("uid", uid);
        post.addProperty("user_name", name);
        post.addProperty("subject", "subject " + id);
        post.addProperty("k_status", kStatus);
        // create_time is in seconds; 600 s back is what the rows show as "10分钟前".
        post.addProperty("create_time", System.currentTimeMillis() / 1000L - 600);
        post.addProperty("read_num", "3");
        post.addProperty("praise_num", 0);
        post.addProperty("reply_num", replies);
        post.addProperty("post_view", "text");
        post.addProperty("pm", -1);
        // Returned so a test can read the row it just added.
        server.table("posts").add(post);
        return post;
    }

    /** my topics: a plain post, one without pictures and a picture post each show poster, time and counts */
    @Test
    public void postRowsShowPosterTimeAndCounts() {
        // Reply counts 2, 0 and 1 give "2评论" and "1评论"; post 2's zero count shows no count text,
        // so "0评论" never appears.
        post("1", "u1", "alice", 0, 2);
        post("2", "u1", "alice", 8, 0);
        post("3", "u1", "alice", 2, 1);
        List<String> texts = AppRun.texts(AppRun.launch(MyTopicActivity.class));
        // Each of the three rows shows its poster's name once.
        assertEquals(3, texts.stream().filter("alice"::equals).count());
        assertEquals(3, texts.stream().filter("10分钟前"::equals).count());
        assertTrue(texts.toString(), texts.containsAll(List.of("subject 1", "2评论", "subject 2", "subject 3", "1评论")));
        assertFalse(texts.contains("0评论"));
    }

    /** the post's more menu (share on top, actions below) opens from the title bar and its items act */
    @Test
    public void postMenuOpensAndActs() {
        post("7", "u2", "bob", 0, 0);
        // Binds the real DownloadFileService binder to its component, so a bindService for it from
        // the post screen gets that binder back.
        ComponentName download = new ComponentName(RuntimeEnvironment.getApplication(), DownloadFileService.class);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(download,
                Robolectric.setupService(DownloadFileService.class).onBind(new Intent()));
        LbbsPostViewActivity post = AppRun.launch(LbbsPostViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LbbsPostViewActivity.class).putExtra("post_id", "7"));
        // The menu hangs off the title bar's right expand area, not a menu key.
        AppRun.click(((OCTitleLayout) post.findViewById(R.id.custom_title_layout)).getRightExpandLL());
        // The menu is a PopupWindow, so it is found as the application's latest popup, not in the
        // activity's views.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        RecyclerView share = menu.getContentView().findViewById(R.id.pop_gallery_recycler_top);
        RecyclerView actions = menu.getContentView().findViewById(R.id.pop_gallery_recycler_bottom);
        assertEquals(6, share.getAdapter().getItemCount());
        assertEquals(3, actions.getAdapter().getItemCount()); // refresh, report, visitors

        // Refresh and report come first, so visitors sits at adapter position 2.
        RecyclerView.ViewHolder visitors = actions.findViewHolderForAdapterPosition(2);
        assertEquals("访客", ((TextView) visitors.itemView.findViewById(R.id.pop_gallery_name_tv)).getText().toString());
        AppRun.click(visitors.itemView);
        // Tapping an item dismisses the menu before the next screen starts.
        assertFalse(menu.isShowing());
        Intent opened = Shadows.shadowOf(post).getNextStartedActivity();
        assertEquals(VisitorInfoListActivity.class.getName(), opened.getComponent().getClassName());
        // The post id travels as kind_id, not post_id.
        assertEquals("7", opened.getStringExtra("kind_id"));
    }

    /** report a community: a chosen picture is uploaded and laid out as a cell before the add cell */
    @Test
    public void pictureCellsLayOut() throws IOException {
        ReportAssociationActivity report = AppRun.launch(ReportAssociationActivity.class);
        GridView cells = report.findViewById(R.id.gv_pic_list);
        // With nothing chosen, the only cell is the add cell at position 0.
        cells.performItemClick(cells.getChildAt(0), 0, 0);
        Intent choose = Shadows.shadowOf(report).getNextStartedActivity();
        File picture = dir.newFile("shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Three bytes only; the file just has to exist at the chosen path.
            out.write(new byte[]{1, 2, 3});
        }
        ArrayList<PhotoItem> chosen = new ArrayList<>();
        chosen.add(new PhotoItem(picture.getAbsolutePath(), 0));
        Shadows.shadowOf(report).receiveResult(choose, 99, new Intent().putExtra("chosen_photos_data", chosen));
        // The chosen picture is handled off the main thread; two cells means the picture plus the
        // add cell after it.
        AppRun.waitFor(() -> cells.getChildCount() == 2);
        assertEquals(2, cells.getChildCount());
        View cell = cells.getChildAt(0);
        assertTrue(cell.getWidth() > 0 && cell.getHeight() > 0);
        // Only picture cells can be deleted; the add cell's delete mark stays hidden.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.iv_delete_pic).getVisibility());
        assertEquals(View.GONE, cells.getChildAt(1).findViewById(R.id.iv_delete_pic).getVisibility());
    }

    static Intent intent(Class<? extends Activity> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * The message is the screen's simple name, so a failure says which screen lacks its fragment.
     */
    static void assertShows(FragmentActivity activity, int container) {
        assertNotNull(activity.getClass().getSimpleName(), activity.getSupportFragmentManager().findFragmentById(container));
    }

    /** screens that are a fragment in a container, opened as their callers open them */
    @Test
    public void containerScreensShowTheirFragment() {
        // AllChannelListActivity reads a NavigationType under "bundle_key" inside a Bundle under
        // "intent_key"; n_name becomes the shown title.
        AppNavigationApi.NavigationType all = new AppNavigationApi.NavigationType();
        all.n_name = "全部频道";
        all.n_value = "";
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_key", all);
        AllChannelListActivity channels = AppRun.launch(AllChannelListActivity.class,
                intent(AllChannelListActivity.class).putExtra("intent_key", bundle));
        assertShows(channels, R.id.container);
        assertTrue(AppRun.texts(channels).contains("全部频道"));
        assertShows(AppRun.launch(OfficialChannelListActivity.class,
                intent(OfficialChannelListActivity.class).putExtra("name", "官方频道").putExtra("kind", "")), R.id.container);
        // PopItemActivity needs a member count, a Channel keyed by its own class name, and the
        // caller under "from".
        assertShows(AppRun.launch(PopItemActivity.class, intent(PopItemActivity.class).putExtra("memberNum", 2)
                .putExtra(PopItemActivity.class.getName(), new Channel())
                .putExtra("from", GroupMembersFragment.class.getName())), R.id.fl_fragment);
        assertShows(AppRun.launch(SoulChangeActivity.class), R.id.fl_container);
        assertShows(AppRun.launch(SetChannelStatusActivity.class), R.id.fl_container);
        assertShows(AppRun.launch(HopeActivity.class), R.id.fl_container);
        assertShows(AppRun.launch(com.eltevio.xiaonei.activity.SoulCommunicationSearchActivity.class), R.id.fl_container);

        SearchAssociationActivity search = AppRun.launch(SearchAssociationActivity.class);
        // An empty search box adds no fragment; typing text then searching does.
        AppRun.click(search.findViewById(R.id.tv_search_association_search)); // nothing typed: nothing searched
        assertEquals(null, search.getSupportFragmentManager().findFragmentById(R.id.fl_container));
        ((EditText) search.findViewById(R.id.et_search_association_content)).setText("星球");
        AppRun.click(search.findViewById(R.id.tv_search_association_search));
        assertShows(search, R.id.fl_container);
    }
}
