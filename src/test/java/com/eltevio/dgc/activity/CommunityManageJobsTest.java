package com.eltevio.dgc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.entity.api.CommunityPageApi;
import com.eltevio.dgc.main.member.ViolationOfUsersActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * Community management screens against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityManageJobsTest {

    static final String KIND = "selnotia_gamecommunity";

    ServerStandIn server;
    JsonObject community;

    @Before
    public void setUp() {
        server = AppRun.server();
        for (String table : new String[]{"communities", "invite_codes", "invites", "vip_config", "vip_advantage"}) {
            server.table(table).clear();
        }
        community = new JsonObject();
        community.addProperty("app_kind", KIND);
        community.addProperty("app_name", "星球社");
        community.addProperty("shequn_url", "xq.example");
        community.addProperty("user_cnt", 12);
        community.addProperty("kind_cnt", 3);
        server.table("communities").add(community);
        PrefsHelper.getInstance().setSUdid("u1");
        PrefsHelper.getInstance().setUdidUserName("alice");
    }

    private Intent shareIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareCommunityActivity.class);
        intent.putExtra("community_info", new Gson().fromJson(community, CommunityPageApi.class));
        return intent;
    }

    /** share menu → command, invite code, QR and the code's records; the same code everywhere. */
    @Test
    public void invitesByCommandCodeAndQr() {
        JsonObject invite = new JsonObject();
        invite.addProperty("uid", "u1");
        invite.addProperty("to_user_name", "bob");
        invite.addProperty("addtime", 1500000000L);
        invite.addProperty("to_integ", "20");
        server.table("invites").add(invite);
        ShareCommunityActivity share = AppRun.launch(ShareCommunityActivity.class, shareIntent());

        AppRun.click(share.findViewById(R.id.rl_command));
        CommunityCommandActivity command = AppRun.next(share);
        AppRun.waitFor(() -> command.commandLoaded);
        String code = server.table("invite_codes").get(0).get("invite_pw").getAsString();
        assertTrue(AppRun.texts(command).contains("邀请口令：" + code));
        AppRun.click(command.findViewById(R.id.btn_copy_command));
        ClipboardManager clipboard = (ClipboardManager) command.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString().contains(code));

        AppRun.click(share.findViewById(R.id.rl_invite_code));
        CommunityInviteCodeActivity inviteCode = AppRun.next(share);
        AppRun.waitFor(() -> inviteCode.loaded);
        assertEquals(code, inviteCode.inviteCodeText.getText().toString());
        assertEquals(1, server.table("invite_codes").size());

        AppRun.click(share.findViewById(R.id.rl_community_qr));
        CommunityQRActivity qr = AppRun.next(share);
        AppRun.waitFor(() -> qr.invitePwApi != null);
        assertTrue(AppRun.texts(qr).contains("星球社"));
        assertTrue(qr.invitePwApi.qrcode_url.contains(code));

        AppRun.click(share.findViewById(R.id.tv_invate_recoder));
        InviteCodeRecorderActivity records = AppRun.next(share);
        AppRun.waitFor(() -> !records.records.isEmpty());
        assertEquals("bob", records.records.get(0).getTo_user_name());
    }

    /** share menu rules: logged out there are no records to open; copying before the code has loaded copies nothing. */
    @Test
    public void invitesNeedLoginAndLoadedCode() {
        PrefsHelper.getInstance().setUdidUserName("");
        ShareCommunityActivity share = AppRun.launch(ShareCommunityActivity.class, shareIntent());
        assertEquals(View.GONE, share.findViewById(R.id.tv_invate_recoder).getVisibility());

        server.table("communities").clear();
        CommunityInviteCodeActivity inviteCode = AppRun.launch(CommunityInviteCodeActivity.class);
        AppRun.click(inviteCode.findViewById(R.id.btn_copy_command));
        assertFalse(inviteCode.loaded);
        assertEquals("邀请码还未加载完成", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) inviteCode.getSystemService(Context.CLIPBOARD_SERVICE);
        assertFalse(clipboard.hasText());
    }

    /** VIP price and period as the community page sends them, changed and saved; bad prices are refused. */
    @Test
    public void setsVipPriceAndPeriod() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingMemConditionActivity.class);
        intent.putExtra("mem_price", "30");
        intent.putExtra("vip_times", 2);
        SettingMemConditionActivity activity = AppRun.launch(SettingMemConditionActivity.class, intent);
        EditText price = (EditText) activity.findViewById(R.id.et_vip_price);
        assertEquals("30", price.getText().toString());
        assertTrue(activity.findViewById(R.id.tv_month).isSelected());

        price.setText("1");
        AppRun.click(activity.findViewById(R.id.tv_complete));
        assertEquals("会员系统定价范围：2元—20000/年！！！", ShadowToast.getTextOfLatestToast());
        price.setText("");
        AppRun.click(activity.findViewById(R.id.tv_complete));
        assertEquals("价格不能为空！！！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.table("vip_config").isEmpty());

        price.setText("88");
        AppRun.click(activity.findViewById(R.id.tv_year));
        assertFalse(activity.findViewById(R.id.tv_month).isSelected());
        AppRun.click(activity.findViewById(R.id.tv_complete));
        AppRun.waitFor(activity::isFinishing);
        JsonObject saved = server.find("vip_config", "app_kind", KIND);
        assertEquals(1, saved.get("vip_times").getAsInt());
        assertEquals("88", saved.get("money").getAsString());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }

    /** a community whose VIP is for ever (vip_times 0) has no period chosen: the first one tapped is chosen */
    @Test
    public void choosesAPeriodWhereNoneWasSet() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingMemConditionActivity.class);
        intent.putExtra("mem_price", "30");
        intent.putExtra("vip_times", 0);
        SettingMemConditionActivity activity = AppRun.launch(SettingMemConditionActivity.class, intent);
        AppRun.click(activity.findViewById(R.id.tv_week));
        assertTrue(activity.findViewById(R.id.tv_week).isSelected());
    }

    private static android.app.Dialog dialog(SettingMemConditionActivity activity, String tag) {
        AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** the referral discount: none set counts from 0; the upper limit typed is saved after the notice is read and shown next time. */
    @Test
    public void setsVipDiscountLimit() {
        SettingMemConditionActivity activity = AppRun.launch(SettingMemConditionActivity.class);
        String tag = String.valueOf(R.layout.dialog_change_vip_discount);
        AppRun.click(activity.findViewById(R.id.tv_change));
        android.app.Dialog none = dialog(activity, tag);
        ((EditText) none.findViewById(R.id.et_vip_upLimit1)).setText("100");
        assertEquals("¥0.00", ((TextView) none.findViewById(R.id.tv_vip_number)).getText().toString());
        AppRun.click(none.findViewById(R.id.tv_vip_discount2));

        JsonObject rates = new JsonObject();
        rates.addProperty("rebate_ratio", "10%");
        rates.addProperty("unit_level_percent1", "0.05");
        rates.addProperty("unit_level_percent2", "0.02");
        server.table("vip_discount").add(rates);
        AppRun.click(activity.findViewById(R.id.tv_change));
        android.app.Dialog change = dialog(activity, tag);
        ((EditText) change.findViewById(R.id.et_vip_upLimit1)).setText("80");
        assertEquals("¥8.00", ((TextView) change.findViewById(R.id.tv_vip_number)).getText().toString());
        ((EditText) change.findViewById(R.id.et_vip_downLimit1)).setText("50");
        assertEquals("¥2.50", ((TextView) change.findViewById(R.id.tv_reward_number1)).getText().toString());
        AppRun.click(change.findViewById(R.id.tv_vip_complete1));
        AppRun.click(dialog(activity, "auth_phone").findViewById(R.id.tv_i_read));
        AppRun.waitFor(() -> rates.has("first_money"));
        assertEquals(80.0, rates.get("first_money").getAsDouble(), 0.001);
        AppRun.click(activity.findViewById(R.id.tv_change));
        AppRun.waitFor(() -> "80.0".equals(((EditText) dialog(activity, tag).findViewById(R.id.et_vip_upLimit1)).getText().toString()));
    }

    /** the description editor counts what is left of 140 and hands the new text back; empty or too long can't be saved. */
    @Test
    public void editsDescriptionWithinLimit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCommunityDescActivity.class);
        intent.putExtra("extra_data", "旧的介绍");
        EditCommunityDescActivity activity = AppRun.launch(EditCommunityDescActivity.class, intent);
        assertFalse(activity.saveTv.isEnabled());

        activity.descEt.setText("");
        assertFalse(activity.saveTv.isEnabled());
        activity.descEt.setText(new String(new char[141]).replace('\0', '字'));
        assertEquals("还剩-1/字", activity.limitTv.getText().toString());
        assertFalse(activity.saveTv.isEnabled());

        activity.descEt.setText("新的介绍");
        assertEquals("还剩136/字", activity.limitTv.getText().toString());
        AppRun.click(activity.saveTv);
        assertTrue(activity.isFinishing());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals("新的介绍", result.getStringExtra("extra_data"));
    }

    /** member management opens the violating users' screen, the other items the web admin. */
    @Test
    public void memberManagementItems() {
        CommunityMemManageActivity activity = AppRun.launch(CommunityMemManageActivity.class);
        ListView items = (ListView) activity.findViewById(R.id.lv_manage_items);
        items.performItemClick(null, 2, 2);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ViolationOfUsersActivity.class.getName(), next.getComponent().getClassName());
        items.performItemClick(null, 0, 0);
        next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertNull(next.getComponent());
    }
}
