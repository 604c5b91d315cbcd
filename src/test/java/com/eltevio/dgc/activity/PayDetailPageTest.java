package com.eltevio.dgc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.activity.wallet.NewPaySuccessActivity;
import com.eltevio.dgc.entity.api.UnifiedOrderApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.AuthPhoneDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * 会员页 → 统一收银台：按社群设置的会员价下单；余额支付要本人的支付密码和足够的余额，由服务器扣款；
 * 支付宝在 SDK 报告支付成功之前不算支付
 */
@RunWith(RobolectricTestRunner.class)
public class PayDetailPageTest {

    private ServerStandIn server;
    private JsonObject account;

    @Before
    public void setUp() {
        server = AppRun.server();
        // A fresh uid per test keeps accounts and orders apart.
        String uid = "buyer" + server.newId();
        PrefsHelper.getInstance().setSUdid(uid);
        // entered from the platform: a community other than the build's own (PrefsHelper's app_kind default), whose price is 32
        PrefsHelper.getInstance().putString("app_kind", "k2");
        PrefsHelper.getInstance().setSIbgKind("k2");
        // The build's own community is priced 32. Seeing 30 on the page proves the price comes
        // from k2.
        JsonObject own = new JsonObject();
        own.addProperty("app_kind", "selnotia_gamecommunity");
        own.addProperty("money", 32);
        server.table("vip_config").add(own);
        JsonObject config = new JsonObject();
        config.addProperty("app_kind", PrefsHelper.getInstance().getAppKind());
        config.addProperty("money", 30);
        // vip_times and vip_discount feed the renewal text; 0.8 is shown as "8.0折".
        config.addProperty("vip_times", 2);
        config.addProperty("vip_discount", 0.8);
        server.table("vip_config").add(config);
        account = new JsonObject();
        account.addProperty("uid", uid);
        // Only the MD5 of "123456" is stored; the tests pay with the plain password.
        account.addProperty("pwd_md5", StringUtils.md5("123456"));
        account.addProperty("balance", 100.0);
        server.table("pay_accounts").add(account);
    }

    private PayDetailPageActivity openCheckoutFromVipPage() {
        PayDetailPageActivity page = openCheckoutFromVipPage("余额￥100.0");
        // The balance method is code 3.
        assertEquals(3, page.payMethodView.getCurPayMethod());
        return page;
    }

