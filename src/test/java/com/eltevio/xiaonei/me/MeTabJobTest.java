package com.eltevio.xiaonei.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.home.Community;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * The community's "me" tab (MeFragment) as MainActivity shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobTest {

    /**
     * Opens the main screen straight on the me tab.
     */
    static MainActivity meTab() {
        return AppRun.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_TAB, MainActivity.TAB_ME));
    }

    /** the member's name, whom they follow and who follows them, their collected posts; logged out, it asks to log in */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes images as a phone does
    public void meTabShowsTheMemberAndTheirCollections() {
        ServerStandIn server = Community.create();
        Community.channel(server, "11", "闲聊频道", 1);
        Community.post(server, "1", "103", "11", 1, "丙的帖子", 60, null);
        Community.post(server, "2", "104", "11", 1, "丁的帖子", 60, null);
        // Each pair is follower then followed: 乙 follows 丙, while 丙 and 丁 follow 乙, giving 1
        // watching and 2 fans.
        String[][] rows = {{"102", "103"}, {"103", "102"}, {"104", "102"}};
        for (String[] r : rows) {
            JsonObject follow = new JsonObject();
            follow.addProperty("uid", r[0]);
            follow.addProperty("followed_uid", r[1]);
            server.table("user_follows").add(follow);
        }
        JsonObject act = new JsonObject(); // a collect as lbbs/bbs_act_add keeps it
        // The key joins post_id, uid and op as the row's own fields.
        act.addProperty("key", "1/102/0");
        act.addProperty("post_id", "1");
        act.addProperty("uid", "102");
        act.addProperty("op", "0");
        server.table("acts").add(act);

        MainActivity main = meTab();
        assertTrue(AppRun.texts(main).containsAll(List.of("乙", "社群认证：未认证，", "立即认证")));
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_watching_num)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_fans_num)).getText().toString());
        // the menu rows show their icons, which MeItemDelegate has Glide load as bitmaps
        ImageView icon = (ImageView) main.findViewById(R.id.iv_icon);
        // The icon is decoded after the screen is shown, so wait for it to arrive.
        AppRun.waitFor(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());
        AppRun.click(main.findViewById(R.id.ll_collection));
        List<String> collected = AppRun.texts(AppRun.next(main));
        // Only post 1 is collected, so 丁's post must not show.
        assertTrue(collected.toString(), collected.contains("丙的帖子") && !collected.contains("丁的帖子"));

        // Clearing the login flag and user name leaves the phone logged out for the relaunched
        // tab.
        PrefsHelper.getInstance().putBoolean("is_login_in", false);
        PrefsHelper.getInstance().setUdidUserName("");
        main = meTab();
        AppRun.click(main.findViewById(R.id.ll_collection));
        assertEquals("com.eltevio.dgc.activity.LoginActivity",
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
