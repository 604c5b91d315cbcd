package com.eltevio.dgc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/** 开通会员付款：货到付款把核对信息发给代付人；会员只在真正付款后开通 */
@RunWith(RobolectricTestRunner.class)
public class VipPayTest {

    private ServerStandIn server;

    @Before
    public void setUp() {
        server = AppRun.server();
        PrefsHelper.getInstance().setSUdid("u1");
        PrefsHelper.getInstance().setAppVip(0);
        // The config row is added only when none exists for this app_kind, so running setUp again
        // never leaves two rows for it.
        if (server.find("vip_config", "app_kind", PrefsHelper.getInstance().getAppKind()) == null) {
            JsonObject config = new JsonObject();
            config.addProperty("app_kind", PrefsHelper.getInstance().getAppKind());
            // 30 is the only price the server accepts. Opening the page with 1 makes order
            // creation fail.
            config.addProperty("money", 30);
            // The cash-on-delivery check message goes to this user id. The first test expects
            // to_uid "77".
            config.addProperty("cod_u_id", "77");
            config.addProperty("cod_name", "社群管理员");
            config.addProperty("cod_icon", "5");
            server.table("vip_config").add(config);
        }
    }

    /**
     * A price of 0 or less leaves out the "data" extra. The page then shows 9999元 and refuses to
     * order.
     */
    private VipPayPageActivity openPayPage(int price) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipPayPageActivity.class);
        if (price > 0) {
            intent.putExtra("data", price);
        }
        return AppRun.launch(VipPayPageActivity.class, intent);
    }

    /** 点击并等到出现提示，返回提示文字 */
    static String clickForToast(View view) {
        // Reset first, so a toast left by an earlier click cannot end the wait.
        ShadowToast.reset();
        AppRun.click(view);
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** 付款方式列表里各项的点击区域（0--支付宝，1--微信，2--余额/货到付款） */
    private static List<View> payChoices(View root) {
        List<View> out = new ArrayList<>();
        if (root.getId() == R.id.choice_bg_rl) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(payChoices(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    private int requests(String path) {
        int n = 0;
        // Counts over a copy of the request list rather than the live list.
        for (ServerStandIn.Request r : new ArrayList<>(server.requests())) {
            n += path.equals(r.path) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void cashOnDeliverySendsTheCheckInfoToThePayeeWithoutMakingVip() {
        VipPayPageActivity page = openPayPage(30);
        assertTrue(AppRun.texts(page).contains("30元"));
        // Index 2 is the balance / cash-on-delivery row.
        AppRun.click(payChoices(page.findViewById(R.id.pmcv_pay_method_view)).get(2));
        AppRun.click(page.findViewById(R.id.arrival_pay_ll));
        // The confirmation page opens only after the order is created, so wait for it to start.
        AppRun.waitFor(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);

        PayCODConfirmationActivity confirm = AppRun.next(page);
        List<String> texts = AppRun.texts(confirm);
        assertTrue(texts.contains("社群管理员"));
        String check = texts.stream().filter(t -> t.startsWith("我已选择货到付款")).findFirst().orElse("");
        // Takes the order number from the check text. For example "…订单号：VIP123，…" gives "VIP123".
        // \w+ stops at the full-width comma.
        String orderSn = check.replaceAll(".*订单号：(\\w+)，.*", "$1");
        // The order exists but is unpaid (status 1). The WeChat test moves a status to 2 to mark
        // it paid.
        assertEquals(1, server.find("vip_orders", "order_sn", orderSn).get("pay_status").getAsInt());

        assertEquals("已通知代付人，确认收款后开通", clickForToast(confirm.findViewById(R.id.tv_confirm)));
        // The message is found by its full text, so it must be sent exactly as shown on the page.
        JsonObject sent = server.find("chat_msgs", "msg", check);
        assertEquals("77", sent.get("to_uid").getAsString());
        assertEquals("u1", sent.get("uid").getAsString());
        assertTrue(confirm.isFinishing());
        // Cash on delivery only notifies the payee. VIP stays 0 until the payment is confirmed.
        assertEquals(0, PrefsHelper.getInstance().getAppVip());
    }

    @Test
    public void anEmptyCheckInfoIsNotSent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayCODConfirmationActivity.class)
                .putExtra("targetId", "77").putExtra("message", "");
        PayCODConfirmationActivity confirm = AppRun.launch(PayCODConfirmationActivity.class, intent);
        // Count the messages first, so any message sent by the click would show up as growth.
        int before = server.table("chat_msgs").size();
        assertEquals("请输入核对信息", clickForToast(confirm.findViewById(R.id.tv_confirm)));
        assertEquals(before, server.table("chat_msgs").size());
        // The page stays open so the check text can still be entered.
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void aMissingPriceIsRefusedBeforeAnyOrder() {
        VipPayPageActivity page = openPayPage(-1);
        assertTrue(AppRun.texts(page).contains("9999元"));
        int before = requests("/member/alipay_buy_member");
        assertEquals("价格信息异常！！！", clickForToast(page.findViewById(R.id.arrival_pay_ll)));
        // The missing price is caught before any Alipay order request is made.
        assertEquals(before, requests("/member/alipay_buy_member"));
    }

    @Test
    public void theServerRefusesAPriceThatIsNotTheCommunitysVipPrice() {
        VipPayPageActivity page = openPayPage(1);
        int orders = server.table("vip_orders").size();
        assertEquals("生成订单失败", clickForToast(page.findViewById(R.id.arrival_pay_ll)));
        // A rejected price leaves no order row behind.
        assertEquals(orders, server.table("vip_orders").size());
    }

    /** Alipay (the first choice): the order's Alipay info comes from the pay server's fixed address (by the proxy); VIP only when the SDK reports paid */
    @Test
    public void alipayMakesVipOnlyWhenTheSdkReportsPaid() {
        VipPayPageActivity page = openPayPage(30);
        // With no SDK result queued the payment fails, yet the unpaid order is already created.
        assertEquals("支付失败!!! ", clickForToast(page.findViewById(R.id.arrival_pay_ll)));
        ServerStandIn.Request info = server.requests().stream()
                .filter(r -> "/pay/wx/create_pay_order.do".equals(r.path)).findFirst().get();
        assertEquals("203.0.113.10", info.host);
        assertEquals(1, server.find("vip_orders", "order_sn", info.get("order_sn")).get("pay_status").getAsInt());
        assertEquals(0, PrefsHelper.getInstance().getAppVip());
        assertFalse(page.isFinishing());

        // Queues the SDK result for the next click. With it, the same button that just failed now
        // reports success.
        PayTask.nextResult("resultStatus={9000};memo={};result={}");
        assertEquals("支付成功!", clickForToast(page.findViewById(R.id.arrival_pay_ll)));
        assertEquals(1, PrefsHelper.getInstance().getAppVip());
        assertTrue(page.isFinishing());
    }

    @Test
    public void wechatConfirmationAsksTheServerWhetherTheOrderIsPaid() {
        JsonObject order = new JsonObject();
        order.addProperty("order_sn", "VIPW" + server.newId());
        order.addProperty("pay_status", 1);
        server.table("vip_orders").add(order);
        String orderSn = order.get("order_sn").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayWeChatConfirmationActivity.class)
                .putExtra("order_id", orderSn).putExtra("price", 30.0).putExtra("isVIP", true);
        PayWeChatConfirmationActivity confirm = AppRun.launch(PayWeChatConfirmationActivity.class, intent);

        assertEquals("暂未收到付款，请完成微信支付后再试", clickForToast(confirm.findViewById(R.id.tv_confirm)));
        assertEquals(0, PrefsHelper.getInstance().getAppVip());
        assertFalse(confirm.isFinishing());

        // Changing pay_status to 2 on this order makes the next confirm find it paid.
        order.addProperty("pay_status", 2);
        assertEquals("支付成功!", clickForToast(confirm.findViewById(R.id.tv_confirm)));
        assertEquals(1, PrefsHelper.getInstance().getAppVip());
        // The result code tells the page that opened this one that the payment went through.
        assertEquals(PayWeChatConfirmationActivity.REQ_PAY_SUCCESS, Shadows.shadowOf(confirm).getResultCode());
        assertTrue(confirm.isFinishing());
    }
}
