/*
 * Drives the lucky-invite screens against server tables seeded in setUp: a member sees their
 * invite code, community, rules and summed rewards, and a creator funds a promotion budget from
 * the wallet and cancels it for a refund. The row helper both builds a JSON row and adds it to a
 * server table, and it returns that same object. The tests therefore watch the wallet by
 * re-reading the account row the server changes. The dialog helper waits for a fragment with a
 * given tag before reading its Dialog, because dialogs appear only after a click has been
 * processed.
 */
package com.eltevio.dgc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.switchbtn.SwitchButton;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/** Lucky invite: the member's code, community and rewards; the creator's promotion plan paid from and refunded to the wallet. */
@RunWith(RobolectricTestRunner.class)
public class LuckyInviteTest {

    ServerStandIn server;
    JsonObject account;

    /**
     * Reads kv as name/value pairs, so kv must have an even length or the i + 1 read runs past the
     * end. Numbers stay JSON numbers and every other value is stored as its string form, so "20"
     * here and 20 below end up as different JSON types.
     */
    private JsonObject row(String table, Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Number) {
                o.addProperty((String) kv[i], (Number) kv[i + 1]);
            } else {
                o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
            }
        }
        server.table(table).add(o);
        return o;
    }

    @Before
    public void setUp() {
        server = AppRun.server();
        String kind = PrefsHelper.getInstance().getAppKind();
        row("communities", "app_kind", kind, "app_name", "星球社");
        row("app_members", "uid", "u1", "app_kind", kind, "oc_id", "oc1");
        row("lucky_invites", "app_kind", kind, "integral_reward", "20", "user_tips", "邀请越多奖励越多");
        // The reward rows take a time in whole seconds, not milliseconds.
        long now = System.currentTimeMillis() / 1000;
        row("invite_rewards", "uid", "u1", "type", "register", "user_name", "小红", "create_time_i", now, "integral", 20, "money", 1.5);
        row("invite_rewards", "uid", "u1", "type", "vip", "user_name", "小明", "create_time_i", now, "integral", 10, "money", 4);
        // Kept as a field because the server updates this same object, which lets the tests read
        // the balance straight from it.
        account = row("pay_accounts", "uid", "u1", "balance", 100.0);
        PrefsHelper.getInstance().setSUdid("u1");
        // Both the server member row and this local preference name the same user, u1.
        PrefsHelper.getInstance().setSPm(-2);
    }

    /**
     * The dialog tag for the lucky-bag dialog is its layout id written as a decimal string, as the
     * tests build it.
     */
    private static Dialog dialog(FragmentActivity activity, String tag) {
        AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void memberSeesCodeAndRewardsAndCopiesTheCode() {
        LuckyInviteActivity page = AppRun.launch(LuckyInviteActivity.class);
        // Waiting for the community name means the first load has finished.
        AppRun.waitFor(() -> AppRun.texts(page).contains("星球社"));
        // The invite_codes table is empty after setUp, so this row is the code the page had
        // created on launch.
        String code = server.table("invite_codes").get(0).get("invite_pw").getAsString();
        // The reward summary sums both invite_rewards rows: 1.5 + 4 gives 5.50 yuan, and 20 + 10
        // gives 30 points.
        assertTrue(AppRun.texts(page).containsAll(java.util.List.of("我的邀请码：" + code, "成员1", "2、获得20积分奖励",
                "已获奖励： 5.50元 ；30积分")));
        AppRun.click(page.findViewById(R.id.tv_copy));
        assertEquals(code, ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        AppRun.click(page.findViewById(R.id.tv_reward_detail));
        AppRun.waitFor(() -> org.robolectric.Shadows.shadowOf(page).peekNextStartedActivity() != null);
        LuckyInviteRewardsDetailsActivity details = AppRun.next(page);
        AppRun.waitFor(() -> AppRun.texts(details).contains("小红"));
        assertTrue(AppRun.texts(details).contains("积分奖励: 30积分"));
    }

    @Test
    public void creatorAddsAndCancelsThePromotionPlan() {
        // With no lucky_invites row the point reward reads as 0.
        server.table("lucky_invites").clear(); // the community's first state: no campaign yet
        LuckyInviteActivity page = AppRun.launch(LuckyInviteActivity.class);
        AppRun.waitFor(() -> AppRun.texts(page).contains("2、获得0积分奖励"));
        assertTrue(AppRun.texts(page).toString(), AppRun.texts(page).contains("2、获得0积分奖励"));
        AppRun.click(page.findViewById(R.id.tv_invite_setting));
        SettingLuckyInviteActivity setting = AppRun.next(page);
        // 5.5 is the same 1.5 + 4 total of cash rewards, this time shown on the settings page.
        AppRun.waitFor(() -> AppRun.texts(setting).contains("5.5")); // what the creator has got so far
        assertTrue(AppRun.texts(setting).toString(), AppRun.texts(setting).contains("5.5"));
        assertFalse(setting.loadingDialog.isShowing());

        String bag = String.valueOf(R.layout.dialog_setting_invite_lucky_bag);
        AppRun.click(setting.findViewById(R.id.tv_add_more_plan));
        // iv_dismiss submits the budget. With the input still empty, the dialog only raises the
        // prompt to enter a budget.
        AppRun.click(dialog(setting, bag).findViewById(R.id.iv_dismiss));
        assertEquals("请输入预算金额", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog(setting, bag).findViewById(R.id.et_input)).setText("30");
        AppRun.click(dialog(setting, bag).findViewById(R.id.iv_dismiss));
        // The budget is paid out of the wallet: 100 - 30 leaves 70.
        AppRun.waitFor(() -> account.get("balance").getAsDouble() < 100);
        assertEquals(70.0, account.get("balance").getAsDouble(), 0.001);
        AppRun.click(page.findViewById(R.id.tv_activity_rules)); // the rules with the plan set
        LuckyInviteRulesActivity rules = AppRun.next(page);
        AppRun.waitFor(() -> AppRun.texts(rules).contains("2、获得0积分奖励"));
        // The rules, opened from the first page, show the full 30.0 still left in the red-packet
        // pool.
        assertTrue(AppRun.texts(rules).toString(), AppRun.texts(rules).contains("1、好友通过你的邀请码注册，你可拆一个现金红包（每个红包至少0.01元，红包剩余30.0元）"));

        // A fresh settings page shows the plan as running, with a cancel label and the 30.0 total.
        SettingLuckyInviteActivity again = AppRun.launch(SettingLuckyInviteActivity.class);
        AppRun.waitFor(() -> AppRun.texts(again).contains("取消推广"));
        assertTrue(AppRun.texts(again).contains("本次共计30.0元红包送出"));
        AppRun.click(again.findViewById(R.id.tv_plan_status));
        AppRun.click(dialog(again, "auth_phone").findViewById(R.id.tv_i_read));
        // Confirming the cancel in the auth_phone dialog refunds the budget, so the balance
        // returns to 100.
        AppRun.waitFor(() -> account.get("balance").getAsDouble() == 100);

        // the VIP cash-back activity switched on
        SwitchButton on = again.findViewById(R.id.switch_btn);
        // fl_cover takes the click instead of the switch. The switch flips only after the same
        // auth_phone confirmation, and the server row's run_status becomes 1.
        AppRun.click(again.findViewById(R.id.fl_cover));
        AppRun.click(dialog(again, "auth_phone").findViewById(R.id.tv_i_read));
        AppRun.waitFor(on::isChecked);
        assertEquals(1, server.find("promotions", "app_kind", PrefsHelper.getInstance().getAppKind()).get("run_status").getAsInt());
    }

    /** the slider before any budget is typed, then a budget in cents: 0.29 yuan is 29 cents, not 28 */
    @Test
    public void theBudgetKeepsItsCents() {
        server.table("lucky_invites").clear();
        SettingLuckyInviteActivity setting = AppRun.launch(SettingLuckyInviteActivity.class);
        AppRun.waitFor(() -> AppRun.texts(setting).contains("5.5"));
        String bag = String.valueOf(R.layout.dialog_setting_invite_lucky_bag);
        AppRun.click(setting.findViewById(R.id.tv_add_more_plan));
        SeekBar slider = dialog(setting, bag).findViewById(R.id.seek_bar);
        // The slider is moved first, as a user would move it. The debit that follows still equals
        // the typed 0.29, so the text typed afterwards sets the amount.
        Shadows.shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 50, true);
        ((EditText) dialog(setting, bag).findViewById(R.id.et_input)).setText("0.29");
        AppRun.click(dialog(setting, bag).findViewById(R.id.iv_dismiss));
        AppRun.waitFor(() -> account.get("balance").getAsDouble() < 100);
        // 100 - 0.29 = 99.71. A budget truncated to 28 cents would leave 99.72.
        assertEquals(99.71, account.get("balance").getAsDouble(), 0.001);
    }
}