    /** 会员页（从“开通会员”入口进入，不带 open）点“开通会员”，进入收银台并选一种付款方式 */
    private PayDetailPageActivity openCheckoutFromVipPage(String method) {
        VipPageActivity vipPage = AppRun.launch(VipPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipPageActivity.class).putExtra("open", 0));
        AppRun.waitFor(() -> AppRun.texts(vipPage).contains("30元/月"));
        assertTrue(AppRun.texts(vipPage).contains("开通会员  30元/1月"));
        AppRun.click(vipPage.findViewById(R.id.tv_open));
        PayDetailPageActivity page = AppRun.next(vipPage);
        // payOrder is set once the order has been created.
        AppRun.waitFor(() -> page.payOrder != null);
        assertTrue(AppRun.texts(page).toString(), AppRun.texts(page).containsAll(java.util.List.of("开通会员", "￥30.0", "余额￥100.0")));
        // Clicks the row whose label matches; if none matches, nothing is clicked and the current
        // method stays.
        for (View row : rows(page.payMethodView, new java.util.ArrayList<>())) {
            if (method.equals(((TextView) row.findViewById(R.id.choice_text)).getText().toString())) {
                AppRun.click(row.findViewById(R.id.choice_bg_rl));
            }
        }
        return page;
    }

    /**
     * Walks the tree depth first and collects the parent of each choice_bg_rl.
     */
    private static java.util.List<View> rows(View view, java.util.List<View> out) {
        if (view.getId() == R.id.choice_bg_rl) {
            out.add((View) view.getParent());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** 点“确认支付”，在支付密码框里输入 pwd 并确定 */
    private void payWithPassword(PayDetailPageActivity page, String pwd) {
        AppRun.click(page.findViewById(R.id.arrival_pay_ll));
        View dialog = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // Only a password dialog that already has a view is used; the last one found wins.
            if (f instanceof AuthPhoneDialog && f.getView() != null) {
                dialog = f.getView();
            }
        }
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText(pwd);
        AppRun.click(dialog.findViewById(R.id.tv_sure));
    }

    @Test
    public void balancePaymentWithTheRightPasswordPaysTheVipPriceAndMakesAMember() {
        PayDetailPageActivity page = openCheckoutFromVipPage();
        payWithPassword(page, "123456");
        AppRun.waitFor(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        Intent success = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(NewPaySuccessActivity.class.getName(), success.getComponent().getClassName());
        UnifiedOrderApi paid = success.getParcelableExtra("pay_order_info");
        // pay_status 2 is paid; the balance drops by the price, 100 − 30 = 70.
        assertEquals(2, server.find("pay_orders", "order_sn", paid.order_sn).get("pay_status").getAsInt());
        assertEquals(70.0, account.get("balance").getAsDouble(), 0.001);
        assertNotNull(server.find("vip_members", "order_sn", paid.order_sn));

        // the me tab's 会员 now opens the member's page with the dates of the membership
        com.eltevio.dgc.fragment.chat.People.member(server, PrefsHelper.getInstance().getSUdid(), "乙");
        com.eltevio.dgc.fragment.chat.People.login(PrefsHelper.getInstance().getSUdid(), "乙");
        com.eltevio.dgc.MainActivity main = AppRun.launch(com.eltevio.dgc.MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                com.eltevio.dgc.MainActivity.class).putExtra(com.eltevio.dgc.MainActivity.EXTRA_TAB, com.eltevio.dgc.MainActivity.TAB_ME));
        // The me tab has loaded the membership once its end time is stored.
        AppRun.waitFor(() -> PrefsHelper.getInstance().getLong("vip_endtime", 0) > 0);
        // Row 1 of the me list is the member entry.
        AppRun.click(((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.rv_me_list)).getChildAt(1));
        VipPageActivity again = AppRun.next(main);
        AppRun.waitFor(() -> AppRun.texts(again).contains("会员详情"));
        JsonObject member = server.find("vip_members", "order_sn", paid.order_sn);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The server stores seconds; SimpleDateFormat takes milliseconds.
        assertTrue(AppRun.texts(again).containsAll(java.util.List.of(format.format(member.get("vip_start").getAsLong() * 1000),
                format.format(member.get("vip_end").getAsLong() * 1000))));
        assertTrue(AppRun.texts(again).contains("立即续费，享8.0折优惠"));
        // One month is 30 × 86400 = 2,592,000 seconds, allowing 5 seconds of slack.
        assertEquals(30 * 86400, member.get("vip_end").getAsLong() - member.get("vip_start").getAsLong(), 5);
    }

    @Test
    public void anEmptyOrWrongPasswordOrTooLittleBalancePaysNothing() {
        PayDetailPageActivity page = openCheckoutFromVipPage();
        // With an empty password the toast appears and no request is sent.
        int requests = server.requests().size();
        payWithPassword(page, "");
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.requests().size());

        payWithPassword(page, "654321");
        AppRun.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password never reaches the pay notification.
        assertTrue(server.requests().stream().noneMatch(r -> "/pay/paynotify".equals(r.path)));

        // 10 is less than the price of 30. The notification is sent, but the order stays at 1, the
        // balance is unchanged and no membership is created.
        account.addProperty("balance", 10.0);
        payWithPassword(page, "123456");
        AppRun.waitFor(() -> server.requests().stream().anyMatch(r -> "/pay/paynotify".equals(r.path)));
        AppRun.settle();
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
        assertEquals(1, server.find("pay_orders", "order_sn", page.payOrder.order_sn).get("pay_status").getAsInt());
        assertEquals(10.0, account.get("balance").getAsDouble(), 0.001);
        assertNull(server.find("vip_members", "order_sn", page.payOrder.order_sn));
    }

    @Test
    public void alipayLeavesTheOrderUnpaidUnlessTheSdkReportsPaid() {
        PayDetailPageActivity page = openCheckoutFromVipPage();
        page.payMethodView.updateMethods(page.payOrder.account_money, page.payOrder.trade_type);
        AppRun.click(page.findViewById(R.id.arrival_pay_ll));
        AppRun.waitFor(() -> "支付失败!!! ".equals(ShadowToast.getTextOfLatestToast()));
        // The expected text has a trailing space and must match exactly.
        assertEquals("支付失败!!! ", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
        // Status 1 means the order is still unpaid.
        assertEquals(1, server.find("pay_orders", "order_sn", page.payOrder.order_sn).get("pay_status").getAsInt());
    }

    /** WeChat H5 — the pay page opens WeChat's pay address; back from it the order is asked for, paid only when the server says so */
    @Test
    public void wechatH5PaysOnlyWhenTheServerHasThePayment() {
        PayDetailPageActivity page = openCheckoutFromVipPage("微信支付");
        // WeChat is method code 2.
        assertEquals(2, page.payMethodView.getCurPayMethod());
        AppRun.click(page.findViewById(R.id.arrival_pay_ll));
        AppRun.waitFor(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        org.robolectric.android.controller.ActivityController<WechatPayH5Activity> h5 = org.robolectric.Robolectric
                .buildActivity(WechatPayH5Activity.class, Shadows.shadowOf(page).getNextStartedActivity()).setup();
        // The pay address carries the order number.
        assertTrue(h5.get().getIntent().getStringExtra("h5_url_extra").contains(page.payOrder.order_sn));

        // Pausing and resuming stands for coming back from WeChat. The order is still unpaid on
        // the server, so nothing is started.
        h5.pause().resume();
        AppRun.settle();
        assertNull(Shadows.shadowOf(h5.get()).getNextStartedActivity());
        // Once the server records the payment, the next return opens the success page.
        server.find("pay_orders", "order_sn", page.payOrder.order_sn).addProperty("pay_status", 2);
        h5.pause().resume();
        AppRun.waitFor(() -> Shadows.shadowOf(h5.get()).peekNextStartedActivity() != null);
        assertEquals(NewPaySuccessActivity.class.getName(),
                Shadows.shadowOf(h5.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
