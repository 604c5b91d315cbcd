package com.eltevio.dgc.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.fragment.chat.People;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * The recommend page's configuration: the community's setting is read from the server; only a manager's save is
 * kept, and then it is this phone's setting too.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendConfigurationActivityTest {

    @Test
    public void managerSavesTheRecommendType() {
        ServerStandIn server = AppRun.server();
        People.member(server, "u1", "alice");
        People.login("u1", "alice");
        JsonObject saved = new JsonObject();
        saved.addProperty("app_kind", PrefsHelper.getInstance().getAppKind());
        saved.addProperty("key", "appRecPostType");
        saved.addProperty("setting", 2);
        // The community's setting is 2 before the page opens, so the page must load it from the
        // server.
        server.table("app_settings").add(saved);

        RecommendConfigurationActivity page = AppRun.launch(RecommendConfigurationActivity.class);
        AppRun.waitFor(() -> page.radioButtonLayout.getCheckNum() == 2);
        assertEquals(2, page.radioButtonLayout.getCheckNum());

        // Choose option 1 and save while the member is not yet a manager.
        AppRun.click(page.findViewById(R.id.radio_btn1));
        AppRun.click(page.findViewById(R.id.authentication_tv));
        AppRun.waitFor(() -> server.requests().stream().anyMatch(r -> "app/save_app_settings".equals(r.action)));
        AppRun.settle();
        // The save is refused: the page stays open and the server's setting is still 2.
        assertFalse(page.isFinishing());
        assertEquals(2, saved.get("setting").getAsInt());

        // With user_role 0 on this member's row, the same save is accepted and the page closes.
        server.find("app_members", "uid", "u1").addProperty("user_role", 0);
        AppRun.click(page.findViewById(R.id.authentication_tv));
        AppRun.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(1, saved.get("setting").getAsInt());
        // An accepted save is also stored as this phone's setting.
        assertEquals(1, PrefsHelper.getInstance().getAppRecPostType());
    }
}
