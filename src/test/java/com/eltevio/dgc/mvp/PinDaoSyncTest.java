package com.eltevio.dgc.mvp;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.main.channel.ChannelListFragment2;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.ocmain.CreateAssociationSuccessfulActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;
import standin.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 频道同步: 进入社群时拉取推荐频道 (refreshPinDao); 登录后取回云端关注的频道 (syncFromCloud); 打开频道标签时
 * 本地改过的关注先合并云端再上传 (preInit).
 */
@RunWith(RobolectricTestRunner.class)
public class PinDaoSyncTest {

    /**
     * Builds a followed channel (is_stared true, last_time 10) whose id and kind_id are the same.
     */
    static Channel channel(String id, String title) {
        Channel channel = new Channel();
        channel.setId(id);
        channel.setKind_id(id);
        channel.setTitle(title);
        channel.setK_status(1);
        channel.setLast_time(10L);
        channel.setIs_stared(true);
        return channel;
    }

    /**
     * The empty title can match a followed channel only if Channel equality does not depend on the
     * title.
     */
    static boolean follows(String id) {
        return PinDaoManager.INSTANCE.getConcernChannelList().contains(channel(id, ""));
    }

    @Test
    public void enteringACommunityFollowsItsRecommendedChannels() {
        ServerStandIn server = AppRun.server();
        // The oc user 77 / s77 is the same pair stored in prefs below.
        JsonObject user = new JsonObject();
        user.addProperty("oc_id", "77");
        user.addProperty("oc_s_id", "s77");
        server.table("oc_users").add(user);
        JsonObject app = new JsonObject();
        app.addProperty("app_kind", "shequn_5");
        app.addProperty("shequn_type", "2");
        server.table("communities").add(app);
        for (String id : new String[]{"701", "702", "703", "811"}) {
            JsonObject recommended = new Gson().toJsonTree(channel(id, "频道" + id)).getAsJsonObject();
            // 703 is not recommended (tj_kind false) and 811 belongs to another community, so only
            // 701 and 702 should end up followed.
            recommended.addProperty("tj_kind", !"703".equals(id));
            recommended.addProperty("app_kind", "811".equals(id) ? "shequn_6" : "shequn_5"); // 811: another community's
            server.table("channels").add(recommended);
        }
        PrefsHelper.getInstance().setOcId("77");
        PrefsHelper.getInstance().setOcSId("s77");
        PrefsHelper.getInstance().putString("app_kind", "shequn_5");

        CreateAssociationSuccessfulActivity created = AppRun.launch(CreateAssociationSuccessfulActivity.class);
        AppRun.click(created.findViewById(R.id.tv_create_successful_enter));
        // Waits for the later of the two recommended channels before checking both.
        AppRun.waitFor(() -> follows("702"));
        assertTrue(follows("701") && follows("702"));
        assertFalse(follows("703") || follows("811"));
        // Entering the community also makes the user a member, and the member row's uid is the one
        // stored as SUdid.
        assertEquals(server.table("app_members").get(0).get("uid").getAsString(), PrefsHelper.getInstance().getSUdid());
    }

    @Test
    public void logInBringsCloudChannelsAndTheChannelTabUploadsNewFollows() {
        ServerStandIn server = AppRun.server();
        PrefsHelper.getInstance().putString("app_kind", "shequn_5");
        PrefsHelper.getInstance().setSUdid("u9");
        JsonObject account = new JsonObject();
        account.addProperty("app_kind", "shequn_5");
        account.addProperty("phone", "13900000009");
        // The account keeps the md5 of the password typed below.
        account.addProperty("pwd", StringUtils.md5("secret1"));
        account.addProperty("uid", "u9");
        server.table("app_users").add(account);
        JsonObject info = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(new Gson().toJsonTree(channel("601", "摄影")));
        list.add(new Gson().toJsonTree(channel("602", "旅行")));
        info.add("list", list);
        JsonObject cloud = new JsonObject();
        cloud.addProperty("uid", "u9");
        // The cloud list starts at version 1, and the upload below must raise it to 2.
        cloud.addProperty("ver", 1);
        cloud.add("info", info);
        server.table("pindao_cloud").add(cloud);

        LoginActivity login = AppRun.launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000009");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret1");
        AppRun.click(login.findViewById(R.id.tv_login_in));
        AppRun.waitFor(() -> follows("602"));
        assertTrue(follows("601") && follows("602"));

        // A local follow marks the list for upload; the channel tab clears the mark once it has
        // uploaded.
        PinDaoManager.INSTANCE.updateChannel(channel("603", "美食"), true);
        assertTrue(PrefsHelper.getInstance().isUploadChannel());
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ChannelListFragment2.newInstance("频道", "", 0)).commitNow();
        AppRun.waitFor(() -> !PrefsHelper.getInstance().isUploadChannel());
        assertFalse(PrefsHelper.getInstance().isUploadChannel());
        assertEquals(2, cloud.get("ver").getAsInt());
        assertEquals(2, PrefsHelper.getInstance().getPindaover()); // the version the upload made, kept for the next one
        String uploaded = cloud.getAsJsonObject("info").get("list").toString();
        // The upload holds the cloud's 601 and 602 merged with the local 603.
        assertTrue(uploaded, uploaded.contains("\"601\"") && uploaded.contains("\"602\"") && uploaded.contains("\"603\""));
    }
}
