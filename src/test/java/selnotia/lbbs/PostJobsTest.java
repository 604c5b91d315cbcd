/*
 * Robolectric tests of a post's page: what its more menu offers and does for administrators,
 * members and the poster, plus reward ranking, own posts, post templates, membership reviews and
 * visitors. setUp builds a community with channels 11 and 15 and post 1 by user 103 in channel 11,
 * and binds the download service so the post page can connect to it. Each test logs in through
 * Community.login, opens screens with open or AppRun, and checks the server's tables. menu and
 * pick reopen the title's more popup on every call and scroll to each row, so they reach rows
 * beyond the visible area.
 */
package selnotia.lbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.activity.EditPostActivity;
import com.eltevio.dgc.activity.PayHistoryActivity;
import com.eltevio.dgc.pay.RewardTopicActivity2;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.xiaonei.home.Community;
import com.eltevio.xiaonei.service.DownloadFileService;
import com.eltevio.xiaonei.service.UploadFriendlyFileService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * What a post's page lets its poster and the community's administrators do, and its reward ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class PostJobsTest {

    /**
     * Created by Community.create in setUp; its tables ("posts", "post_tops", "pushes",
     * "channels", "app_members", "pay_orders") are read directly in assertions.
     */
    ServerStandIn server;

    @Before
    public void setUp() {
        server = Community.create();
        // Channels 11 and 15 both get the last argument 1; post 1 belongs to user 103 in channel
        // 11, and its last argument "9" reappears as the slide's img_id.
        Community.channel(server, "11", "闲聊频道", 1);
        Community.channel(server, "15", "灌水频道", 1);
        Community.post(server, "1", "103", "11", 1, "丙的帖子", 60, "9");
        // Robolectric returns this binder when the app binds DownloadFileService, so the post
        // page's bind call connects without a real service.
        ComponentName download = new ComponentName(RuntimeEnvironment.getApplication(), DownloadFileService.class);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(download,
                Robolectric.setupService(DownloadFileService.class).onBind(new Intent()));
    }

    static LbbsPostViewActivity open(String postId) {
        return AppRun.launch(LbbsPostViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LbbsPostViewActivity.class).putExtra("post_id", postId));
    }

    /** row i of a list, scrolled into view as the list shows it */
    static View row(RecyclerView list, int i) {
        // Scrolling and waiting until the holder exists and no layout is pending makes off-screen
        // rows reachable, unlike reading a list's children directly.
        list.scrollToPosition(i);
        AppRun.waitFor(() -> list.findViewHolderForAdapterPosition(i) != null && !list.isLayoutRequested());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** the action rows of the post's more menu last opened */
    static RecyclerView actions() {
        // Reads the newest popup, so it must follow the click that opened the menu.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return menu.getContentView().findViewById(R.id.pop_gallery_recycler_bottom);
    }

    /** opens the post's more menu: its action rows' places by name, in order */
    static java.util.Map<String, Integer> menu(LbbsPostViewActivity post) {
        // Opening is part of reading: each call clicks the title's right area again. Positions
        // come from the adapter count, so every row is visited even when it is off-screen.
        AppRun.click(((OCTitleLayout) post.findViewById(R.id.custom_title_layout)).getRightExpandLL());
        RecyclerView actions = actions();
        java.util.Map<String, Integer> rows = new java.util.LinkedHashMap<>();
        for (int i = 0; i < actions.getAdapter().getItemCount(); i++) {
            View row = row(actions, i);
            rows.put(((TextView) row.findViewById(R.id.pop_gallery_name_tv)).getText().toString(), i);
        }
        return rows;
    }

    static void pick(LbbsPostViewActivity post, String name) {
        // Unboxing a name the menu lacks throws, so a test fails here if an action is not offered;
        // the click goes to the popup just opened by menu.
        int i = menu(post).get(name);
        AppRun.click(row(actions(), i));
    }

    static void confirm(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // For BUTTON_POSITIVE the latest alert's button is clicked; any other value is treated as
        // a list item index, so confirm(0) picks the first item.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            AppRun.click(dialog.getButton(which));
        } else {
            Shadows.shadowOf(dialog).clickOnItem(which);
            AppRun.settle();
        }
    }

    /** an administrator puts a member's post on top of hot, marks it, makes it a slide, pushes, moves and deletes it */
    @Test
    public void anAdministratorModeratesAMembersPost() {
        // 丁 logs in with the third argument 0 and gets all six moderation rows.
        Community.login("104", "丁", 0);
        LbbsPostViewActivity post = open("1");
        assertTrue(menu(post).keySet().containsAll(List.of("置顶到热门", "设为精华", "设为幻灯片", "推送", "移动", "删除")));
        pick(post, "置顶到热门");
        pick(post, "设为精华");
        pick(post, "设为幻灯片");
        // After the three picks the post's flag is 2, and post_tops holds two rows of types 1 and
        // then 5, the second carrying the post's image id "9".
        assertEquals(2, server.find("posts", "post_id", "1").get("flag").getAsInt());
        assertEquals(List.of(1, 5), List.of(server.table("post_tops").get(0).get("type").getAsInt(),
                server.table("post_tops").get(1).get("type").getAsInt()));
        assertEquals("9", server.table("post_tops").get(1).get("img_id").getAsString());

        pick(post, "推送");
        // The push dialog is a fragment tagged with the empty string; clicking its push row stores
        // a push with the post's subject.
        AppRun.click(((androidx.fragment.app.DialogFragment) post.getSupportFragmentManager().findFragmentByTag(""))
                .getDialog().findViewById(R.id.push_rl));
        assertEquals("丙的帖子", server.table("pushes").get(0).get("subject").getAsString());
        pick(post, "移动");
        // Picking the first channel in the move list moves the post to channel 15, and the
        // positive button of the delete alert removes the post.
        confirm(0);
        assertEquals("15", server.find("posts", "post_id", "1").get("kind_id").getAsString());
        pick(post, "删除");
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertNull(server.find("posts", "post_id", "1"));
    }

    /** the server's rules behind the menu: a member sees no moderation; one whose admin role was taken away is refused; a
     *  month's pushes used up, the push dialog sends none */
    @Test
    public void onlyAdministratorsModerateAndPushesAreCounted() {
        // Without a new login the user left by setUp sees no moderation rows.
        assertFalse(menu(open("1")).containsKey("置顶到热门"));
        Community.login("102", "乙", 0); // the phone still thinks 乙 an administrator
        LbbsPostViewActivity post = open("1");
        // The menu still offers moderation, but the server refuses: a 没有权限 toast appears and no
        // flag is set.
        pick(post, "设为精华");
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        assertFalse(server.find("posts", "post_id", "1").has("flag"));
        pick(post, "设为幻灯片");
        // The refused slide leaves 设为幻灯片 in the menu, since it would otherwise switch to its
        // cancel form.
        assertTrue(menu(post).containsKey("设为幻灯片")); // refused: still not a slide

        Community.login("104", "丁", 0);
        // Four pushes recorded for kind k1 in the current month exhaust the allowance, so the
        // dialog shows the no-pushes-left toast and adds no row.
        for (int i = 0; i < 4; i++) {
            com.google.gson.JsonObject push = new com.google.gson.JsonObject();
            push.addProperty("app_kind", "k1");
            push.addProperty("month", java.time.YearMonth.now().toString());
            server.table("pushes").add(push);
        }
        post = open("1");
        pick(post, "推送");
        AppRun.click(((androidx.fragment.app.DialogFragment) post.getSupportFragmentManager().findFragmentByTag(""))
                .getDialog().findViewById(R.id.push_rl));
        assertEquals(post.getString(R.string.xn_push_not_residual), ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.table("pushes").size());
    }

    /** the poster edits the post from its menu; the change is saved */
    @Test
    public void thePosterEditsThePostFromItsMenu() {
        // The poster, 103, gets 编辑; the edit screen is started for a result with the subject
        // passed as an extra.
        Community.login("103", "丙", -1);
        LbbsPostViewActivity post = open("1");
        pick(post, "编辑");
        Intent edit = Shadows.shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals("丙的帖子", edit.getStringExtra("subject"));
        // The edit screen binds the upload service, so its binder is registered before launch.
        ComponentName upload = new ComponentName(RuntimeEnvironment.getApplication(), UploadFriendlyFileService.class);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(upload,
                Robolectric.setupService(UploadFriendlyFileService.class).onBind(new Intent()));
        EditPostActivity editor = AppRun.launch(EditPostActivity.class, edit);
        ((EditText) editor.findViewById(R.id.posted_subject)).setText("丙改过的帖子");
        AppRun.click(editor.findViewById(R.id.posted_publish));
        // The save is asynchronous, so the test waits until the server's subject changes before
        // checking the stored value and the RESULT_EDITED result code.
        AppRun.waitFor(() -> "丙改过的帖子".equals(server.find("posts", "post_id", "1").get("subject").getAsString()));
        assertEquals("丙改过的帖子", server.find("posts", "post_id", "1").get("subject").getAsString());
        assertEquals(EditPostActivity.RESULT_EDITED, Shadows.shadowOf(editor).getResultCode());
    }

    /** a tip paid for a post shows in its reward ranking */
    @Test
    public void aPaidTipShowsInTheRewardRanking() {
        Community.login("102", "乙", -1);
        // A phone number is set for 乙 before the reward screen is used.
        PrefsHelper.getInstance().setPhoneNum("13800000002");
        LbbsPostViewActivity post = open("1");
        AppRun.click(post.findViewById(R.id.iv_reward));
        RewardTopicActivity2 reward = AppRun.next(post);
        ((EditText) reward.findViewById(R.id.tv_num)).setText("2");
        AppRun.click(reward.findViewById(R.id.tv_sure_pay));
        // Paying for 2 launches the next screen and creates exactly one order, but the ranking
        // stays empty while the order is unpaid.
        AppRun.next(reward);
        AppRun.waitFor(() -> server.table("pay_orders").size() == 1);
        Intent ranking = new Intent(RuntimeEnvironment.getApplication(), PayHistoryActivity.class).putExtra("postId", "1");
        assertTrue(AppRun.texts(AppRun.launch(PayHistoryActivity.class, ranking)).contains("暂无打赏记录")); // not paid yet

        // Setting pay_status to 2 on the order makes a reopened ranking list it, showing the text
        // 1 instead of the empty-list text.
        server.table("pay_orders").get(0).addProperty("pay_status", 2); // the payment provider's notice
        List<String> texts = AppRun.texts(AppRun.launch(PayHistoryActivity.class, ranking));
        assertFalse(texts.toString(), texts.contains("暂无打赏记录"));
        assertTrue(texts.toString(), texts.contains("1"));
    }

    /** 我的帖子 in the me tab lists the user's own posts */
    @Test
    public void myTopicsFromTheMeTab() {
        // Adds a post by 101 and another by 103, so the list must include both of 丙's posts and
        // exclude 甲's.
        Community.post(server, "2", "101", "11", 1, "甲的帖子", 30, null);
        Community.post(server, "3", "103", "15", 1, "丙的另一帖", 90, null);
        Community.login("103", "丙", -1);
        MainActivity main = AppRun.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_TAB, MainActivity.TAB_ME));
        RecyclerView items = main.findViewById(R.id.rv_me_list);
        // The row is taken by adapter position and checked by its title before it is clicked.
        View mine = row(items, 4); // after the header, 会员, 资产, 订单
        assertEquals("我的帖子", ((TextView) mine.findViewById(R.id.tv_title)).getText().toString());
        AppRun.click(mine);
        List<String> texts = AppRun.texts(AppRun.next(main));
        assertTrue(texts.toString(), texts.containsAll(List.of("丙的帖子", "丙的另一帖")) && !texts.contains("甲的帖子"));
    }

    /** an administrator makes a post its channel's post template and passes a membership application (k_status 128),
     *  whose review buttons a member doesn't see */
    @Test
    public void anAdministratorSetsTheTemplateAndPassesAnApplication() {
        Community.channel(server, "16", "认证频道", 128);
        // Post 2 is an application in channel 16 (128) with auth_status "0"; the user left by
        // setUp sees its status but not the review buttons.
        Community.post(server, "2", "103", "16", 128, "丙的申请", 10, null).addProperty("auth_status", "0");
        android.view.ViewGroup review = open("2").findViewById(R.id.points_review_rl);
        assertEquals(View.GONE, review.getChildAt(1).getVisibility()); // a member sees the status only

        Community.login("104", "丁", 0);
        LbbsPostViewActivity post = open("1");
        pick(post, "设为模板");
        // The template confirm is an OcAlertDialog fragment; its tv_negative button is clicked,
        // and afterwards channel 11 holds post 1's content as its template.
        for (androidx.fragment.app.Fragment f : post.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.eltevio.dgc.widget.common.OcAlertDialog) {
                AppRun.click(f.getView().findViewById(R.id.tv_negative)); // 开启 (the dialog's second button)
            }
        }
        assertEquals("丙的帖子的内容", server.find("channels", "id", "11").get("post_temp").getAsString());

        post = open("2");
        review = post.findViewById(R.id.points_review_rl);
        assertEquals("等待管理员审核", ((TextView) review.getChildAt(0)).getText().toString());
        // The first button in the review group passes the application: the status text changes,
        // and both the post and member 103 get auth_status "1".
        AppRun.click(((android.view.ViewGroup) review.getChildAt(1)).getChildAt(0));
        assertEquals("审核已通过", ((TextView) review.getChildAt(0)).getText().toString());
        assertEquals("1", server.find("posts", "post_id", "2").get("auth_status").getAsString());
        assertEquals("1", server.find("app_members", "uid", "103").get("auth_status").getAsString());
    }

    /** the post's visitors: each member who opened it, the latest first */
    @Test
    public void visitorsOfAPost() {
        // Post 1 is opened three times: by the user left by setUp, then 丁, then 乙. The list must
        // show 乙, the latest visitor, before 丁 and only once.
        open("1");
        Community.login("104", "丁", 0);
        open("1");
        Community.login("102", "乙", -1);
        LbbsPostViewActivity post = open("1");
        pick(post, "访客");
        // The visitor list loads asynchronously, so the test waits for 丁 to appear before reading
        // the texts.
        android.app.Activity visitors = AppRun.next(post);
        AppRun.waitFor(() -> AppRun.texts(visitors).contains("丁"));
        List<String> texts = AppRun.texts(visitors);
        assertTrue(texts.toString(), texts.indexOf("乙") >= 0 && texts.indexOf("乙") < texts.indexOf("丁"));
        assertEquals(1, texts.stream().filter("乙"::equals).count());
    }
}
