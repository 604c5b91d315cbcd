/*
 * Opens the channel lists with the intents the channel page's menu builds, and checks what each
 * list shows and what a tap on a row starts. setUp logs in alice, sets the current community kind
 * to the app kind and seeds three channels: a plain one, a link one and one from another
 * community. The all, followed and newest lists come from one activity and differ only in the
 * navigation type passed in. The server's answers decide the counts and order the tests check,
 * including how a failed load-more is retried. Opening a row starts a plain channel at once, but a
 * link channel starts only after the server's browse check lets the user in.
 */
package com.eltevio.dgc.main.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.channel.main.ChannelMainActivity;
import com.eltevio.dgc.entity.api.AppNavigationApi;
import com.eltevio.dgc.fragment.chat.People;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * All / followed / newest / official channels, opened as the channel page's menu opens them; opening a channel from
 * the list: a plain channel's page at once, a link channel after the server's browse check.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelListJobsTest {

    ServerStandIn server;

    @Before
    public void setUp() {
        server = AppRun.server();
        People.member(server, "u1", "alice");
        People.login("u1", "alice");
        // The list requests use the community kind set here, so this must run before any list
        // opens.
        PrefsHelper.getInstance().setSIbgKind(PrefsHelper.getInstance().getAppKind()); // as entering the community does
        channel("501", "摄影", 1, 7, "");
        channel("502", "官网", 4096, 8, "http://links.example/site");
        // Changing app_kind after the row was added still counts, because the table holds this
        // same object.
        JsonObject other = channel("503", "别的社区的频道", 1, 7, "");
        other.addProperty("app_kind", "another");
    }

    /**
     * id and kind_id get the same value, so either one finds the row.
     */
    JsonObject channel(String id, String title, int kStatus, int browsePermit, String link) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("kind_id", id);
        c.addProperty("title", title);
        c.addProperty("app_kind", PrefsHelper.getInstance().getAppKind());
        c.addProperty("k_status", kStatus);
        c.addProperty("k_vip", 0);
        c.addProperty("permit", 7);
        c.addProperty("browse_permit", browsePermit);
        c.addProperty("link_url", link);
        server.table("channels").add(c);
        return c;
    }

    /**
     * The NavigationType goes in as a Parcelable under "bundle_key", inside a Bundle under
     * "intent_key". The helper waits until the adapter has at least one row before returning.
     */
    ChannelListFragment allChannels(int type) {
        AppNavigationApi.NavigationType navigationType = new AppNavigationApi.NavigationType();
        navigationType.n_name = "全部频道";
        navigationType.type = type;
        navigationType.n_value = "";
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_key", navigationType);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllChannelListActivity.class);
        intent.putExtra("intent_key", bundle);
        AllChannelListActivity activity = AppRun.launch(AllChannelListActivity.class, intent);
        ChannelListFragment list = (ChannelListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        AppRun.waitFor(() -> list.adapter.getCount() > 0);
        return list;
    }

    @Test
    public void listsAllFollowedAndOfficialChannels() {
        ChannelListFragment all = allChannels(0);
        // Only the two channels of this community are listed, and 503 is left out.
        assertEquals(2, all.adapter.getCount());
        assertTrue(AppRun.texts(all.getActivity()).contains("官网"));
        // This handler makes every interest-list request fail until ChannelsApi.register puts the
        // normal handlers back.
        server.on("pindao/get_interest_kind", (req, s) -> { throw new IllegalStateException("down"); });
        all.onLoadMore(); // the next page fails; the next pull asks for it again
        AppRun.settle();
        standin.ChannelsApi.register(server);
        all.onLoadMore();
        AppRun.settle();
        // The last interest-list request still asks for begin 15, so the failed load-more did not
        // move the offset forward.
        assertEquals("15", server.requests().stream().filter(r -> "pindao/get_interest_kind".equals(r.action)).reduce((a, b) -> b).get().get("begin"));

        JsonObject follow = new JsonObject();
        follow.addProperty("uid", "u1");
        follow.addProperty("kind_id", "503");
        server.table("channel_follows").add(follow);
        ChannelListFragment followed = allChannels(2);
        // Type 2 lists only followed channels. The one followed here belongs to the other
        // community, yet it still appears.
        assertEquals(1, followed.adapter.getCount());
        assertTrue(AppRun.texts(followed.getActivity()).contains("别的社区的频道"));

        ChannelListFragment newest = allChannels(9);
        java.util.List<String> texts = AppRun.texts(newest.getActivity());
        assertEquals(2, newest.adapter.getCount());
        // Type 9 puts 502 (官网) above 501 (摄影), as the index comparison checks.
        assertTrue(texts.toString(), texts.indexOf("官网") >= 0 && texts.indexOf("官网") < texts.indexOf("摄影"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfficialChannelListActivity.class);
        intent.putExtra("name", "官方频道");
        // An empty kind still gives only this community's channels, as the assertions check.
        intent.putExtra("kind", "");
        OfficialChannelListActivity official = AppRun.launch(OfficialChannelListActivity.class, intent);
        AppRun.waitFor(() -> AppRun.texts(official).contains("官网"));
        assertTrue(AppRun.texts(official).containsAll(java.util.Arrays.asList("官方频道", "摄影", "官网")));
        assertFalse(AppRun.texts(official).contains("别的社区的频道"));
    }

    @Test
    public void opensPlainChannelsAtOnceAndLinkChannelsAfterTheCheck() {
        ChannelListFragment all = allChannels(0);
        // Subtracting the first visible position from header count + adapter position gives the
        // child view of the first channel row.
        AppRun.click(all.listView.getChildAt(all.listView.getHeaderViewsCount() + 0 - all.listView.getFirstVisiblePosition()));
        assertEquals(ChannelMainActivity.class.getName(),
                Shadows.shadowOf(all.getActivity()).getNextStartedActivity().getComponent().getClassName());

        AppRun.click(all.listView.getChildAt(all.listView.getHeaderViewsCount() + 1 - all.listView.getFirstVisiblePosition()));
        // The second row is the link channel. Until the member has a role, the server's check
        // refuses entry and no activity starts.
        AppRun.waitFor(() -> "只有管理员可以进入".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("只有管理员可以进入", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(all.getActivity()).getNextStartedActivity());

        // Once the member row has a user_role of 0, the same tap passes the check and opens the
        // link in MoreInfoWebViewActivity.
        server.find("app_members", "uid", "u1").addProperty("user_role", 0);
        AppRun.click(all.listView.getChildAt(all.listView.getHeaderViewsCount() + 1 - all.listView.getFirstVisiblePosition()));
        AppRun.waitFor(() -> Shadows.shadowOf(all.getActivity()).peekNextStartedActivity() != null);
        Intent web = Shadows.shadowOf(all.getActivity()).getNextStartedActivity();
        assertEquals(MoreInfoWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://links.example/site", web.getBundleExtra("data").getString("load_url"));
        // The check is a browse_post request to checked_operation.jsp that carries the channel id
        // 502.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/operation/checked_operation.jsp")
                && "browse_post".equals(r.get("action")) && "502".equals(r.get("id"))));
    }
}
