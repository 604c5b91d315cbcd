package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Area K "People": a member's private chat records. Table "chats": one row per message
 * (uid of the member, user_name, tx_id, msg, save_time_i). A member's page (sns/get_user_info_xq) from the community
 * accounts ("app_members": uid, oc_id, user_role) with their platform accounts ("oc_users") and the follows
 * ("user_follows"); a community's member list and member search (app/app_shequn_list, app/app_shequn_search) from
 * "app_members"; business cards ("cards": uid, name, phone, qq, weixin, email, home_addr, desc); a user's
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
        server.on("app/app_shequn_list", PeopleApi::memberList);
        server.on("app/app_shequn_search", PeopleApi::searchMembers);
    }

    /** a community member as the member list shows it (MemberTab.UserListBean / MListBean) */
    static JsonObject memberRow(ServerStandIn s, JsonObject m) {
        String uid = MessagesApi.str(m, "uid");
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("app_kind", MessagesApi.str(m, "app_kind"));
        row.addProperty("user_name", MessagesApi.memberName(s, uid));
        row.addProperty("create_time", m.has("create_time") ? m.get("create_time").getAsLong() : 0);
        if (!MessagesApi.memberImg(s, uid).isEmpty()) {
            row.addProperty("tx_id", MessagesApi.memberImg(s, uid));
        }
        return row;
    }

    /** -2 the creator, 0 an administrator, -1 a member */
    static int role(JsonObject m) {
        return m.has("user_role") ? m.get("user_role").getAsInt() : -1;
    }

    static List<JsonObject> members(ServerStandIn s, String appKind) {
        synchronized (s.table("app_members")) {
            return s.table("app_members").stream().filter(m -> MessagesApi.str(m, "app_kind").equals(appKind))
                    .collect(Collectors.toList());
        }
    }

    /** app/app_shequn_list: the creator and the administrators (m_list, creator first, on the first page) and a page of the other members */
    static Object memberList(ServerStandIn.Request req, ServerStandIn s) {
        int begin = req.getInt("begin", 0);
        JsonArray managers = new JsonArray();
        List<JsonObject> others = new ArrayList<>();
        List<JsonObject> all = members(s, req.get("app_kind", ""));
        all.sort(Comparator.comparingInt(PeopleApi::role));
        for (JsonObject m : all) {
            if (role(m) == -2 || role(m) == 0) {
                managers.add(memberRow(s, m));
            } else {
                others.add(m);
            }
        }
        JsonArray users = new JsonArray();
        others.stream().skip(begin).limit(req.getInt("plen", 15)).forEach(m -> users.add(memberRow(s, m)));
        JsonObject reply = ServerStandIn.ok();
        reply.add("m_list", begin == 0 ? managers : new JsonArray());
        reply.add("user_list", users);
        reply.addProperty("user_count", others.size());
        reply.addProperty("user_size", others.size());
        return reply;
    }

    /** app/app_shequn_search: the community's members whose name contains the words or whose uid they are */
    static Object searchMembers(ServerStandIn.Request req, ServerStandIn s) {
        String words = req.get("search", "").trim();
        JsonArray list = new JsonArray();
        members(s, req.get("app_kind", "")).stream()
                .filter(m -> !words.isEmpty() && (MessagesApi.str(m, "uid").equals(words)
                        || MessagesApi.memberName(s, MessagesApi.str(m, "uid")).contains(words)))
                .skip(req.getInt("begin", 0)).limit(req.getInt("plen", 15)).forEach(m -> list.add(memberRow(s, m)));
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", list);
        return reply;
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
        o.addProperty("pm", role(m));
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
