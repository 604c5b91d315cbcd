package com.eltevio.xiaonei.occoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * My coins → coin tasks: the tasks the admin switched on, with their rewards; only the owner may set them.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinTasksJobTest {

    ServerStandIn server;
    JsonObject community;

    /**
     * A reward_config row. multiple 0 means the task is switched off. money is the coin reward
     * shown as "+N创世币".
     */
    private static JsonObject task(int type, int multiple, int money) {
        JsonObject task = new JsonObject();
        task.addProperty("type", type);
        task.addProperty("multiple", multiple);
        task.addProperty("money", money);
        return task;
    }

    @Before
    public void setUp() {
        // Type 1 pays 5 and type 4 pays 8, so both are listed. Type 2 has multiple 0, so it is
        // switched off and must not appear.
        server = AppRun.server();
        server.table("reward_config").add(task(1, 2, 5));
        server.table("reward_config").add(task(2, 0, 3));
        server.table("reward_config").add(task(4, 1, 8));
        // The community and the membership both use the current app kind. The member's oc_id "oc1"
        // matches owner_oc_id, so by default u1 is the owner.
        community = new JsonObject();
        community.addProperty("app_kind", PrefsHelper.getInstance().getAppKind());
        community.addProperty("owner_oc_id", "oc1");
        server.table("communities").add(community);
        JsonObject member = new JsonObject();
        member.addProperty("uid", "u1");
        member.addProperty("app_kind", PrefsHelper.getInstance().getAppKind());
        member.addProperty("oc_id", "oc1");
        server.table("app_members").add(member);
        PrefsHelper.getInstance().setSUdid("u1");
    }

    /**
     * Reaches the task list the way a user does: from My Coins through "get more". It returns only
     * once the login info and the task list have both loaded.
     */
    private TasksActivity openTasks() {
        MyCoinActivity coins = AppRun.launch(MyCoinActivity.class);
        assertTrue(AppRun.texts(coins).contains("创世币"));
        AppRun.click(coins.findViewById(R.id.tv_my_coin_get_more));
        TasksActivity tasks = AppRun.next(coins);
        // The tasks arrive asynchronously. Reading the list before both are present would make the
        // assertions below flaky.
        AppRun.waitFor(() -> tasks.loginInfo != null && !tasks.tasks.isEmpty());
        return tasks;
    }

    /** switched-on tasks are listed with their rewards (daily row filled to three), the switched-off one is not. */
    @Test
    public void listsSwitchedOnTasksAndOwnerSetsThem() {
        TasksActivity tasks = openTasks();
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.rv_tasks);
        // RecyclerView adds no rows until it is measured and laid out. Without this pass the row
        // texts below would be missing from AppRun.texts.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2400, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2400);
        List<String> texts = AppRun.texts(tasks);
        assertTrue(texts.contains("每日登录"));
        assertTrue(texts.contains("+5创世币"));
        assertTrue(texts.contains("发布图文"));
        assertTrue(texts.contains("+8创世币"));
        assertFalse(texts.contains("每日发动态"));
        // Only two tasks are switched on, yet the list holds three entries.
        assertEquals(3, tasks.tasks.size());

        // The title bar's right button opens the settings screen only for the owner. Here u1 is
        // the owner.
        AppRun.click(((OCTitleLayout) tasks.findViewById(R.id.octl_tasks)).getRightBtn());
        Intent next = Shadows.shadowOf(tasks).getNextStartedActivity();
        assertEquals(SettingTasksActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A member who is not the owner is told so and the settings do not open; the coin introduction leads to the tasks too. */
    @Test
    public void onlyOwnerOpensSettings() {
        // The owner becomes oc9 while the member stays oc1, so u1 is an ordinary member when the
        // tasks open.
        community.addProperty("owner_oc_id", "oc9");
        TasksActivity tasks = openTasks();
        AppRun.click(((OCTitleLayout) tasks.findViewById(R.id.octl_tasks)).getRightBtn());
        assertEquals("只有群老大才能设置任务。", ShadowToast.getTextOfLatestToast());
        // When the owner check refuses, no activity may be started at all.
        assertEquals(null, Shadows.shadowOf(tasks).getNextStartedActivity());

        CoinIntroductionActivity intro = AppRun.launch(CoinIntroductionActivity.class);
        AppRun.click(intro.findViewById(R.id.tv_coin_introduction_get));
        assertEquals(TasksActivity.class.getName(),
                Shadows.shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}
