package com.eltevio.dgc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.fragment.chat.FriendMsgActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/** 发红包：显示收红包的人，金额为空不发；付款（余额）后红包存入对方的钱包，对方在聊天里看到红包并拆开 */
@RunWith(RobolectricTestRunner.class)
public class WrapRedPacketTest {

    @Test
    public void aRedPacketPaidFromTheBalanceReachesTheReceiversWallet() {
        ServerStandIn server = AppRun.server();
        PrefsHelper.getInstance().setSUdid("s1");
        JsonObject sender = new JsonObject();
        sender.addProperty("uid", "s1");
        // Paying from the balance checks the entered password against this MD5. The checkout below
        // pays with "123456".
        sender.addProperty("pwd_md5", StringUtils.md5("123456"));
        sender.addProperty("balance", 20.0);
        server.table("pay_accounts").add(sender);
        JsonObject user = new JsonObject();
        // The receiver's name is reached through app_members (uid r1 → oc_id oc9) and then
        // oc_users (oc9 → 小红).
        user.addProperty("oc_id", "oc9");
        user.addProperty("user_name", "小红");
        server.table("oc_users").add(user);
        JsonObject member = new JsonObject();
        member.addProperty("uid", "r1");
        member.addProperty("oc_id", "oc9");
        server.table("app_members").add(member);

        WrapRedPacketActivity page = AppRun.launch(WrapRedPacketActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WrapRedPacketActivity.class).putExtra("target_user_id", "r1"));
        AppRun.waitFor(() -> AppRun.texts(page).contains("小红"));
        assertTrue(AppRun.texts(page).contains("小红"));
        AppRun.click(page.findViewById(R.id.tv_send));
        assertEquals("请输入红包金额", ShadowToast.getTextOfLatestToast());
        // An empty amount is refused before any pay order is created.
        assertTrue(server.table("pay_orders").isEmpty());

        ((EditText) page.findViewById(R.id.et_amount)).setText("6.567");
        // The amount keeps at most two decimals. 6.567 becomes 6.56, cut off rather than rounded.
        assertEquals("6.56", ((EditText) page.findViewById(R.id.et_amount)).getText().toString());
        ((EditText) page.findViewById(R.id.et_desc)).setText("生日快乐");
        AppRun.click(page.findViewById(R.id.tv_send));
        PayDetailPageActivity checkout = AppRun.next(page);
        // The pay order is loaded asynchronously, so wait for it before reading the page.
        AppRun.waitFor(() -> checkout.payOrder != null);
        assertTrue(AppRun.texts(checkout).containsAll(java.util.List.of("生日快乐", "聊天付费", "￥6.56")));

        checkout.payWithBalance("123456", null);
        AppRun.waitFor(() -> !server.table("red_packets").isEmpty());
        // 20.0 − 6.56 = 13.44 is left with the sender. The receiver's account starts at 6.56.
        assertEquals(13.44, sender.get("balance").getAsDouble(), 0.001);
        assertEquals(6.56, server.find("pay_accounts", "uid", "r1").get("balance").getAsDouble(), 0.001);
        assertEquals("生日快乐", server.find("red_packets", "to_uid", "r1").get("red_msg").getAsString());

        // From here on the app acts as the receiver r1 (小红).
        PrefsHelper.getInstance().setSUdid("r1");
        PrefsHelper.getInstance().setUdidUserName("小红");
        FriendMsgActivity chat = AppRun.launch(FriendMsgActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FriendMsgActivity.class).putExtra("uid", "s1").putExtra("name", "小明"));
        android.widget.ListView list = chat.findViewById(R.id.xListView);
        // Wait until the adapter holds at least one row besides its headers and footers.
        AppRun.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Let the list lay out its children before getChildAt is called.
        AppRun.settle();
        // This gives the child index of the first data row under the headers.
        android.view.View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertEquals("6.56元", ((android.widget.TextView) row.findViewById(R.id.tv_red_amount)).getText().toString());
        AppRun.click(row.findViewById(R.id.rl_red_packete));
        TearRedPacketActivity tear = AppRun.next(chat);
        assertTrue(AppRun.texts(tear).containsAll(java.util.List.of("6.56", "生日快乐", "红包已存入钱包")));
    }
}
