package com.eltevio.dgc.fragment.chat;

import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.JsonObject;

import standin.ServerStandIn;

/**
 * Seed data for the people and messages tests: community members and their messages, stored as the app's own
 * requests would store them.
 */
public final class People {

    /**
     * Static helpers only, so no instances.
     */
    private People() {
    }

    /** a community member (app_members) with its platform account (oc_users) */
    public static void member(ServerStandIn server, String uid, String name) {
        JsonObject user = new JsonObject();
        // "oc" + uid links the oc_users row to the app_members row.
        user.addProperty("oc_id", "oc" + uid);
        user.addProperty("user_name", name);
        server.table("oc_users").add(user);
        JsonObject m = new JsonObject();
        m.addProperty("app_kind", "k1");
        m.addProperty("oc_id", "oc" + uid);
        m.addProperty("uid", uid);
        m.addProperty("user_role", -1);
        server.table("app_members").add(m);
    }

    /** a private message as sns/send_msg keeps it */
    public static void message(ServerStandIn server, String from, String to, String text, long time) {
        JsonObject msg = new JsonObject();
        // Stored as a number, so newId must return digits or parseLong throws.
        msg.addProperty("msg_id", Long.parseLong(server.newId()));
        msg.addProperty("uid", from);
        msg.addProperty("to_uid", to);
        msg.addProperty("msg", text);
        msg.addProperty("xid", "0");
        msg.addProperty("time", time);
        // Seeded unread, so each message counts toward unread badges.
        msg.addProperty("read", false);
        server.table("chat_msgs").add(msg);
    }

    /** the user of this phone, logged in to the community */
    public static void login(String uid, String name) {
        // Only sets prefs and makes no server call.
        PrefsHelper.getInstance().setSUdid(uid);
        PrefsHelper.getInstance().setUdidUserName(name);
    }
}
