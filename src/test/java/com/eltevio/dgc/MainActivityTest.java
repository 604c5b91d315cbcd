package com.eltevio.dgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eltevio.dgc.activity.MoreInfoWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * S1: the community main screen follows the links it is opened with, as their senders build them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
        assertFalse(opened.getBooleanExtra("RESTART_APP_AS_LANGUAGE", false));
        assertEquals(MainActivity.TAB_ME, opened.getStringExtra(MainActivity.EXTRA_TAB));
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(restarted.isFinishing());
    }
}
