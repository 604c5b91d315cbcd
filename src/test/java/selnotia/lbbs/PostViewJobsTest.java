package selnotia.lbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.home.Community;
import com.eltevio.xiaonei.widget.content.CommentControlView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * A post's page for a member who reads it, replies and shares it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PostViewJobsTest {

    ServerStandIn server;

    @Before
    public void setUp() {
        server = Community.create();
        Community.channel(server, "11", "闲聊频道", 1);
        Community.post(server, "1", "103", "11", 1, "丙的帖子", 60, null);
        for (String[] r : new String[][]{{"501", "101", "甲的回复"}, {"502", "104", "丁的回复"}}) {
            JsonObject reply = new JsonObject(); // as lbbs/new_reply_plus keeps it
            reply.addProperty("reply_id", r[0]);
            reply.addProperty("post_id", "1");
            reply.addProperty("uid", r[1]);
            reply.addProperty("content", r[2]);
            reply.addProperty("reply_time", System.currentTimeMillis() / 1000 - 30);
            reply.addProperty("layer", server.table("replies").size() + 1);
            reply.addProperty("praise_num", 0);
            reply.add("sub_list", new JsonArray());
            server.table("replies").add(reply);
        }
        server.find("posts", "post_id", "1").addProperty("reply_num", 2);
    }

    /** the row of the post's list that shows this text */
    static View row(LbbsPostViewActivity post, String text) {
        ListView list = post.findViewById(R.id.list);
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount() && found.isEmpty(); i++) {
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + AppRun.texts(post));
    }

    /** types into the comment bar (the input has the focus, as on a phone) and sends */
    static void send(LbbsPostViewActivity post, String text) {
        EditText input = (EditText) ((CommentControlView) post.findViewById(R.id.comment_area)).getChildAt(0);
        Shadows.shadowOf(post).setCurrentFocus(input);
        input.setText(text);
        AppRun.click(((CommentControlView) post.findViewById(R.id.comment_area)).getChildAt(1));
    }

    static List<String> popupTexts() {
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.tv_exp_points_msg, R.id.tv_exp_points_gain}) {
            TextView view = popup.findViewById(id);
            out.add(view == null ? null : view.getText().toString());
        }
        return out;
    }

    /** a link to the post (the app kind as scheme) opens it as the system would: the post, its poster and its
     *  replies with their repliers and floors; a like (once) and a collect (undone) */
    @Test
    public void aMemberReadsLikesAndCollectsAPost() {
        PrefsHelper.getInstance().putString("app_kind", "selnotia_gamecommunity"); // the app's own community
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("selnotia_gamecommunity://post/1"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertTrue("no activity takes the post link", target != null);
        assertEquals(LbbsPostViewActivity.class.getName(), target.activityInfo.name);
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        MainActivity main = AppRun.next(AppRun.launch(LbbsPostViewActivity.class, link));
        LbbsPostViewActivity post = AppRun.next(main);
        assertEquals("1", post.getIntent().getStringExtra("post_id"));
        List<String> texts = AppRun.texts(post);
        assertTrue(texts.toString(), texts.containsAll(List.of("丙的帖子", "丙的帖子的内容", "丙")));
        assertTrue(texts.toString(), texts.containsAll(List.of("甲", "1楼", "甲的回复", "丁", "2楼", "丁的回复")));

        AppRun.click(post.findViewById(R.id.tv_praise_num));
        AppRun.click(post.findViewById(R.id.tv_praise_num));
        assertEquals(1, server.find("posts", "post_id", "1").get("praise_num").getAsInt());
        assertEquals("1", ((TextView) post.findViewById(R.id.tv_praise_num)).getText().toString());
        assertEquals(post.getString(R.string.oc_posts_details_praised), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        AppRun.click(post.findViewById(R.id.iv_collect));
        assertEquals("1", server.find("acts", "key", "1/102/0").get("post_id").getAsString());
        AppRun.click(post.findViewById(R.id.iv_collect));
        assertTrue(server.table("acts").isEmpty());
    }

    /** long-presses a reply's text: the 删除 of the menu it opens, shown or not */
    static TextView deleteItem(LbbsPostViewActivity post, String reply) {
        ArrayList<View> found = new ArrayList<>();
        row(post, reply).findViewsWithText(found, reply, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performLongClick();
        AppRun.settle();
        View menu = ((androidx.fragment.app.DialogFragment) post.getSupportFragmentManager().findFragmentByTag("")).getView();
        TextView delete = (TextView) ((android.view.ViewGroup) menu).getChildAt(1);
        assertEquals("删除", delete.getText().toString());
        return delete;
    }

    /** a reply (a blank one sends nothing), a like of another's reply and a reply to it; one's own reply deleted,
     *  another's not deletable */
    @Test
    public void aMemberRepliesAndDeletesOnlyHisOwnReply() {
        LbbsPostViewActivity post = PostJobsTest.open("1");
        send(post, "   ");
        send(post, "乙的回复");
        AppRun.click(post.findViewById(R.id.tv_comment)); // the bar closed on sending: 评论 opens it again
        send(post, "乙的又一条回复");
        assertEquals(4, server.table("replies").size());
        JsonObject mine = server.table("replies").get(2);
        assertEquals(List.of("乙的回复", "102", "3"), List.of(mine.get("content").getAsString(), mine.get("uid").getAsString(),
                mine.get("layer").getAsString()));
        assertEquals(List.of("3楼", "4楼"), List.of(((TextView) row(post, "乙的回复").findViewById(R.id.layer)).getText().toString(),
                ((TextView) row(post, "乙的又一条回复").findViewById(R.id.layer)).getText().toString()));

        AppRun.click(row(post, "甲的回复").findViewById(R.id.post_zan_ly));
        assertEquals(1, server.find("replies", "reply_id", "501").get("praise_num").getAsInt());
        ArrayList<View> found = new ArrayList<>();
        row(post, "甲的回复").findViewsWithText(found, "甲的回复", View.FIND_VIEWS_WITH_TEXT);
        AppRun.click(found.get(0));
        send(post, "回甲的话");
        JsonObject sub = server.find("replies", "reply_id", "501").getAsJsonArray("sub_list").get(0).getAsJsonObject();
        assertEquals(List.of("回甲的话", "乙"), List.of(sub.get("content").getAsString(), sub.get("user_name").getAsString()));

        assertEquals(View.GONE, deleteItem(post, "甲的回复").getVisibility());
        AppRun.click(deleteItem(post, "乙的回复"));
        assertEquals(3, server.table("replies").size());
        assertFalse(AppRun.texts(post).contains("乙的回复"));
    }

    /** sharing the post to WeChat earns experience and points, once per post */
    @Test
    public void sharingAPostEarnsPointsOnce() {
        LbbsPostViewActivity post = PostJobsTest.open("1");
        AppRun.click(post.findViewById(R.id.posts_details_wechat_ll));
        assertEquals("102", server.find("shares", "post_id", "1").get("uid").getAsString());
        List<String> shown = popupTexts();
        assertTrue(shown.toString(), shown.get(1).contains("积分 +"));
        AppRun.click(post.findViewById(R.id.posts_details_share_qq_ll));
        assertEquals(1, server.table("shares").size());
        assertEquals("", popupTexts().get(1));
    }
}
