package com.eltevio.xiaonei.occoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * The admin sets which coin tasks pay and the reward multiple.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTasksJobTest {

    private static JsonObject task(int type, int multiple, int money) {
        JsonObject task = new JsonObject();
        task.addProperty("type", type);
        task.addProperty("multiple", multiple);
        task.addProperty("money", money);
        return task;
    }

    /** Shows the stored config; switching a task off and choosing ×5 is saved for all 11 tasks. */
    @Test
    public void savesTaskSwitchesAndMultiple() {
        // The table is cleared so that only the two rows below make up the stored config.
        ServerStandIn server = AppRun.server();
        server.table("reward_config").clear();
        // Type 1 is on with multiple 2, so the ×2 button starts checked. Type 2 has multiple 0, so
        // it starts switched off.
        server.table("reward_config").add(task(1, 2, 5));
        server.table("reward_config").add(task(2, 0, 3));
        SettingTasksActivity activity = AppRun.launch(SettingTasksActivity.class);
        AppRun.waitFor(() -> activity.loginText.getText().length() > 0);
        assertEquals("每日登录+5创世币", activity.loginText.getText().toString());
        assertTrue(activity.loginEnabled);
        assertEquals(false, activity.dynamicEnabled);
        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.rb_setting_tasks_2_times)).isChecked());

        // Tapping the login icon switches type 1 off. Type 2 stays off, and every other type takes
        // the chosen ×5.
        AppRun.click(activity.loginIcon);
        AppRun.click(activity.findViewById(R.id.rb_setting_tasks_5_times));
        AppRun.click(((OCTitleLayout) activity.findViewById(R.id.octl_setting_tasks)).getRightBtn());
        // Saving finishes the screen, so the stored rows are read only after it closes.
        AppRun.waitFor(activity::isFinishing);

        // Saving writes one row for each of the 11 task types, not only for the types already
        // stored. Type 3 had no row before and now has multiple 5.
        assertEquals(11, server.table("reward_config").size());
        assertEquals(0, server.find("reward_config", "type", "1").get("multiple").getAsInt());
        assertEquals(0, server.find("reward_config", "type", "2").get("multiple").getAsInt());
        assertEquals(5, server.find("reward_config", "type", "3").get("multiple").getAsInt());
    }
}
