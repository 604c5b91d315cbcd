package com.eltevio.dgc.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.entity.api.ChatRecord;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** 拆红包：发出者看到谁收到了红包，接收者看到红包已存入钱包 */
@RunWith(RobolectricTestRunner.class)
public class TearRedPacketActivityTest {

    /**
     * sendReceiver picks who is looking: 0 opens the page as the sender, 1 as the receiver.
     * receiver is the name shown on the sender's line.
     */
    private static TearRedPacketActivity open(int sendReceiver, String receiver) {
        ChatRecord.ListBean packet = new Gson().fromJson(
                "{\"user_name\":\"小明\",\"img_id\":\"9\",\"red_money\":\"6.66\",\"red_msg\":\"恭喜发财\"}",
                ChatRecord.ListBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TearRedPacketActivity.class)
                .putExtra("red_packete_info", packet)
                .putExtra("send_receiver", sendReceiver)
                .putExtra("red_packete_receiver", receiver);
        return AppRun.launch(TearRedPacketActivity.class, intent);
    }

    @Test
    public void senderAndReceiverSeeTheirOwnLine() {
        List<String> sender = AppRun.texts(open(0, "小红"));
        // The sender's line is the receiver's name, a space, then 已收到红包. The receiver sees 红包已存入钱包
        // instead.
        assertTrue(sender.containsAll(List.of("小明的红包", "6.66", "恭喜发财", "小红 已收到红包")));

        List<String> receiver = AppRun.texts(open(1, "小红"));
        assertTrue(receiver.containsAll(List.of("小明的红包", "6.66", "红包已存入钱包")));
    }
}
