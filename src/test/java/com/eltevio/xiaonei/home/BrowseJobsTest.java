package com.eltevio.xiaonei.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.activity.SingularityDetailActivity;
import com.eltevio.dgc.entity.api.AppNavigationApi;
import com.eltevio.dgc.entity.api.MainRecommended;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.main.recommend.RecommendPostsAdapter;
import com.eltevio.xiaonei.activity.CommunityBBSActivity;
import com.eltevio.xiaonei.activity.SearchMoreActivity;
import com.eltevio.xiaonei.adapter.PostsAdapter;
import com.eltevio.xiaonei.faqs.CommunityFAQsActivity;
import com.eltevio.xiaonei.occoin.DiscoverNewActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import selnotia.gamecommunity.R;
import selnotia.lbbs.LbbsPostViewActivity;
import standin.ServerStandIn;

/**
 * The community's feeds as its main screen's tabs and their links open them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BrowseJobsTest {

    /**
     * Opens the main screen straight on one tab, the key being one of the MainActivity.TAB_
     * constants.
     */
    static MainActivity tab(String key) {
        return AppRun.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_TAB, key));
    }

    static List<String> texts(Activity activity) {
        return AppRun.texts(activity);
    }

    // hot posts: 推荐's page 1 is HotPostsFragment (lbbs/get_new_hots4)
    /** 推荐 lists the hot posts (one put on top of hot first) with poster, role and channel; 关注 the followed people's */
    @Test
    public void homeShowsHotPostsAndFollowedPeoplesPosts() {
        // Post ages are seconds before now, so without the top row the feed would run 丙 (60), 丁
        // (120), 甲 (300), newest first.
        ServerStandIn server = Community.create();
        Community.channel(server, "11", "闲聊频道", 1);
        Community.post(server, "1", "101", "11", 1, "甲的帖子", 300, null);
        Community.post(server, "2", "103", "11", 1, "丙的帖子", 60, null);
        Community.post(server, "3", "104", "11", 1, "丁的帖子", 120, null);
        // Type 1 with top_flag 1 pins post 1, so 甲's oldest post must come first while the other
        // two keep newest-first order.
        JsonObject top = new JsonObject();
        top.addProperty("post_id", "1");
        top.addProperty("type", 1);
        top.addProperty("top_flag", 1);
        server.table("post_tops").add(top);
        MainActivity main = tab(MainActivity.TAB_HOME);
        List<String> texts = texts(main);
        assertTrue(texts.toString(), texts.indexOf("甲的帖子") < texts.indexOf("丙的帖子") && texts.indexOf("丙的帖子") < texts.indexOf("丁的帖子"));
        // The roles come from Community.create: 甲 is user_role -2 and shows 群老大, 丁 is 0 and shows
        // 管理员, and 丙 shows no role.
        assertTrue(texts.containsAll(List.of("甲", "丙", "丁", "群老大", "管理员", "闲聊频道")));
        // A field the feed lacks must not be rendered as the text "null".
        assertFalse(texts.contains("null"));

        // The follow is added only after launch, so the 关注 page must ask the server when it is
        // switched to.
        JsonObject follow = new JsonObject();
        follow.addProperty("uid", "102");
        follow.addProperty("followed_uid", "103");
        server.table("user_follows").add(follow);
        RecommendFragment2 home = (RecommendFragment2) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_HOME);
        home.viewPager.setCurrentItem(0);
        AppRun.settle();
        // Page 0 of the home pager is 关注 and page 1 is the hot feed.
        RecommendPostsAdapter followed = ((ConcernListFragment) home.fragments.get(0)).adapter;
        // The logged-in 乙 (102) follows only 丙, so 丙's single post is the whole list.
        assertEquals(1, followed.getCount());
        assertEquals("丙的帖子", ((PostsSimpleInfo) followed.getItem(0)).getSubject());
    }

    /** 关注 beside a poster in the hot feed follows them (logged out, it asks to log in first) and then says 已关注;
     *  there is none beside one's own posts and those of people already followed */
    @Test
    public void followsAPosterFromTheHotFeed() {
        // Newest first, the rows are 丙 (60), 乙 (120) and 丁 (180): someone not followed, 乙's own
        // post, and someone 乙 already follows.
        ServerStandIn server = Community.create();
        Community.channel(server, "11", "闲聊频道", 1);
        Community.post(server, "1", "103", "11", 1, "丙的帖子", 60, null);
        Community.post(server, "2", "102", "11", 1, "乙的帖子", 120, null);
        Community.post(server, "3", "104", "11", 1, "丁的帖子", 180, null);
        // 乙 already follows 丁, so 丁's row must show no 关注.
        JsonObject followed = new JsonObject();
        followed.addProperty("uid", "102");
        followed.addProperty("followed_uid", "104");
        server.table("user_follows").add(followed);
        MainActivity main = tab(MainActivity.TAB_HOME);
        ListView hot = ((RecommendFragment2) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_HOME))
                .fragments.get(1).getView().findViewById(R.id.x_list_view);
        List<android.widget.TextView> buttons = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // getChildAt counts from the first visible row, and the header rows come before the
            // posts, so both offsets are needed to reach post i.
            buttons.add(hot.getChildAt(hot.getHeaderViewsCount() + i - hot.getFirstVisiblePosition()).findViewById(R.id.tv_add_concern));
        }
        assertEquals(List.of(View.VISIBLE, View.GONE, View.GONE), List.of(buttons.get(0).getVisibility(),
                buttons.get(1).getVisibility(), buttons.get(2).getVisibility()));
        AppRun.click(buttons.get(0));
        // With no session id set, the tap counts as logged out and opens LoginActivity instead of
        // following.
        assertEquals("com.eltevio.dgc.activity.LoginActivity", Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Once a session id is set, the same button follows on its second tap.
        com.eltevio.dgc.util.prefs.PrefsHelper.getInstance().setSId("s102");
        AppRun.click(buttons.get(0));
        assertEquals("已关注", buttons.get(0).getText().toString());
        // The follow must also reach the server as a user_follows row from 102 to 103.
        assertTrue(server.table("user_follows").stream().anyMatch(r -> r.get("uid").getAsString().equals("102")
                && r.get("followed_uid").getAsString().equals("103")));
    }

    /** discover shows the slides administrators set (a slide opens its post); 频道 opens the forum page with the
     *  featured (recommended) and VIP channels; 更多 lists the community's links, each of which opens its page */
    @Test
    public void discoverShowsSlidesAndOpensTheForumPage() {
        ServerStandIn server = Community.create();
        // tj_kind true puts the channel under 精选, and k_vip 1 below puts its channel under 会员专区.
        Community.channel(server, "11", "闲聊频道", 1).addProperty("tj_kind", true);
        Community.channel(server, "12", "会员频道", 1).addProperty("k_vip", 1);
        Community.post(server, "1", "101", "11", 1, "活动通知", 300, "9");
        // This channel and its post belong to community k2, so their slide must not show in k1.
        Community.channel(server, "91", "别处频道", 1).addProperty("app_kind", "k2");
        Community.post(server, "2", "103", "91", 1, "别处的通知", 60, "8");
        JsonObject elsewhere = new JsonObject(); // another community's slide
        elsewhere.addProperty("post_id", "2");
        elsewhere.addProperty("type", 5);
        elsewhere.addProperty("img_id", "8");
        server.table("post_tops").add(elsewhere);
        MainActivity main = tab(MainActivity.TAB_DISCOVER);
        DiscoverNewFragment discover = (DiscoverNewFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_DISCOVER);
        // The only slide so far belongs to k2, so k1's slide header stays hidden.
        assertEquals(View.GONE, discover.headerContentLayout.getVisibility()); // no slide of its own yet

        JsonObject slide = new JsonObject();
        slide.addProperty("post_id", "1");
        slide.addProperty("type", 5);
        slide.addProperty("img_id", "9");
        server.table("post_tops").add(slide);
        // Relaunching makes discover load the slides again, now including k1's own.
        main = tab(MainActivity.TAB_DISCOVER);
        discover = (DiscoverNewFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_DISCOVER);
        // Taps the focused page when the pager has one, else the image of its first page.
        AppRun.click(discover.headerViewPager.getFocusedChild() != null ? discover.headerViewPager.getFocusedChild()
                : discover.headerViewPager.getChildAt(0).findViewById(R.id.iv_ad_image_item));
        Intent post = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LbbsPostViewActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("1", post.getStringExtra("post_id"));

        AppRun.click(main.findViewById(R.id.ll_discover_new_fragment_channel));
        CommunityBBSActivity forum = AppRun.next(main);
        List<String> texts = texts(forum);
        assertTrue(texts.toString(), texts.containsAll(List.of("精选", "会员专区", "闲聊频道")));

        // Fields are app_kind, id and name. The k2 link must be filtered out, leaving 动态 and 问答 in
        // that order.
        String[][] links = {{"k1", "2", "动态"}, {"k2", "4", "跑团群"}, {"k1", "5", "问答"}};
        for (String[] l : links) {
            JsonObject link = new JsonObject();
            link.addProperty("app_kind", l[0]);
            link.addProperty("id", l[1]);
            link.addProperty("name", l[2]);
            link.addProperty("title", l[2] + "入口");
            link.addProperty("img_id", "");
            link.addProperty("type", "ys");
            link.addProperty("url", "");
            server.table("app_links").add(link);
        }
        AppRun.click(main.findViewById(R.id.ll_discover_new_fragment_more));
        DiscoverNewActivity more = AppRun.next(main);
        texts = texts(more);
        assertTrue(texts.toString(), texts.containsAll(List.of("动态", "问答")) && !texts.contains("跑团群"));
        // With 跑团群 filtered out, child 1 is 问答, which opens the FAQ screen.
        AppRun.click(((RecyclerView) more.findViewById(R.id.rv_functions)).getChildAt(1));
        assertEquals(CommunityFAQsActivity.class.getName(), Shadows.shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    /** the texts shown in row i of a list (its headers not counted), the row made as the list makes it */
    static List<String> row(ListView list, int i) {
        List<String> texts = new ArrayList<>();
        // A null convertView makes the adapter build a fresh row, and header rows count in adapter
        // positions.
        shownTexts(list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list), texts);
        return texts;
    }

    /**
     * Collects the texts of a view tree depth-first, skipping any subtree that is GONE or
     * INVISIBLE so hidden labels are not counted.
     */
    static void shownTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                shownTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** a navigation tab of the forum page (type 4: its kinds' posts) lists the community's own posts, each with its
     *  poster and the poster's role */
    @Test
    public void navigationPageListsTheCommunitysPostsWithPosterAndRole() {
        ServerStandIn server = Community.create();
        Community.channel(server, "11", "闲聊频道", 1);
        Community.channel(server, "91", "别处频道", 1).addProperty("app_kind", "k2");
        Community.post(server, "1", "101", "11", 1, "甲的帖子", 60, null);
        Community.post(server, "2", "103", "11", 1, "丙的帖子", 120, null);
        Community.post(server, "3", "103", "91", 1, "别处的帖子", 180, null);
        // Both tabs list kind 1. The k2 tab must not appear among k1's tabs.
        Community.navigation(server, "闲聊", "1");
        Community.navigation(server, "跑团文", "1").addProperty("app_kind", "k2");
        CommunityBBSActivity forum = AppRun.launch(CommunityBBSActivity.class); // as discover's 频道 opens it
        ArrayList<View> titles = new ArrayList<>();
        forum.findViewById(R.id.magic_indicator).findViewsWithText(titles, "跑团文", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(titles.isEmpty()); // another community's tab
        // titles is still empty after the k2 search, so its first match is the 闲聊 tab.
        forum.findViewById(R.id.magic_indicator).findViewsWithText(titles, "闲聊", View.FIND_VIEWS_WITH_TEXT);
        AppRun.click(titles.get(0));
        RecommendFragment page = (RecommendFragment) forum.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        ListView list = page.fragments.get(page.viewPager.getCurrentItem()).getView().findViewById(R.id.x_list_view);
        // Header and footer rows are taken out so only post rows count. 别处的帖子 is kind 1 but in
        // k2's channel, so it is left out.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        List<String> first = row(list, 0), second = row(list, 1);
        assertTrue(first.toString(), first.containsAll(List.of("甲的帖子", "甲", "群老大")));
        // 丙 is a plain member (user_role -1), so their row shows no role.
        assertTrue(second.toString(), second.containsAll(List.of("丙的帖子", "丙")) && !second.contains("管理员"));
    }

    /** the square's hottest topics and picture topics (pictures only) */
    @Test
    public void squareShowsHotAndPictureTopics() {
        ServerStandIn server = Community.create();
        Community.channel(server, "11", "闲聊频道", 1);
        Community.post(server, "1", "101", "11", 1, "文字帖", 60, null);
        // A picture topic is a kind 2 post with an image, while 文字帖 has neither.
        Community.post(server, "2", "103", "11", 2, "图片帖", 120, "9");
        MainActivity main = tab(MainActivity.TAB_SQUARE);
        List<String> texts = texts(main);
        assertTrue(texts.containsAll(List.of("最热话题", "文字帖", "图片帖", "甲", "丙")));
    }

    /** a channel's page (as ChannelLauncher opens it from a channel row of 精选 or of a navigation page) counts and
     *  lists the channel's own posts, a picture channel its pictures */
    @Test
    public void channelPageListsItsOwnPosts() {
        ServerStandIn server = Community.create();
        Community.channel(server, "11", "闲聊频道", 1);
        Community.channel(server, "12", "美图频道", 2);
        Community.post(server, "1", "101", "11", 1, "闲聊一", 60, null);
        Community.post(server, "2", "103", "11", 1, "闲聊二", 120, null);
        Community.post(server, "3", "103", "12", 2, "风景照", 180, "9");
        Community.post(server, "4", "103", "12", 2, "没配图", 240, null);
        JsonObject follow = new JsonObject();
        follow.addProperty("uid", "102");
        follow.addProperty("kind_id", "11");
        server.table("channel_follows").add(follow);
        // One navigation tab listing both kinds, so each channel can also be reached from it.
        Community.navigation(server, "全部频道", "1,2");
        // Each case holds the title, kind, two texts that must show, one that must not, and the
        // count line. 没配图 counts in 帖子 2 but is not listed, having no picture. 成员 1 is 乙's
        // channel_follows row.
        String[][] cases = {{"闲聊频道", "1", "闲聊一", "闲聊二", "风景照", "帖子 2  成员 1"}, {"美图频道", "2", "风景照", "风景照", "没配图", "帖子 2  成员 0"}};
        // Runs each case twice: first from 精选 (k < 2), then from 全部频道, alternating with k % 2.
        for (int k = 0; k < 4; k++) {
            String[] c = cases[k % 2];
            // the forum page's 精选 lists the community's channels, a navigation page (全部频道) those of its kinds; a tap opens one
            CommunityBBSActivity forum = AppRun.launch(CommunityBBSActivity.class);
            ArrayList<View> titles = new ArrayList<>();
            forum.findViewById(R.id.magic_indicator).findViewsWithText(titles, k < 2 ? "精选" : "全部频道", View.FIND_VIEWS_WITH_TEXT);
            AppRun.click(titles.get(0));
            RecommendFragment page = (RecommendFragment) forum.getSupportFragmentManager().findFragmentById(R.id.fl_container);
            RecyclerView channels = page.fragments.get(page.viewPager.getCurrentItem()).getView().findViewById(R.id.recyclerView);
            View row = null;
            for (int n = 0; row == null && n < channels.getAdapter().getItemCount(); n++) {
                // Scrolls to each position in turn so channels beyond the screen are laid out. The
                // search stops once a row with the title is found.
                channels.scrollToPosition(n); // as a user swipes along the row of channels
                AppRun.settle();
                for (int i = 0; i < channels.getChildCount(); i++) {
                    row = c[0].contentEquals(((TextView) channels.getChildAt(i).findViewById(R.id.tv_type)).getText()) ? channels.getChildAt(i) : row;
                }
            }
            AppRun.click(row.findViewById(R.id.siv_icon));
            List<String> texts = texts(AppRun.next(forum));
            assertTrue(texts.toString(), texts.containsAll(List.of(c[2], c[3], c[5])));
            assertFalse(texts.contains(c[4]));
            assertEquals(c[1].equals("1") ? 1 : 0, texts.stream().filter("管理员"::equals).count()); // 甲 owns the community
        }
    }

    /** 查看更多 of the search results shows them; searching again asks for posts or channels by the new word */
    @Test
    public void searchMoreFindsPostsAndChannels() {
        ServerStandIn server = Community.create();
        Community.channel(server, "11", "闲聊频道", 1);
        Community.channel(server, "12", "摄影频道", 2);
        Community.post(server, "1", "101", "11", 1, "周末爬山", 60, null);
        Community.post(server, "2", "103", "12", 2, "山顶日出", 120, "9");
        Community.post(server, "3", "103", "12", 2, "海边", 180, "9");
        Community.channel(server, "91", "别处频道", 1).addProperty("app_kind", "k2");
        Community.post(server, "4", "103", "91", 1, "别处登山", 30, null);
        // Starts as a post search for 海 with an empty result list, as 查看更多 hands them over.
        Intent more = new Intent(RuntimeEnvironment.getApplication(), SearchMoreActivity.class)
                .putExtra("from", PostsAdapter.class.getName()).putExtra("title", "海").putExtra(PostsAdapter.class.getName(), new ArrayList<>());
        SearchMoreActivity search = AppRun.launch(SearchMoreActivity.class, more);
        ((EditText) search.findViewById(R.id.et_search)).setText("山");
        // The new word 山 must match both k1 posts containing it, but not 海边 or the k2 post 别处登山.
        AppRun.click(search.findViewById(R.id.tv_search));
        List<String> texts = texts(search);
        assertTrue(texts.toString(), texts.containsAll(List.of("周末爬山", "山顶日出")) && !texts.contains("海边") && !texts.contains("别处登山"));

        // Reuses the intent with from set to kind, which turns the screen into a channel search.
        search = AppRun.launch(SearchMoreActivity.class, more.putExtra("from", "kind").putExtra("title", "摄影"));
        assertTrue(texts(search).contains("摄影频道") && !texts(search).contains("闲聊频道"));
        // Counts the server requests so far, so the blank search can be shown to add none.
        int asked = server.requests().size();
        ((EditText) search.findViewById(R.id.et_search)).setText("  ");
        AppRun.click(search.findViewById(R.id.tv_search)); // nothing typed: nothing asked
        assertEquals(asked, server.requests().size());
    }

    /**
     * Builds the intent a discover column of type 4 opens, with n_value listing the channel kinds
     * whose posts it shows.
     */
    static Intent navigation(String name, String kinds) {
        AppNavigationApi.NavigationType type = new AppNavigationApi.NavigationType();
        type.n_name = name;
        type.type = 4;
        type.n_value = kinds;
        return new Intent(RuntimeEnvironment.getApplication(), SingularityDetailActivity.class).putExtra("extra_data", type);
    }

    /** a discover column (图文) lists its kinds' posts, the status row on top once the last page is in; FM音频 with no
     *  FM channel to publish in opens nothing */
    @Test
    public void navigationDetailListsItsKinds() {
        ServerStandIn server = Community.create();
        Community.channel(server, "11", "闲聊频道", 0);
        Community.post(server, "1", "101", "11", 0, "图文一", 60, null);
        Community.post(server, "2", "103", "11", 2, "图文二", 120, "9");
        Community.post(server, "3", "103", "11", 4, "一段音频", 180, null);
        Community.channel(server, "91", "别处频道", 0).addProperty("app_kind", "k2");
        Community.post(server, "4", "103", "91", 2, "别处的图文", 30, "9");
        // The kinds list may end with a comma. Kind 4 is not in it, and the k2 post is excluded by
        // community.
        SingularityDetailActivity column = AppRun.launch(SingularityDetailActivity.class, navigation("图文", "2,0,8,"));
        List<String> texts = texts(column);
        assertTrue(texts.toString(), texts.containsAll(List.of("图文一", "图文二")) && !texts.contains("一段音频") && !texts.contains("别处的图文"));
        // Type 10 marks the status row the column adds once the last page is in.
        assertEquals(10, ((MainRecommended.ListsBean) ((ListView) column.findViewById(R.id.x_list_view)).getItemAtPosition(1)).type);

        // No channel has kind 4, so publishing from the FM column must start no activity.
        SingularityDetailActivity fm = AppRun.launch(SingularityDetailActivity.class, navigation("FM音频", "4"));
        AppRun.click(fm.findViewById(R.id.tv_publish));
        assertNull(Shadows.shadowOf(fm).getNextStartedActivity());
    }
}
