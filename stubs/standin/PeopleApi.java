package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Area K "People": a member's private chat records. Table "chats": one row per message
 * (uid of the member, user_name, tx_id, msg, save_time_i). A member's page (sns/get_user_info_xq) from the community
 * accounts ("app_members": uid, oc_id, user_role) with their platform accounts ("oc_users") and the follows
 * ("user_follows"); business cards ("cards": uid, name, phone, qq, weixin, email, home_addr, desc); a user's
 * collected posts from the post acts ("acts" with op 0, "posts").
 */
public final class PeopleApi {

    private PeopleApi() {
    }

    public static void register(ServerStandIn server) {
        server.on("sns/user_all_msgs", PeopleApi::userAllMessages);
        server.on("sns/get_user_info_xq", PeopleApi::memberPage);
        server.on("circle/save_card", PeopleApi::saveCard);
        server.on("circle/query_card", PeopleApi::queryCard);
        server.on("c/mod_user_info", PeopleApi::renameMember);
        server.on("lbbs/bbs_acts", PeopleApi::collected);
    }

    /** 一个成员的私聊记录, 按时间倒序分页 */
    static Object userAllMessages(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("to_uid", "");
        if (uid.isEmpty()) {
            return ServerStandIn.fail("缺少用户");
        }
        int begin = req.getInt("begin", 0);
        int len = req.getInt("plen", 15);
        JsonArray mine = new JsonArray();
        synchronized (s.table("chats")) {
            s.table("chats").stream()
                    .filter(row -> uid.equals(row.get("uid").getAsString()))
                    .sorted((a, b) -> Long.compare(b.get("save_time_i").getAsLong(), a.get("save_time_i").getAsLong()))
                    .skip(begin).limit(len)
                    .forEach(mine::add);
        }
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", mine);
        return reply;
    }

    static int countFollows(ServerStandIn s, String field, String uid) {
        synchronized (s.table("user_follows")) {
            return (int) s.table("user_follows").stream().filter(r -> MessagesApi.str(r, field).equals(uid)).count();
        }
    }

    /** a member's page as the viewer (uid) sees it: name, role, follow counts and whether the viewer follows */
    static Object memberPage(ServerStandIn.Request req, ServerStandIn s) {
        String viewer = req.get("uid", "");
        String uid = req.get("to_uid", "");
        JsonObject m = s.find("app_members", "uid", uid);
        if (m == null) {
            return ServerStandIn.fail("用户不存在");
        }
        JsonObject o = ServerStandIn.ok();
        String name = MessagesApi.memberName(s, uid);
        o.addProperty("name", name);
        o.addProperty("nick", name);
        o.addProperty("tx_id", MessagesApi.memberImg(s, uid));
        o.addProperty("pm", m.has("user_role") ? m.get("user_role").getAsInt() : -1);
        o.addProperty("flag", 3);
        o.addProperty("follow_cnt", String.valueOf(countFollows(s, "uid", uid)));
        o.addProperty("followed_cnt", String.valueOf(countFollows(s, "followed_uid", uid)));
        boolean follows;
        synchronized (s.table("user_follows")) {
            follows = s.table("user_follows").stream().anyMatch(r -> MessagesApi.str(r, "uid").equals(viewer)
                    && MessagesApi.str(r, "followed_uid").equals(uid));
        }
        o.addProperty("is_follow", follows);
        return o;
    }

    static Object saveCard(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("uid", "");
        if (uid.isEmpty() || req.get("name", "").isEmpty() || req.get("phone", "").isEmpty()) {
            return ServerStandIn.fail("名片不完整");
        }
        JsonObject card = s.find("cards", "uid", uid);
        if (card == null) {
            card = new JsonObject();
            card.addProperty("uid", uid);
            s.table("cards").add(card);
        }
        for (String field : new String[]{"name", "phone", "qq", "weixin", "email", "home_addr", "desc"}) {
            card.addProperty(field, req.get(field, ""));
        }
        return ServerStandIn.ok();
    }

    static Object queryCard(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject card = s.find("cards", "uid", req.get("uid", ""));
        if (card == null) {
            return ServerStandIn.fail("还没有名片");
        }
        JsonObject o = card.deepCopy();
        o.addProperty("ret", true);
        o.addProperty("msg", "");
        return o;
    }

    /** c/mod_user_info: a member's new name, kept on its platform account */
    static Object renameMember(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject m = s.find("app_members", "uid", req.get("phone_uid", ""));
        JsonObject user = m == null ? null : s.find("oc_users", "oc_id", MessagesApi.str(m, "oc_id"));
        if (user == null || req.get("name", "").trim().isEmpty()) {
            return ServerStandIn.fail("修改失败");
        }
        user.addProperty("user_name", req.get("name").trim());
        return ServerStandIn.ok();
    }

    /** lbbs/bbs_acts: the posts a user acted on with op (0: collected) */
    static Object collected(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("uid", "");
        String op = req.get("op", "0");
        JsonArray list = new JsonArray();
        synchronized (s.table("acts")) {
            for (JsonObject act : s.table("acts")) {
                if (MessagesApi.str(act, "uid").equals(uid) && MessagesApi.str(act, "op").equals(op)) {
                    JsonObject post = s.find("posts", "post_id", MessagesApi.str(act, "post_id"));
                    JsonObject row = new JsonObject();
                    row.addProperty("post_id", MessagesApi.str(act, "post_id"));
                    row.addProperty("subject", MessagesApi.str(post, "subject"));
                    list.add(row);
                }
            }
        }
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", list);
        return reply;
    }
}
