package com.eltevio.xiaonei.occoin;

import static org.junit.Assert.assertTrue;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.activity.wallet.WalletActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/** 我的创世币: the wallet's coin count opens MyCoinActivity, whose OCCoinFragment shows the totals and the rank */
@RunWith(RobolectricTestRunner.class)
public class MyCoinTest {

    @Test
    public void coinCountOpensMyCoinsWithTheRank() {
        // The expected totals come from these rows. u21 has 3 today plus 4 at an old timestamp,
        // which gives a balance of 7 and today's income of 3. Adding u22's 10 gives a total output
        // of 17 and today's output of 3 + 10 = 13, spread over 2 people.
        ServerStandIn server = AppRun.server();
        PrefsHelper.getInstance().setSUdid("21");
        // Coin times are in seconds, so "now" rows count as today and the fixed old timestamp does
        // not.
        long now = System.currentTimeMillis() / 1000;
        Object[][] rows = {{"21", 3, now}, {"21", 4, 1500000000L}, {"22", 10, now}};
        for (Object[] r : rows) {
            JsonObject coin = new JsonObject();
            coin.addProperty("uid", (String) r[0]);
            coin.addProperty("money", (Integer) r[1]);
            coin.addProperty("time", (Long) r[2]);
            server.table("coins").add(coin);
        }
        for (String[] m : new String[][]{{"21", "小红"}, {"22", "小明"}}) {
            JsonObject member = new JsonObject();
            member.addProperty("uid", m[0]);
            member.addProperty("name", m[1]);
            server.table("app_members").add(member);
        }
        JsonObject account = new JsonObject();
        account.addProperty("uid", "21");
        account.addProperty("balance", 5.0);
        server.table("pay_accounts").add(account);
        WalletActivity wallet = AppRun.launch(WalletActivity.class);
        AppRun.waitFor(() -> AppRun.texts(wallet).contains("创世币"));
        // The third tab of the wallet shows the coin count. Waiting for "7" ensures it has loaded
        // before the click.
        AppRun.click(((android.view.ViewGroup) wallet.findViewById(R.id.ll_tabs)).getChildAt(2));
        AppRun.waitFor(() -> AppRun.texts(wallet).contains("7"));
        AppRun.click(wallet.findViewById(R.id.tv_my_coin_count));
        MyCoinActivity coins = AppRun.next(wallet);
        // Waiting for another member's name means the rank has loaded, not just the totals.
        AppRun.waitFor(() -> AppRun.texts(coins).contains("小明"));
        assertTrue(AppRun.texts(coins).containsAll(List.of("我的创世币：7", "今日收入：3", "2人", "总产量：17", "今日产量：13", "小明")));
    }
}
