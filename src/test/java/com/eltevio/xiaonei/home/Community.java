package com.eltevio.xiaonei.home;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.fragment.chat.People;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import standin.ServerStandIn;

/**
 * Seed data for the browse and post tests: community k1 with 甲 (101, its owner), 丁 (104, an administrator), 乙 (102) and
 * 丙 (103); its channels and posts stored as pindao/new_create_huashuo_pd and lbbs/new_post_plus store them.
 */
public final class Community {

    private Community() {
    }

    public static ServerStandIn create() {
        ServerStandIn server = AppRun.server();
        JsonObject app = new JsonObject();
        app.addProperty("app_kind", "k1");
        app.addProperty("owner_oc_id", "oc101");
        server.table("communities").add(app);
        // Each entry is uid, name and user_role: -2 for the owner 甲, 0 for the administrator 丁, -1
        // for plain members.
        String[][] people = {{"101", "甲", "-2"}, {"104", "丁", "0"}, {"102", "乙", "-1"}, {"103", "丙", "-1"}};
        for (String[] p : people) {
            People.member(server, p[0], p[1]);
            // The member row must exist before find can set its role.
            server.find("app_members", "uid", p[0]).addProperty("user_role", Integer.parseInt(p[2]));
        }
        // Both the app_kind pref and the IbgKind setting are set to k1, making k1 the community
        // the screens read from.
        PrefsHelper.getInstance().putString("app_kind", "k1");
        PrefsHelper.getInstance().setSIbgKind("k1");
        // Every test using this starts as 乙 (102), a plain member.
        login("102", "乙", -1);
        return server;
    }

    /** the user of this phone, logged in to the community with the role c/get_user_info gave */
    public static void login(String uid, String name, int pm) {
        // pm is kept apart from user_role. It is the role as the session saw it at login.
        People.login(uid, name);
        PrefsHelper.getInstance().setSPm(pm);
        PrefsHelper.getInstance().putBoolean("is_login_in", true);
    }

    /**
     * id and kind_id are the same, and k_status is the channel's kind. The row is returned so
     * callers can set tj_kind, k_vip or app_kind.
     */
    public static JsonObject channel(ServerStandIn server, String id, String title, int kStatus) {
        JsonObject channel = new JsonObject();
        channel.addProperty("id", id);
        channel.addProperty("kind_id", id);
        channel.addProperty("title", title);
        channel.addProperty("desc", "");
        channel.addProperty("img_id", "");
        channel.addProperty("k_status", kStatus);
        channel.addProperty("k_vip", 0);
        // Defaults to k1; overriding app_kind moves the channel to another community.
        channel.addProperty("app_kind", "k1");
        channel.addProperty("tj_kind", false);
        server.table("channels").add(channel);
        return channel;
    }

    /** a navigation tab of type 4 (n_value: the channel kinds whose posts it lists) */
    public static JsonObject navigation(ServerStandIn server, String name, String kinds) {
        JsonObject navigation = new JsonObject();
        navigation.addProperty("app_kind", "k1");
        navigation.addProperty("n_name", name);
        navigation.addProperty("type", 4);
        navigation.addProperty("vip", 0);
        navigation.addProperty("n_value", kinds);
        server.table("navigations").add(navigation);
        return navigation;
    }

    /** a post in a channel, written secondsAgo, with a picture when imgId isn't null */
    public static JsonObject post(ServerStandIn server, String id, String uid, String kindId, int kStatus, String subject,
                                  long secondsAgo, String imgId) {
        JsonObject post = new JsonObject();
        post.addProperty("post_id", id);
        post.addProperty("kind_id", kindId);
        post.addProperty("uid", uid);
        post.addProperty("k_status", kStatus);
        post.addProperty("subject", subject);
        post.addProperty("content", subject + "的内容");
        // Seconds since the epoch, e.g. secondsAgo 60 makes it a minute before now, so a smaller
        // value sorts as newer.
        post.addProperty("create_time", System.currentTimeMillis() / 1000 - secondsAgo);
        post.addProperty("read_num", "0");
        post.addProperty("praise_num", "0");
        post.addProperty("reply_num", 0);
        // The picture goes in the list and in both id fields. Without one the list stays empty.
        JsonArray images = new JsonArray();
        if (imgId != null) {
            images.add(imgId);
        }
        post.add("img_list", images);
        post.addProperty("img_ids", imgId == null ? "" : imgId);
        post.addProperty("img_id", imgId == null ? "" : imgId);
        server.table("posts").add(post);
        return post;
    }
}
