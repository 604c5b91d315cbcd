package com.eltevio.dgc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.activity.wallet.NewPaySuccessActivity;
import com.eltevio.dgc.entity.api.UnifiedOrderApi;
import com.eltevio.dgc.entity.api.UnifiedOrderInfoApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import selnotia.fileio.StringUtils;
import standin.ServerStandIn;

/** J86 统一收银台：开通会员按社群会员价下单；余额支付要本人的支付密码和足够的余额，由服务器扣款 */
@RunWith(RobolectricTestRunner.class)
public class PayDetailPageTest {

    private ServerStandIn server;
    private JsonObject account;

    @Before
    public void setUp() {
        server = AppRun.server();
        String uid = "buyer" + server.newId();
        PrefsHelper.getInstance().setSUdid(uid);
        if (server.find("vip_config", "app_kind", PrefsHelper.getInstance().getAppKind()) == null) {
            JsonObject config = new JsonObject();
            config.addProperty("app_kind", PrefsHelper.getInstance().getAppKind());
            config.addProperty("vip_price", 30);
            server.table("vip_config").add(config);
        }
        account = new JsonObject();
        account.addProperty("uid", uid);
        account.addProperty("pwd_md5", StringUtils.md5("123456"));
        account.addProperty("balance", 100.0);
        server.table("pay_accounts").add(account);
    }

    /** 会员页“开通会员”按钮发出的 Intent（2 个周期） */
    private PayDetailPageActivity openVipCheckout() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayDetailPageActivity.class)
                .putExtra("current_trade_inof", new UnifiedOrderInfoApi(7, null, null, null, 2, null, null, null));
        PayDetailPageActivity page = AppRun.launch(PayDetailPageActivity.class, intent);
        AppRun.waitFor(() -> page.payOrder != null);
        return page;
    }

    @Test
    public void balancePaymentWithTheRightPasswordPaysTheServerPriceAndOpensVip() {
        PayDetailPageActivity page = openVipCheckout();
        assertTrue(AppRun.texts(page).containsAll(java.util.List.of("开通会员", "￥60.0")));

        page.payWithBalance("123456", null);
        AppRun.waitFor(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        Intent success = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(NewPaySuccessActivity.class.getName(), success.getComponent().getClassName());
        UnifiedOrderApi paid = success.getParcelableExtra("pay_order_info");
        assertEquals(2, server.find("pay_orders", "order_sn", paid.order_sn).get("pay_status").getAsInt());
        assertEquals(40.0, account.get("balance").getAsDouble(), 0.001);
        assertNotNull(server.find("vip_members", "order_sn", paid.order_sn));
    }

    @Test
    public void aWrongPasswordOrTooLittleBalancePaysNothing() {
        PayDetailPageActivity page = openVipCheckout();
        page.payWithBalance("654321", null);
        AppRun.waitFor(() -> server.requests().stream().anyMatch(r -> "/pay/paynotify".equals(r.path)));
        AppRun.settle();
        account.addProperty("balance", 10.0);
        page.payWithBalance("123456", null);
        AppRun.settle();
        AppRun.settle();

        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
        assertEquals(1, server.find("pay_orders", "order_sn", page.payOrder.order_sn).get("pay_status").getAsInt());
        assertEquals(10.0, account.get("balance").getAsDouble(), 0.001);
        assertNull(server.find("vip_members", "order_sn", page.payOrder.order_sn));
    }

    @Test
    public void alipayLeavesTheOrderUnpaidUnlessTheSdkReportsPaid() {
        PayDetailPageActivity page = openVipCheckout();
        page.findViewById(selnotia.gamecommunity.R.id.arrival_pay_ll).performClick();
        AppRun.waitFor(() -> "支付失败!!! ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败!!! ", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
        assertEquals(1, server.find("pay_orders", "order_sn", page.payOrder.order_sn).get("pay_status").getAsInt());
    }
}
