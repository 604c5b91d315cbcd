package com.eltevio.xiaonei.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.photoselector.PhotoItem;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.widget.content.CommentControlView;
import com.eltevio.xiaonei.widget.content.editview.RichSrcollVIew;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/** The community's dynamics: list, publish with pictures, detail (praise, comment), reply thread. */
@RunWith(RobolectricTestRunner.class)
public class DynamicsJobsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    ServerStandIn server;

    @Before
    public void setUp() {
        server = AppRun.server();
        // Logged in as u1 in community k1. Only k1 dynamics are listed, and u1 is not u2, the
        // seeded author.
        PrefsHelper.getInstance().setSUdid("u1");
        PrefsHelper.getInstance().setUdidUserName("alice");
        PrefsHelper.getInstance().putBoolean("is_login_in", true);
        PrefsHelper.getInstance().setSIbgKind("k1");
    }

    /** lays a list out as the screen would (a list may load more when laid out) */
    static <T extends View> T lay(T view) {
        // The width is exactly 480 and the height at most 2400, so rows are created as on a
        // phone-sized screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, 2400);
        return view;
    }

    /** waits until the screen, its list laid out, shows all the texts */
    static void shows(Activity screen, View list, String... texts) {
        // lay never returns null, so every poll lays the list out again before checking the texts.
        AppRun.waitFor(() -> lay(list) != null && AppRun.texts(screen).containsAll(java.util.Arrays.asList(texts)));
        // Repeats the check with the screen's texts as the message, so a timeout shows what was
        // actually shown.
        assertTrue(AppRun.texts(screen).toString(), AppRun.texts(screen).containsAll(java.util.Arrays.asList(texts)));
    }

    static void send(CommentControlView comment, String text) {
        ((EditText) comment.getChildAt(0)).setText(text);
        AppRun.click(comment.getChildAt(1));
    }

    /** a dynamic of u2 (and a reply of u2 to it) kept by the server */
    private String seedDynamic(boolean withReply) {
        JsonObject row = new JsonObject();
        // The dynamic's id is a number here but a string in the reply row and in the return value.
        row.addProperty("dynamic_id", 500);
        row.addProperty("uid", "u2");
        row.addProperty("app_kind", "k1");
        row.addProperty("content_text", "春天来了");
        row.addProperty("type", "1");
        row.add("img_list", new JsonArray());
        // Times are in seconds. The thread test multiplies by 1000 to get the displayed day.
        row.addProperty("create_time_i", 1500000000L);
        row.addProperty("read_num", 0);
        server.table("dynamics").add(row);
        if (withReply) {
            JsonObject reply = new JsonObject();
            reply.addProperty("reply_id", "600");
            reply.addProperty("dynamic_id", "500");
            reply.addProperty("uid", "u2");
            reply.addProperty("content", "花开了");
            reply.addProperty("reply_time_i", 1500000100L);
            server.table("dynamic_replies").add(reply);
        }
        return "500";
    }

    /** publish text with two pictures; empty is refused; the community's list shows it after */
    @Test
    public void publishedDynamicIsListed() throws IOException {
        CommunityDynamicActivity list = AppRun.launch(CommunityDynamicActivity.class);
        AppRun.click(list.findViewById(R.id.tv_publish));
        // The same intent is handed back in receiveResult below, so the list matches the result to
        // its own request.
        Intent publishIntent = Shadows.shadowOf(list).getNextStartedActivityForResult().intent;
        PublishDynamicActivity2 publish = AppRun.launch(PublishDynamicActivity2.class, publishIntent);
        // Publishing with neither text nor pictures is refused before anything is stored.
        AppRun.click(publish.findViewById(R.id.tv_publish));
        assertEquals("文字或者图片不能同时为空!!!", ShadowToast.getTextOfLatestToast());

        GridView pictures = publish.findViewById(R.id.gv_pic_list);
        pictures.performItemClick(null, 0, 0);
        Intent pick = Shadows.shadowOf(publish).getNextStartedActivityForResult().intent;
        ArrayList<PhotoItem> chosen = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            File file = dir.newFile(name);
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            chosen.add(new PhotoItem(file.getAbsolutePath(), 0));
        }
        Shadows.shadowOf(publish).receiveResult(pick, 99, new Intent().putExtra("chosen_photos_data", chosen));
        // Waits until both pictures are uploaded, so the published row carries two urls.
        AppRun.waitFor(() -> publish.uploadedUrls.size() == 2);
        ((RichSrcollVIew) publish.findViewById(R.id.rich_edit)).getCurFousEditText().setText("今天天气不错");
        AppRun.click(publish.findViewById(R.id.tv_publish));
        AppRun.waitFor(publish::isFinishing);
        JsonObject dynamic = server.table("dynamics").get(0);
        assertEquals("今天天气不错", dynamic.get("content_text").getAsString());
        // The JSON array without quotes, with ", " separators, reads like the list's toString. For
        // example, ["x","y"] becomes [x, y].
        assertEquals(publish.uploadedUrls.toString(), dynamic.get("img_list").toString().replace("\"", "").replace(",", ", "));

        seedDynamic(false); // 春天来了, by u2: the community's owner
        com.eltevio.dgc.fragment.chat.People.member(server, "u2", "甲");
        // Role -2 is the one whose row must show the 群老大 badge.
        server.find("app_members", "uid", "u2").addProperty("user_role", -2);
        // deepCopy keeps the edits below off dynamic 500's row in the table.
        JsonObject elsewhere = server.find("dynamics", "dynamic_id", "500").deepCopy(); // another community's dynamic
        elsewhere.addProperty("dynamic_id", 501);
        elsewhere.addProperty("app_kind", "k2");
        elsewhere.addProperty("content_text", "别处的动态");
        server.table("dynamics").add(elsewhere);
        Shadows.shadowOf(list).receiveResult(publishIntent, Activity.RESULT_OK, null);
        RecyclerView rows = list.findViewById(R.id.rv_dynamic_list);
        shows(list, rows, "今天天气不错", "春天来了");
        assertFalse(AppRun.texts(list).toString(), AppRun.texts(list).contains("别处的动态"));
        assertEquals(java.util.List.of("群老大"), badges(rows, "春天来了"));
        assertEquals(java.util.List.of(), badges(rows, "今天天气不错")); // one's own: a plain member's
    }

    /** the badges (FlagLinearLayout's texts) on the list's row that shows content */
    static java.util.List<String> badges(RecyclerView rows, String content) {
        java.util.List<String> out = new ArrayList<>();
        // Checks every row that shows content, so duplicate rows would add their badges twice.
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.widget.TextView text = rows.getChildAt(i).findViewById(R.id.tv_content); // null on the list's footer
            if (text != null && content.equals(text.getText().toString())) {
                android.view.ViewGroup flags = rows.getChildAt(i).findViewById(R.id.flowlayout);
                for (int j = 0; j < flags.getChildCount(); j++) {
                    if (flags.getChildAt(j) instanceof android.widget.TextView) {
                        out.add(((android.widget.TextView) flags.getChildAt(j)).getText().toString());
                    }
                }
            }
        }
        return out;
    }

    /** from the list into the detail: praise (again: taken back), comment, praise and delete one's comment */
    @Test
    public void detailPraisesAndComments() {
        seedDynamic(true);
        CommunityDynamicActivity list = AppRun.launch(CommunityDynamicActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_dynamic_list);
        shows(list, rows, "春天来了");
        AppRun.click(rows.getChildAt(0));
        DynamicDetailInfoActivity detail = AppRun.next(list);
        RecyclerView items = detail.findViewById(R.id.rv_dynamic_list);
        shows(detail, items, "春天来了", "花开了", "评论 1");
        // The comment row, at index 2, is u2's. u1 sees no delete button on it.
        assertEquals(View.GONE, items.getChildAt(2).findViewById(R.id.tv_delete).getVisibility());

        AppRun.click(detail.findViewById(R.id.iv_praise));
        assertEquals(1, server.table("dynamic_praises").size());
        shows(detail, items, "1 赞");
        // A second praise takes the first one back and removes its row.
        AppRun.click(detail.findViewById(R.id.iv_praise));
        assertEquals(0, server.table("dynamic_praises").size());

        AppRun.click(detail.findViewById(R.id.tv_commend));
        send(detail.commentArea, "我也去看了");
        shows(detail, items, "我也去看了", "评论 2");
        View mine = items.getChildAt(3);
        AppRun.click(mine.findViewById(R.id.iv_praise));
        // Praises of a comment are stored with target "r" plus its reply_id.
        assertEquals("r" + server.table("dynamic_replies").get(1).get("reply_id").getAsString(),
                server.table("dynamic_praises").get(0).get("target").getAsString());
        // Laid out again because the list changed after the comment was added.
        AppRun.click(lay(items).getChildAt(3).findViewById(R.id.tv_delete));
        AppRun.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Only the seeded comment remains after the confirmed delete.
        AppRun.waitFor(() -> server.table("dynamic_replies").size() == 1);
        shows(detail, items, "评论 1");
    }

    /** a comment's thread: reply to it, praise it and a reply, delete one's reply */
    @Test
    public void replyThread() {
        seedDynamic(true);
        // The id is passed as an int, as the list passes it when opening the detail.
        Intent detailIntent = new Intent().putExtra("extra_data_dynamic_id", 500);
        DynamicDetailInfoActivity detail = AppRun.launch(DynamicDetailInfoActivity.class,
                detailIntent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), DynamicDetailInfoActivity.class));
        RecyclerView items = detail.findViewById(R.id.rv_dynamic_list);
        shows(detail, items, "花开了");
        AppRun.click(items.getChildAt(2).findViewById(R.id.tv_reply_num));
        DynamicReplyDetailActivity thread = AppRun.next(detail);
        java.util.Calendar at = java.util.Calendar.getInstance(); // the comment's time: year/month/day
        // Calendar uses the default time zone, so the expected day follows the zone the test runs
        // in.
        at.setTimeInMillis(1500000100L * 1000);
        String day = String.format("%d/%02d/%02d", at.get(java.util.Calendar.YEAR), at.get(java.util.Calendar.MONTH) + 1,
                at.get(java.util.Calendar.DAY_OF_MONTH));
        assertTrue(AppRun.texts(thread).toString(), AppRun.texts(thread).stream().anyMatch(t -> t.startsWith(day)));
        AppRun.click(thread.findViewById(R.id.tv_commend));
        send(thread.commentControl, "是桃花");
        RecyclerView replies = thread.findViewById(R.id.rv_all_reply);
        shows(thread, replies, "是桃花");

        AppRun.click(thread.findViewById(R.id.iv_praise));
        AppRun.click(lay(replies).getChildAt(0).findViewById(R.id.iv_praise));
        // Sorted, so praise order does not matter. "r" marks the comment, and "s" plus sub_id
        // marks the reply.
        assertEquals("[r600, s" + server.table("dynamic_sub_replies").get(0).get("sub_id").getAsString() + "]",
                server.table("dynamic_praises").stream().map(p -> p.get("target").getAsString()).sorted().collect(java.util.stream.Collectors.toList()).toString());
        AppRun.click(lay(replies).getChildAt(0).findViewById(R.id.tv_delete));
        AppRun.waitFor(() -> server.table("dynamic_sub_replies").isEmpty());
        // Deleting the only reply brings the thread's count back to 0.
        assertTrue(AppRun.texts(thread).contains("回复 0"));
    }

    /** the open menu's item named name */
    static void menuItem(int list, String name) {
        // Reads the app's latest popup, so the menu must have been opened just before.
        android.widget.PopupWindow menu = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = lay((RecyclerView) menu.getContentView().findViewById(list));
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (name.equals(((android.widget.TextView) item.findViewById(R.id.pop_gallery_name_tv)).getText().toString())) {
                AppRun.click(item);
                return;
            }
        }
        // Fails the test when no row carries the name.
        throw new AssertionError(name + " not in the menu");
    }

    /** share from the detail; its author deletes it from the title bar's more menu, the list refreshes */
    @Test
    public void authorSharesAndDeletes() {
        seedDynamic(true);
        // Acting as u2, the author, so the more menu offers 删除.
        PrefsHelper.getInstance().setSUdid("u2");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DynamicDetailInfoActivity.class)
                .putExtra("extra_data_dynamic_id", 500);
        DynamicDetailInfoActivity detail = AppRun.launch(DynamicDetailInfoActivity.class, intent);
        AppRun.click(detail.findViewById(R.id.iv_share));
        menuItem(R.id.pop_gallery_recycler_top, detail.getString(R.string.xn_friend_circle));
        AppRun.waitFor(() -> detail.getString(R.string.oc_me_share_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests().stream().anyMatch(r -> "500".equals(r.get("dynamic_id")) && "post_wap/share_post".equals(r.action)));

        AppRun.click(detail.findViewById(R.id.fl_more));
        menuItem(R.id.pop_gallery_recycler_bottom, "删除");
        AppRun.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.waitFor(detail::isFinishing);
        // Deleting the dynamic also removes its replies.
        assertTrue(server.table("dynamics").isEmpty() && server.table("dynamic_replies").isEmpty());
        // RESULT_OK is what lets the list refresh after the detail closes.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(detail).getResultCode());
    }
}
