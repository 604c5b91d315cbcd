package com.eltevio.dgc.channel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.mvp.PinDaoManager;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * 频道主页和关注: 关注存入本地频道库并告诉服务器; 登录用户的频道同步到云端, 云端频道合并回本地
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelMainActivityTest {

    /**
     * Lookups below pass an empty title and time 0, so contains on the concern list must match on
     * the ids alone.
     */
    static Channel channel(String id, String title, long lastTime) {
        Channel channel = new Channel();
        channel.setId(id);
        channel.setKind_id(id);
        channel.setTitle(title);
        channel.setK_status(1);
        channel.setLast_time(lastTime);
        return channel;
    }

    @Test
    public void followSyncsWithServerAndCloud() {
        ServerStandIn server = AppRun.server();
        // Udid "0" matches the uid of the cloud row seeded below. A null user name counts as
        // logged out.
        PrefsHelper.getInstance().setSUdid("0");
        PrefsHelper.getInstance().setUdidUserName(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelMainActivity.class);
        intent.putExtra("kind_id", "501");
        intent.putExtra("data", channel("501", "摄影频道", 10));
        ChannelMainActivity activity = AppRun.launch(ChannelMainActivity.class, intent);
        assertTrue(AppRun.texts(activity).contains("摄影频道"));
        TextView follow = activity.findViewById(R.id.tv_channel_main_follow);

        // 未登录: 不关注
        AppRun.click(follow);
        // Logged out, the text stays unchanged and nothing reaches the server.
        assertEquals("关注", follow.getText().toString());
        assertTrue(server.table("channel_follows").isEmpty());

        PrefsHelper.getInstance().setUdidUserName("tester");
        AppRun.click(follow);
        AppRun.waitFor(() -> !server.table("channel_follows").isEmpty());
        assertEquals("已关注", follow.getText().toString());
        assertEquals("501", server.table("channel_follows").get(0).get("kind_id").getAsString());
        // Following also adds the channel to the local concern list.
        assertTrue(PinDaoManager.INSTANCE.getConcernChannelList().contains(channel("501", "", 0)));

        // 关注后需要上传: preInit 先合并云端(另一台设备关注的 502), 再把本地列表传到云端
        JsonObject cloudInfo = new JsonObject();
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        list.add(new com.google.gson.Gson().toJsonTree(channel("502", "旅行频道", 20)));
        cloudInfo.add("list", list);
        JsonObject row = new JsonObject();
        row.addProperty("uid", "0");
        row.addProperty("ver", 1);
        row.add("info", cloudInfo);
        server.table("pindao_cloud").add(row);

        PinDaoManager.INSTANCE.preInit();
        // Sync is done only when ver goes from 1 to 2 and the upload flag clears. Waiting on both
        // avoids reading a half-finished state.
        AppRun.waitFor(() -> row.get("ver").getAsInt() == 2 && !PrefsHelper.getInstance().isUploadChannel());
        assertEquals(2, row.get("ver").getAsInt());
        String uploaded = row.getAsJsonObject("info").get("list").toString();
        // The upload holds both local 501 and cloud 502, so the merge ran before the upload.
        assertTrue(uploaded, uploaded.contains("\"501\"") && uploaded.contains("\"502\""));
        assertTrue(PinDaoManager.INSTANCE.getConcernChannelList().contains(channel("502", "", 0)));
        assertFalse(PrefsHelper.getInstance().isUploadChannel());

        // 取消关注
        AppRun.click(follow);
        // Unfollowing removes both the server row and the local entry.
        AppRun.waitFor(() -> server.table("channel_follows").isEmpty());
        assertEquals("关注", follow.getText().toString());
        assertFalse(PinDaoManager.INSTANCE.getConcernChannelList().contains(channel("501", "", 0)));
    }
}
