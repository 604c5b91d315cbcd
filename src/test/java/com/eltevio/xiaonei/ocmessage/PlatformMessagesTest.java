package com.eltevio.xiaonei.ocmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.occoin.db.DatabaseManager;
import com.eltevio.xiaonei.ocmessage.entity.OcMessage;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import selnotia.gamecommunity.R;

/**
 * The platform message categories list the messages synced into oc.db (socket messages as InsertSubscriber
 * stores them: create_time_i in seconds), each category its own; the @我 list shows today's date, not 1970.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformMessagesTest {

    /**
     * Seconds, as InsertSubscriber stores create_time_i, so the offsets below (120, 60, 7200, 30)
     * are seconds too.
     */
    static final long NOW = System.currentTimeMillis() / 1000;

    private static void synced(int height, String type, String msg, long time) {
        OcMessage m = new OcMessage();
        m.setUidA("u1");
        m.setUidB(type.equals("dynamic_reply") ? "1005" : "u" + height);
        m.setHeight(height);
        m.setMsgType(type);
        m.setMsg(msg);
        m.setCreateTime(time);
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getMessageTable().insertMessage(m);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() {
        // s_udid is set to u1, the uidA of every synced row, so the categories list these rows.
        PrefsHelper.getInstance().setSUdid("u1");
        // Two likes, 2 minutes and 2 hours old, one reward, and one reply 30 seconds old. The like
        // list expects 2 rows, newest first; the reply reads 刚刚.
        synced(1, "like", "李四赞了你的动态", NOW - 120);
        synced(2, "reward", "赵六打赏了你", NOW - 60);
        synced(3, "like", "王五赞了你的动态", NOW - 7200);
        synced(4, "dynamic_reply", "@你 周末见", NOW - 30);
    }

    private static FragmentActivity messageTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, OCMessageFragment.newInstance()).commitNow();
        return host;
    }

    @Test
    public void categoryListsItsOwnMessages() {
        FragmentActivity tab = messageTab();
        AppRun.click(tab.findViewById(R.id.tv_occ_message_like));
        NormalListActivity likes = AppRun.next(tab);
        assertTrue(AppRun.texts(likes).contains("点赞列表"));
        ListView list = likes.findViewById(R.id.lv_normal_list);
        // Only the two likes; the reward and the reply stay in their own categories.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("李四赞了你的动态", text(first, R.id.tv_normal_list_msg));
        assertEquals("2分钟前", text(first, R.id.tv_normal_list_time));
        assertEquals("2小时前", text(list.getAdapter().getView(1, null, list), R.id.tv_normal_list_time));

        // No visitor rows were synced, so this category opens with an empty list.
        AppRun.click(tab.findViewById(R.id.tv_occ_message_visitor));
        ListView none = ((NormalListActivity) AppRun.next(tab)).findViewById(R.id.lv_normal_list);
        assertEquals(0, none.getAdapter().getCount());
    }

    /** without a community login the categories open the community's login/register page */
    @Test
    public void loggedOutGetsTheCommunitysLoginPage() {
        // Clearing s_udid puts the tab in its logged-out state.
        PrefsHelper.getInstance().putString("s_udid", null);
        JsonObject community = new JsonObject();
        community.addProperty("app_kind", PrefsHelper.getInstance().getAppKind());
        community.addProperty("app_name", "星球社");
        // The login page finds the community by app_kind and counts its app_members rows; one
        // member is added, so it reads 成员：1.
        AppRun.server().table("communities").add(community);
        member("oc9", "u9", "甲", -2);
        FragmentActivity tab = messageTab();
        AppRun.click(tab.findViewById(R.id.tv_occ_message_reward));
        NormalNoLoginActivity page = AppRun.next(tab);
        // The community name comes from the server, so wait for it before asserting.
        AppRun.waitFor(() -> AppRun.texts(page).contains("星球社"));
        assertTrue(AppRun.texts(page).contains("成员：1"));
        AppRun.click(page.findViewById(R.id.tv_normal_no_login_login));
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mentionsShowTheirTime() {
        FragmentActivity tab = messageTab();
        // Only the dynamic_reply row counts toward the reply badge.
        assertEquals("1", ((TextView) tab.findViewById(R.id.tv_occ_message_reply_count)).getText().toString());
        AppRun.click(tab.findViewById(R.id.rl_occ_message_reply));
        ListView list = ((OCMessageDetailsActivity) AppRun.next(tab)).findViewById(R.id.lv_occ_main_message_details);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("@你 周末见", text(row, R.id.tv_occ_message_fans_msg));
        assertEquals("刚刚", text(row, R.id.tv_occ_message_fans_time));
        // Seconds read as milliseconds would render as a 1970 date.
        assertFalse(text(row, R.id.tv_occ_message_fans_time).startsWith("1970"));
    }
    private static void member(String oc, String uid, String name, int role) {
        JsonObject user = new JsonObject();
        user.addProperty("oc_id", oc);
        user.addProperty("user_name", name);
        AppRun.server().table("oc_users").add(user);
        JsonObject m = new JsonObject();
        m.addProperty("app_kind", PrefsHelper.getInstance().getAppKind());
        m.addProperty("oc_id", oc);
        m.addProperty("uid", uid);
        m.addProperty("user_role", role);
        AppRun.server().table("app_members").add(m);
    }

    /** the member list the community's created page opens asks app_shequn_list2 as the stored platform user */
    @Test
    public void memberListShowsTheCommunitysMembers() {
        PrefsHelper.getInstance().setOcId("oc7");
        // All three rows share the app kind, so all three count toward 3人. The stored oc7 is only
        // what gets sent as oc_id.
        member("oc7", "u1", "张三", -2);
        member("oc8", "u2", "李四", -1);
        member("oc9", "u3", "王五", -1);
        AssociationMemberActivity page = AppRun.launch(AssociationMemberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssociationMemberActivity.class));
        AppRun.waitFor(() -> AppRun.texts(page).contains("3人"));
        assertTrue(AppRun.texts(page).containsAll(java.util.Arrays.asList("1人", "张三", "李四")));
        // Each match carries its trailing &, so oc_id=oc70 or s_udid=u10 would not match.
        assertTrue(AppRun.server().requests().stream().anyMatch(r -> "app/app_shequn_list2".equals(r.action)
                && r.query.contains("oc_id=oc7&") && r.query.contains("s_udid=u1&")));
    }

    /** 40 members come 15 to a page: each page starts where the last one ended, so the last ten show too */
    @Test
    public void memberListPagesOnToTheLastMember() {
        PrefsHelper.getInstance().setOcId("oc7");
        // 40 members, u10 to u49.
        for (int i = 10; i < 50; i++) {
            member("oc7", "u" + i, "成员" + i, -1);
        }
        AssociationMemberActivity page = AppRun.launch(AssociationMemberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssociationMemberActivity.class));
        RecyclerView list = page.findViewById(R.id.rv_association_member);
        // After each page arrives, scrolling to the last item asks for the next one: 15, 30, then
        // 40, the last page holding 10.
        for (int shown : new int[] {15, 30, 40}) {
            AppRun.waitFor(() -> page.memberItems.size() >= shown);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        // The fourth request comes after all 40 are shown and adds nothing, so the size stays 40.
        AppRun.waitFor(() -> AppRun.server().requests().stream().filter(r -> "app/app_shequn_list2".equals(r.action)).count() == 4);
        assertEquals(40, page.memberItems.size());
    }
}
