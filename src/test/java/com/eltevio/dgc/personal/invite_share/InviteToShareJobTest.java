package com.eltevio.dgc.personal.invite_share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.entity.InviteRecord;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * Inviting friends for points — the invite text, the points the admin set, the invites made so far.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteToShareJobTest {

    ServerStandIn server;

    /**
     * The admin has set 20 points, and one invite to Bob has earned 20.
     */
    @Before
    public void setUp() {
        server = AppRun.server();
        PrefsHelper.getInstance().setSUdid("u1");
        PrefsHelper.getInstance().setUdidUserName("alice");
        JsonObject setting = new JsonObject();
        setting.addProperty("uid", "u1");
        setting.addProperty("integ", 20);
        server.table("invite_settings").add(setting);
        JsonObject invite = new JsonObject();
        invite.addProperty("uid", "u1");
        invite.addProperty("to_user_name", "bob");
        invite.addProperty("addtime", 1500000000L);
        // to_integ is stored as a string.
        invite.addProperty("to_integ", "20");
        server.table("invites").add(invite);
    }

    /** The page shows the community's invite text, the points and bob's invite; the link copies with the text. */
    @Test
    public void showsPointsAndInvites() {
        // The invite text comes from the desc of the app_versions row for this app kind.
        JsonObject app = new JsonObject();
        app.addProperty("app_kind", PrefsHelper.getInstance().getAppKind());
        app.addProperty("ver", 128);
        app.addProperty("desc", "快来加入星球社");
        server.table("app_versions").add(app);
        InviteToShareActivity activity = AppRun.launch(InviteToShareActivity.class);
        // Item 0 is always there, even with no records, so Bob's invite is at index 1 and the wait
        // is for more than one item.
        AppRun.waitFor(() -> activity.adapterData.size() > 1);

        // The summary reads one invite and 20 points.
        assertEquals("已经邀请1人，获得20积分", activity.inviteText.getText().toString());
        assertEquals("快来加入星球社", activity.copyText.getText().toString());
        assertEquals(20, activity.score);
        assertEquals("bob", ((InviteRecord.RecordBean) activity.adapterData.get(1)).getTo_user_name());

        AppRun.click(activity.findViewById(R.id.tv_copy_link));
        assertEquals("复制成功～", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text is the desc followed directly by the invite link and its key.
        assertTrue(copied.startsWith("快来加入星球社http://"));
        assertTrue(copied.contains("/invite/wap_invite.php?key="));
    }

    /** Without the community's app info nothing further is asked for: the error is shown, no records listed. */
    @Test
    public void appInfoErrorStopsTheChain() {
        // Without an app_versions row the app info request fails. Invites are never asked for, so
        // only item 0 stays and the summary is empty.
        InviteToShareActivity activity = AppRun.launch(InviteToShareActivity.class);
        AppRun.waitFor(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, activity.adapterData.size());
        assertEquals("", activity.inviteText.getText().toString());
    }
}
