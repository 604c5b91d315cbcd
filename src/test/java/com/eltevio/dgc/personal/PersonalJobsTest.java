/*
 * Tests a member's page, opened with a user_id extra, as seen by the logged-in alice. It covers
 * the manager actions on another member, the friend request that needs a business card, the info
 * tab, a failed count load, and the followers, following and visitors tabs. open waits until the
 * page has loaded personalInfo. menu picks an entry of the popup by its label, and answer fills in
 * or confirms whatever dialog is showing. Each manager action is checked twice: once in the page's
 * personalInfo and once in the changed member or shield row on the server.
 */
package com.eltevio.dgc.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.activity.MyCardActivity;
import com.eltevio.dgc.fragment.chat.People;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * A member's page (opened as the member list opens it) and what a manager does there, followers, following
 * and visitors, the info tab and the business card a friend request needs.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

    ServerStandIn server;

    @Before
    public void setUp() {
        server = AppRun.server();
        People.member(server, "u1", "alice");
        People.member(server, "u2", "bob");
        People.login("u1", "alice");
    }

    /**
     * The test can only move on once personalInfo is non-null, which means the profile has loaded.
     */
    PersonalActivity open(String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class);
        intent.putExtra("user_id", uid);
        PersonalActivity page = AppRun.launch(PersonalActivity.class, intent);
        AppRun.waitFor(() -> page.personalInfo != null);
        return page;
    }

    /** picks an item of the page's more menu */
    static void menu(PersonalActivity page, int label) {
        AppRun.click(page.findViewById(R.id.iv_menu));
        ArrayList<View> found = new ArrayList<>();
        // Searches the popup opened last for views whose text contains the label.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(found, page.getString(label), View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first child of the row that holds the matched label. If no label matched,
        // get(0) throws.
        AppRun.click(((ViewGroup) found.get(0).getParent()).getChildAt(0));
    }

    /** the dialog showing: confirms it, or submits the reason it asks for */
    static void answer(PersonalActivity page, String reason) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // Dialogs with an et_reason field take the reason and are sent with
            // gag_dialog_sure_tv. Other dialog fragments are confirmed with tv_positive.
            if (f instanceof DialogFragment && f.getView().findViewById(R.id.et_reason) != null) {
                ((EditText) f.getView().findViewById(R.id.et_reason)).setText(reason);
                AppRun.click(f.getView().findViewById(R.id.gag_dialog_sure_tv));
            } else if (f instanceof DialogFragment) {
                AppRun.click(f.getView().findViewById(R.id.tv_positive));
            }
        }
        AppRun.settle();
    }

    @Test
    public void managerFollowsPromotesGagsAndBlacklists() {
        // The manager's role is set on the server row and in the local preference, to the same -2.
        server.find("app_members", "uid", "u1").addProperty("user_role", -2);
        PrefsHelper.getInstance().setSPm(-2);
        PersonalActivity page = open("u2");
        assertTrue(AppRun.texts(page).contains("bob"));

        // Following adds a user_follows row for u2 and changes the button text to "已关注".
        AppRun.click(page.addConcernButton);
        AppRun.waitFor(() -> "已关注".contentEquals(page.addConcernButton.getText()));
        assertEquals("u2", server.table("user_follows").get(0).get("followed_uid").getAsString());

        JsonObject bob = server.find("app_members", "uid", "u2");
        menu(page, R.string.xn_set_administrator);
        // Setting bob as administrator makes his role 0, both in the page and on the server.
        answer(page, null);
        AppRun.waitFor(() -> page.personalInfo.getPm() == 0);
        assertEquals(0, bob.get("user_role").getAsInt());

        menu(page, R.string.xn_gag);
        answer(page, "刷屏");
        // disabletalk is compared as the string "1", while blacktalk below is an int.
        AppRun.waitFor(() -> "1".equals(page.personalInfo.getDisabletalk()));
        assertEquals("1", bob.get("disabletalk").getAsString());

        menu(page, R.string.xn_pull_the_black);
        answer(page, "广告");
        AppRun.waitFor(() -> page.personalInfo.getBlacktalk() == 1);
        assertEquals(1, bob.get("blacktalk").getAsInt());

        menu(page, R.string.xn_prohibited);
        answer(page, null);
        AppRun.waitFor(() -> !server.table("shields").isEmpty());
        assertEquals("u2", server.table("shields").get(0).get("to_uid").getAsString());
    }

    @Test
    public void friendRequestNeedsACardAndOpensTheInfoTab() {
        JsonObject card = new JsonObject();
        card.addProperty("uid", "u2");
        card.addProperty("name", "鲍勃");
        card.addProperty("phone", "13900000000");
        server.table("cards").add(card);
        PersonalActivity page = open("u2");
        // alice has no manager role in this test, so the set-administrator entry is not shown.
        assertFalse(AppRun.texts(page).contains(page.getString(R.string.xn_set_administrator)));

        menu(page, R.string.xn_add_friends);
        answer(page, null);
        // The first answer confirms the request. The second answers the dialog that follows the
        // make_friend_req reply because alice has no card yet, and that answer opens
        // MyCardActivity.
        AppRun.waitFor(() -> server.requests().stream().anyMatch(r -> "sns/make_friend_req".equals(r.action)));
        AppRun.settle();
        answer(page, null);
        assertEquals(MyCardActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent()
                .getClassName());
        assertTrue(server.table("friends").isEmpty());

        // A copy of bob's card, assigned to u1, gives alice a card of her own, so the request now
        // goes through.
        JsonObject mine = card.deepCopy();
        mine.addProperty("uid", "u1");
        server.table("cards").add(mine);
        menu(page, R.string.xn_add_friends);
        answer(page, null);
        AppRun.waitFor(() -> !server.table("friends").isEmpty());
        // With both cards in place a friends row is created, with flag 2.
        assertEquals(2, server.table("friends").get(0).get("flag").getAsInt());

        PersonalActivity again = open("u2");
        // The info tab shows the fields from bob's card row.
        AppRun.click(again.findViewById(R.id.ll_data));
        AppRun.waitFor(() -> AppRun.texts(again).contains("13900000000"));
        assertTrue(AppRun.texts(again).contains("鲍勃"));

        server.on("user_post/get_status_count", (req, s) -> { throw new IllegalStateException("down"); });
        open("u2"); // the counts of what bob published can't be had: the page says so
        // The failing handler is swapped back after the page opens. showedToast checks every toast
        // shown, not only the latest.
        standin.PeopleApi.register(server);
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("网络错误(500)"));
    }

    @Test
    public void followersFollowingAndVisitors() {
        People.member(server, "u3", "carol");
        // carol follows bob and bob follows alice, so each list expects exactly one of them.
        server.table("user_follows").add(follow("u3", "u2"));
        server.table("user_follows").add(follow("u2", "u1"));
        People.login("u3", "carol");
        // Each open by a logged-in user adds a visit, first for carol and then for alice.
        open("u2");
        People.login("u1", "alice");
        PersonalActivity page = open("u2");
        AppRun.click(page.findViewById(R.id.ll_fans));
        VisitorActivity people = AppRun.next(page);
        Fragment fans = tab(people, FollowListFragment.class);
        AppRun.waitFor(() -> shows(fans, "carol"));
        assertTrue(shows(fans, "carol") && !shows(fans, "alice"));
        AppRun.click(people.findViewById(R.id.fl_watch));
        Fragment watch = tab(people, FollowListFragment2.class);
        AppRun.waitFor(() -> shows(watch, "alice"));
        assertTrue(shows(watch, "alice") && !shows(watch, "carol"));
        AppRun.click(people.findViewById(R.id.fl_visitor));
        Fragment visitors = tab(people, VisitorListFragment.class);
        AppRun.waitFor(() -> shows(visitors, "carol"));
        assertTrue(shows(visitors, "carol"));
        // The distinct visitor ids, sorted, are u1 and u3.
        assertEquals("[u1, u3]", server.table("visits").stream().map(v -> v.get("uid").getAsString()).distinct()
                .sorted().collect(java.util.stream.Collectors.toList()).toString());
    }

    static Fragment tab(VisitorActivity people, Class<?> cls) {
        // Returns the first fragment of the class given, and throws when the tab has not been
        // created.
        return people.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get();
    }

    static boolean shows(Fragment fragment, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText looks only inside this fragment's view, so text in the other tabs does
        // not count.
        fragment.getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    static JsonObject follow(String uid, String followed) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("followed_uid", followed);
        return row;
    }
}
