package com.eltevio.dgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.activity.SettingMemConditionActivity;
import com.eltevio.dgc.activity.VipPageActivity;
import com.eltevio.dgc.entity.api.SearchAppApi;
import com.eltevio.dgc.fragment.chat.People;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.ocmain.AssociationInfoActivity;
import com.eltevio.xiaonei.ocmain.CreateAssociationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * The community main screen: its seven tabs, and the links it is opened with, as their senders build them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Pops the next started intent, so each call sees a newer start or null.
     */
    static Intent next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheAskedTabOrElseTheFirst() {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = AppRun.launch(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra(MainActivity.EXTRA_TAB, MainActivity.TAB_MEMBER));
        assertEquals(MainActivity.TAB_MEMBER, main.currentTab.key);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MEMBER).isVisible());

        // a tab this build doesn't have (e.g. a notification's) falls back to the first tab
        main = AppRun.launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_TAB, "nope"));
        // An unknown tab key falls back to the first tab and marks its button selected.
        assertEquals(main.tabs.get(0).key, main.currentTab.key);
        assertTrue(main.tabs.get(0).button.isSelected());
    }

    @Test
    public void followsPostLinksSuperLinksAndLanguageRestart() {
        Context app = RuntimeEnvironment.getApplication();
        // LbbsPostViewActivity's deep link
        Intent deepLink = new Intent(app, MainActivity.class).putExtra("START_POSTS_DETAILS_ACTIVITY", true).putExtra("post_id", "77");
        Intent opened = next(AppRun.launch(MainActivity.class, deepLink));
        assertEquals("selnotia.lbbs.LbbsPostViewActivity", opened.getComponent().getClassName());
        assertEquals("77", opened.getStringExtra("post_id"));

        // NotificationHelper.showPostSuccess: the post's super link
        Intent superLink = new Intent(app, MainActivity.class).putExtra("START_SUPER_LINK_API_ACTIVITY", true)
                .putExtra("url", "http://cs.community.example/app/selnotia_gamecommunity/post/88");
        opened = next(AppRun.launch(MainActivity.class, superLink));
        assertEquals("selnotia.lbbs.LbbsPostViewActivity", opened.getComponent().getClassName());
        // A super link ending in /post/88 opens that post with id "88".
        assertEquals("88", opened.getStringExtra("post_id"));

        // a link that is no post opens the in-app web page
        superLink.putExtra("url", "http://cs.community.example/TT1aB");
        opened = next(AppRun.launch(MainActivity.class, superLink));
        assertEquals(MoreInfoWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://cs.community.example/TT1aB", opened.getBundleExtra("data").getString("load_url"));

        // SettingActivity.switchLanguage: the community restarts on "me", the old screens cleared
        MainActivity restarted = AppRun.launch(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("RESTART_APP_AS_LANGUAGE", true));
        opened = next(restarted);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The restart intent drops the restart flag, so the relaunched screen won't restart again,
        // and it clears older screens.
        assertFalse(opened.getBooleanExtra("RESTART_APP_AS_LANGUAGE", false));
        assertEquals(MainActivity.TAB_ME, opened.getStringExtra(MainActivity.EXTRA_TAB));
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(restarted.isFinishing());
    }

    /** community k1: created by 甲 (101), 丁 (104) its administrator, 乙 (102) and 丙 (103) members; 乙 on this phone */
    private static ServerStandIn community() {
        return com.eltevio.xiaonei.home.Community.create();
    }

    private static MainActivity open(String tab) {
        return AppRun.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_TAB, tab));
    }

    @Test
    public void everyTabOpensWithWhatTheCommunityHolds() {
        ServerStandIn server = community();
        People.message(server, "101", "102", "欢迎加入", 1000);
        JsonObject channel = new JsonObject();
        channel.addProperty("id", "11");
        channel.addProperty("title", "闲聊频道");
        channel.addProperty("app_kind", "k1");
        channel.addProperty("k_status", 1);
        server.table("channels").add(channel);
        com.eltevio.xiaonei.home.Community.post(server, "1", "101", "11", 1, "甲的帖子", 60, null);
        // another community's post (newer, with a picture) is in none of them
        com.eltevio.xiaonei.home.Community.channel(server, "91", "别处频道", 1).addProperty("app_kind", "k2");
        com.eltevio.xiaonei.home.Community.post(server, "2", "103", "91", 1, "别处的帖子", 30, "9");

        // the feeds' rows: post, poster, the poster's role, channel
        String[][] tabs = {{MainActivity.TAB_HOME, "推荐", "甲的帖子", "甲", "群老大", "闲聊频道"}, {MainActivity.TAB_CHANNEL, "闲聊频道"},
                {MainActivity.TAB_SQUARE, "最热话题", "甲的帖子", "甲", "群老大"}, {MainActivity.TAB_DISCOVER, "发现", "甲的帖子", "甲", "群老大", "闲聊频道"},
                {MainActivity.TAB_MEMBER, "管理员（2人）", "群老大", "甲", "丁", "成员（2人）", "乙"},
                {MainActivity.TAB_MESSAGE, "甲", "欢迎加入"}, {MainActivity.TAB_ME, "乙", "会员"}};
        // Each tab gets a freshly launched screen, so one tab's state can't leak into the next.
        for (String[] tab : tabs) {
            MainActivity main = open(tab[0]);
            assertTrue(main.getSupportFragmentManager().findFragmentByTag(tab[0]).isVisible());
            if (tab[0].equals(MainActivity.TAB_SQUARE)) { // its 图片话题 page too
                ArrayList<View> pictures = new ArrayList<>();
                main.getWindow().getDecorView().findViewsWithText(pictures, "图片话题", View.FIND_VIEWS_WITH_TEXT);
                AppRun.click(pictures.get(0));
            }
            List<String> texts = AppRun.texts(main);
            for (int i = 1; i < tab.length; i++) {
                assertTrue(tab[0] + " shows " + tab[i] + ": " + texts, texts.contains(tab[i]));
            }
            // A field missing from a row would render as "null". Post 2 is in k2, so no k1 tab may
            // show it.
            assertFalse(tab[0] + ": " + texts, texts.contains("null") || texts.contains("别处的帖子"));
            if (tab[0].equals(MainActivity.TAB_ME)) {
                // a member: no admin flag, and 会员 opens the VIP page, not the admin's member settings
                assertFalse(texts.contains("管理员"));
                // Row 1 of the me list is 会员. For an ordinary member it must open the VIP page.
                AppRun.click(((RecyclerView) main.findViewById(R.id.rv_me_list)).getChildAt(1));
                assertEquals(VipPageActivity.class.getName(), next(main).getComponent().getClassName());
            }
        }
    }

    // member list (everyTabOpensWithWhatTheCommunityHolds: 成员 by role) and search (MemberFragment)
    @Test
    public void memberSearchFindsANameOrAUid() {
        community();
        MainActivity main = open(MainActivity.TAB_MEMBER);
        EditText search = main.findViewById(R.id.et_search);
        // Search matches names ("丙") and uids ("104" is 丁). An unknown term only has to hide 甲.
        String[][] cases = {{"丙", "丙"}, {"104", "丁"}, {"无此人", null}};
        for (String[] c : cases) {
            search.setText(c[0]);
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            AppRun.settle();
            List<String> texts = AppRun.texts(main);
            // While any search is active the creator 甲 is hidden, so the list is filtered, not
            // appended to.
            assertFalse(texts.contains("甲"));
            assertTrue(c[0] + ": " + texts, c[1] == null || texts.contains(c[1]));
        }
        // Clearing the text restores the full list without a search action.
        search.setText("");
        AppRun.settle();
        assertTrue(AppRun.texts(main).contains("甲"));
    }

    /** the platform account of this phone (as logging in to the platform leaves it) */
    private static void platformUser(ServerStandIn server, String id, String name) {
        // The session id is "s" plus the id, e.g. "1" gives "s1", both on the server row and in
        // prefs.
        JsonObject user = new JsonObject();
        user.addProperty("oc_id", id);
        user.addProperty("oc_s_id", "s" + id);
        user.addProperty("user_name", name);
        server.table("oc_users").add(user);
        PrefsHelper.getInstance().setOcId(id);
        PrefsHelper.getInstance().setOcSId("s" + id);
    }

    /** the me tab once the user has logged in to the community; 会员 opens the screen for their role */
    private static List<String> meTab(MainActivity main, String name, Class<?> vipScreen) {
        PrefsHelper.getInstance().setUdidUserName(name);
        // Index 6 is the me tab and index 0 is home, in the tab order
        // everyTabOpensWithWhatTheCommunityHolds lists.
        AppRun.click(main.tabs.get(6).button);
        AppRun.click(((RecyclerView) main.findViewById(R.id.rv_me_list)).getChildAt(1));
        assertEquals(vipScreen.getName(), next(main).getComponent().getClassName());
        return AppRun.texts(main);
    }

    @Test
    public void theCreatorOwnsTheCommunityAJoinerIsAMember() throws Exception {
        ServerStandIn server = AppRun.server();
        platformUser(server, "1", "甲");
        // Community login uses the platform phone and password, so the platform row needs both.
        server.find("oc_users", "oc_id", "1").addProperty("phone", "13900000009"); // as oc/regist_oc keeps them
        server.find("oc_users", "oc_id", "1").addProperty("pwd", selnotia.fileio.StringUtils.md5("jia123"));
        CreateAssociationActivity create = AppRun.launch(CreateAssociationActivity.class);
        AppRun.click(create.findViewById(R.id.iv_create_association_logo));
        File logo = File.createTempFile("logo", ".png");
        Files.write(logo.toPath(), new byte[]{1, 2, 3});
        Shadows.shadowOf(create).receiveResult(Shadows.shadowOf(create).getNextStartedActivityForResult().intent, 79,
                new Intent().putExtra("chosen_head_photo_data", logo.getPath()));
        AppRun.settle();
        ((EditText) create.findViewById(R.id.et_create_association_name)).setText("九号");
        AppRun.click(create.findViewById(R.id.tv_create_association_submit));
        Activity created = AppRun.next(create);
        AppRun.click(created.findViewById(R.id.tv_create_successful_enter));
        MainActivity main = AppRun.next(created);
        // 甲 logs in to the community from the me tab with their platform phone and password
        AppRun.click(main.tabs.get(6).button);
        AppRun.click(main.findViewById(R.id.tv_login_in));
        Activity login = AppRun.next(main);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000009");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("jia123");
        AppRun.click(login.findViewById(R.id.tv_login_in));
        AppRun.waitFor(() -> AppRun.texts(main).contains("甲"));
        assertTrue(AppRun.texts(main).toString(), AppRun.texts(main).contains("甲"));
        List<String> texts = meTab(main, "甲", SettingMemConditionActivity.class);
        assertTrue(texts.contains("群老大"));
        AppRun.click(main.tabs.get(0).button);
        // Only the creator's home page app icon leads to a page offering 管理社群.
        AppRun.click(main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_HOME).getView().findViewById(R.id.iv_app_icon));
        assertTrue(AppRun.texts(AppRun.next(main)).contains("管理社群"));

        // Switching the platform account to 乙 makes the second half a joiner of the same
        // community.
        platformUser(server, "2", "乙");
        String appKind = PrefsHelper.getInstance().getAppKind();
        AssociationInfoActivity page = AppRun.launch(AssociationInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AssociationInfoActivity.class).putExtra("target_app", new SearchAppApi.AppDetailInfo(appKind, "九号", "", "", "0", "1", 0, "", "2")));
        AppRun.click(page.findViewById(R.id.tv_association_info_join));
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_join_association_dialog_commit));
        texts = meTab(AppRun.next(page), "乙", VipPageActivity.class);
        // A joiner's saved role value is -1, and the me tab shows neither admin nor owner.
        assertEquals(-1, PrefsHelper.getInstance().getSPm());
        assertFalse(texts.contains("管理员") || texts.contains("群老大"));
    }
}
