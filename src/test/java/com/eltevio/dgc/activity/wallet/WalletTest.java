/*
 * Checks the wallet pages against server rows. The points page shows the account's points, its
 * detail list and a recharge that leads to the shared checkout, and the wallet has one tab per
 * currency, including coins. Each test seeds a pay_accounts row for its own uid and sets that uid
 * as the local user before any page opens. Recharging is checked at two points: an empty amount
 * sends no request, and a real amount creates a pay_orders row with trade_type "2". The checkout
 * for that order does not offer the wallet balance as a way to pay.
 */
package com.eltevio.dgc.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.activity.PayDetailPageActivity;
import com.eltevio.dgc.adapter.wallet.CurrencyKey;
import com.eltevio.dgc.entity.WalletEntity;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/** 钱包：积分账户页显示服务器上的数额和收支明细；充值到统一收银台下“余额充值”的订单，不能用余额付 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void pointsPageShowsTheAccountItsDetailsAndRechargesThroughTheCheckout() {
        ServerStandIn server = AppRun.server();
        PrefsHelper.getInstance().setSUdid("w1");
        // The balance of 5.0 is used at the checkout, where the assertions check that it is not
        // offered for paying.
        JsonObject account = new JsonObject();
        account.addProperty("uid", "w1");
        account.addProperty("balance", 5.0);
        account.addProperty("points", 250);
        server.table("pay_accounts").add(account);
        JsonObject detail = new JsonObject();
        detail.addProperty("uid", "w1");
        // currency_type 2 matches the points currency that the launch intent below carries.
        detail.addProperty("currency_type", 2);
        detail.addProperty("title", "邀请好友奖励");
        detail.addProperty("money", "50");
        detail.addProperty("time", 1500000000L);
        server.table("currency_details").add(detail);

        // 任务中心的积分入口（PointsClickListener）发出的 Intent
        WalletEntity points = new Gson().fromJson("{currency_id:'2',currency_type:2,currency_name:'积分',account_id:'w1'}", WalletEntity.class);
        PointsActivity page = AppRun.launch(PointsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PointsActivity.class).putExtra(CurrencyKey.class.getName(), points));
        AppRun.waitFor(() -> AppRun.texts(page).contains("250"));
        assertTrue(AppRun.texts(page).contains("250"));

        // The title's right button opens the detail list, where the money "50" of the detail row
        // shows as "+50".
        AppRun.click(((OCTitleLayout) page.findViewById(R.id.custom_title_layout)).getRightBtn());
        PointsDetailsActivity details = AppRun.next(page);
        AppRun.waitFor(() -> AppRun.texts(details).contains("+50"));
        assertTrue(AppRun.texts(details).containsAll(java.util.List.of("邀请好友奖励", "+50")));

        AppRun.click(page.findViewById(R.id.points_pay_ll));
        PrePayActivity prePay = AppRun.next(page);
        // Counting requests before the click lets the test prove that the empty-amount case never
        // reaches the server.
        int requests = server.requests().size();
        AppRun.click(prePay.findViewById(R.id.tv_sure));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.requests().size());

        ((android.widget.EditText) prePay.findViewById(R.id.et_amount)).setText("20");
        AppRun.click(prePay.findViewById(R.id.tv_sure));
        PayDetailPageActivity checkout = AppRun.next(prePay);
        AppRun.waitFor(() -> AppRun.texts(checkout).contains("余额充值"));
        assertTrue(AppRun.texts(checkout).containsAll(java.util.List.of("余额充值", "￥20.0")));
        // The checkout must not list the 5.0 balance as a payment option for a recharge order.
        assertFalse(AppRun.texts(checkout).contains("余额￥5.0"));
        // The order's pay_money is the 20 typed into the amount field.
        assertEquals(20.0, server.find("pay_orders", "trade_type", "2").get("pay_money").getAsDouble(), 0.001);
    }

    /** the wallet has a tab per currency the server keeps, the coins (创世币) among them; their tab leads to the coin tasks */
    @Test
    public void walletShowsTheCoinTab() {
        ServerStandIn server = AppRun.server();
        PrefsHelper.getInstance().setSUdid("w2");
        JsonObject account = new JsonObject();
        account.addProperty("uid", "w2");
        account.addProperty("balance", 5.0);
        server.table("pay_accounts").add(account);
        // Two coin rows of 3 and 4 add up to the 7 shown on the coin tab.
        for (int money : new int[]{3, 4}) {
            JsonObject coin = new JsonObject();
            coin.addProperty("uid", "w2");
            coin.addProperty("money", money);
            coin.addProperty("time", 1500000000L);
            server.table("coins").add(coin);
        }
        // The activity is built through an ActivityController rather than AppRun.launch so that
        // the test can call recreate later.
        org.robolectric.android.controller.ActivityController<WalletActivity> page = org.robolectric.Robolectric.buildActivity(WalletActivity.class).setup();
        WalletActivity wallet = page.get();
        AppRun.waitFor(() -> AppRun.texts(wallet).contains("创世币"));
        assertTrue(AppRun.texts(wallet).containsAll(java.util.List.of("余额", "积分", "创世币")));
        android.view.ViewGroup tabs = wallet.findViewById(R.id.ll_tabs);
        // Index 2 is the third tab, after the 余额 and 积分 tabs named in the assertion above.
        AppRun.click(tabs.getChildAt(2));
        AppRun.waitFor(() -> AppRun.texts(wallet).contains("7"));
        AppRun.click(wallet.findViewById(R.id.tv_my_coin_get_more));
        assertEquals(com.eltevio.xiaonei.occoin.TasksActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());

        // After recreate the test reads page.get(), because the old instance is replaced by a new
        // one.
        page.recreate(); // a rotation: the coin tab comes back with the count
        AppRun.waitFor(() -> AppRun.texts(page.get()).contains("7"));
        assertTrue(AppRun.texts(page.get()).contains("7"));
    }
}
