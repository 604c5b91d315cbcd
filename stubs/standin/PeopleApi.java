package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * People: a member's private chat records, from the messages sent one-to-one ("chat_msgs", see MessagesApi).
 * A member's page (sns/get_user_info_xq) from the community
 * accounts ("app_members": uid, oc_id, user_role) with their platform accounts ("oc_users") and the follows
 * ("user_follows"); a community's member list and member search (app/app_shequn_list, app/app_shequn_search) from
 * "app_members"; business cards ("cards": uid, name, phone, qq, weixin, email, home_addr, desc); a user's
 * collected posts from the post acts ("acts" with op 0, "posts"). Friend requests ("friends": uid, to_uid, flag 1 net
 * friend / 2 friend), shielded users ("shields": uid, to_uid), visits of a member's page ("visits": uid, to_uid,
 * save_time); gag/blacklist marks on the member's "app_members" row (disabletalk "1", blacktalk 1).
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
        server.on("/selnotia_service/app/setban.jsp", PeopleApi::setBan);
        server.on("sns/make_friend_req", PeopleApi::makeFriend);
        server.on("sns/del_friend", PeopleApi::deleteFriend);
        server.on("app/app_set_manager", (req, s) -> setRole(req, s, 0));
        server.on("app/app_del_manager", (req, s) -> setRole(req, s, -1));
        server.on("app/user_shielded", PeopleApi::shield);
        server.on("user_post/get_status_count", PeopleApi::statusCount);
        server.on("user_follow/get_follow_list", (req, s) -> followList(req, s, "uid", req.get("follow_uid", "")));
        server.on("user_follow/get_followed_list",
                (req, s) -> followList(req, s, "followed_uid", req.get("followed_uid", "")));
        server.on("sns/get_visitors", (req, s) -> visitors(req, s, "visits", "to_uid", req.get("to_uid", "")));
        server.on("app/send_msg", PeopleApi::sendToAll);
        server.on("app/app_shequn_list", PeopleApi::memberList);
        server.on("app/app_shequn_list2", PeopleApi::memberList2);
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

    /** a member as app/app_shequn_list2 answers it (MemberListCallback): its stored fields ("user_auth" 1 approved), "" or 0 where none */
    static JsonObject memberRow2(ServerStandIn s, JsonObject m) {
        String uid = MessagesApi.str(m, "uid");
        JsonObject user = s.find("oc_users", "oc_id", MessagesApi.str(m, "oc_id"));
        JsonObject auth = s.find("user_auth", "key", MessagesApi.str(m, "app_kind") + "/" + uid);
        JsonObject row = new JsonObject();
        row.addProperty("tx_id", MessagesApi.memberImg(s, uid));
        row.addProperty("auth_name", MessagesApi.str(auth, "auth_name"));
        row.addProperty("auth_status", auth == null ? 0 : auth.get("auth_status").getAsInt());
        row.addProperty("desc", MessagesApi.str(s.find("cards", "uid", uid), "desc"));
        row.addProperty("gender", MessagesApi.str(user, "gender"));
        row.addProperty("is_boss", role(m) == -2);
        row.addProperty("loc_addr", MessagesApi.str(user, "loc_addr"));
        row.addProperty("online_time", m.has("online_time") ? m.get("online_time").getAsLong() : 0);
        row.addProperty("phone", MessagesApi.str(user, "phone"));
        row.addProperty("phone_uid", uid);
        row.addProperty("pm", String.valueOf(role(m)));
        row.addProperty("use_exp", MessagesApi.str(m, "use_exp"));
        row.addProperty("user_level", m.has("user_level") ? m.get("user_level").getAsInt() : 0);
        row.addProperty("user_name", MessagesApi.memberName(s, uid));
        row.addProperty("vip", PayApi.vipEnd(s, uid) > System.currentTimeMillis() / 1000 ? 1 : 0);
        return row;
    }

    /** app/app_shequn_list2: a page of the community's members (user_cnt all), the authenticated ones and the managers */
    static Object memberList2(ServerStandIn.Request req, ServerStandIn s) {
        List<JsonObject> all = members(s, req.get("app_kind", ""));
        all.sort(Comparator.comparingInt(PeopleApi::role));
        JsonArray users = new JsonArray();
        JsonArray auths = new JsonArray();
        JsonArray managers = new JsonArray();
        all.stream().skip(req.getInt("begin", 0)).limit(req.getInt("plen", 15)).forEach(m -> users.add(memberRow2(s, m)));
        for (JsonObject m : all) {
            JsonObject row = memberRow2(s, m);
            if (row.get("auth_status").getAsInt() == 1) {
                auths.add(row);
            }
            if (role(m) == -2 || role(m) == 0) {
                managers.add(row);
            }
        }
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("user_cnt", all.size());
        reply.add("user_list", users);
        reply.add("auth_list", auths);
        reply.add("manage_list", managers);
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

    /** 一个成员的私聊记录（其发出的私信, sns/send_msg 存于 "chat_msgs"）, 按时间倒序分页 */
    static Object userAllMessages(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("to_uid", "");
        if (uid.isEmpty()) {
            return ServerStandIn.fail("缺少用户");
        }
        int begin = req.getInt("begin", 0);
        int len = req.getInt("plen", 15);
        JsonArray mine = new JsonArray();
        synchronized (s.table("chat_msgs")) {
            s.table("chat_msgs").stream()
                    .filter(row -> uid.equals(MessagesApi.str(row, "uid")))
                    .sorted((a, b) -> Long.compare(b.get("msg_id").getAsLong(), a.get("msg_id").getAsLong()))
                    .skip(begin).limit(len)
                    .forEach(row -> {
                        JsonObject record = new JsonObject();
                        record.addProperty("uid", uid);
                        record.addProperty("user_name", MessagesApi.memberName(s, uid));
                        record.addProperty("tx_id", MessagesApi.memberImg(s, uid));
                        record.addProperty("msg", MessagesApi.str(row, "msg"));
                        record.add("save_time_i", row.get("time"));
                        mine.add(record);
                    });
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
        JsonObject friend = friendRow(s, viewer, uid);
        o.addProperty("flag", friend == null ? 3 : friend.get("flag").getAsInt());
        o.addProperty("shielded_flag", find(s, "shields", viewer, uid) != null);
        o.addProperty("disabletalk", m.has("disabletalk") ? m.get("disabletalk").getAsString() : "0");
        o.addProperty("blacktalk", m.has("blacktalk") ? m.get("blacktalk").getAsInt() : 0);
        if (!viewer.equals(uid) && s.find("app_members", "uid", viewer) != null) {
            JsonObject visit = new JsonObject();
            visit.addProperty("uid", viewer);
            visit.addProperty("to_uid", uid);
            visit.addProperty("save_time", System.currentTimeMillis() / 1000);
            s.table("visits").add(visit);
        }
        return o;
    }

    /** the row of table with uid → to_uid */
    static JsonObject find(ServerStandIn s, String table, String uid, String toUid) {
        synchronized (s.table(table)) {
            return s.table(table).stream().filter(r -> MessagesApi.str(r, "uid").equals(uid)
                    && MessagesApi.str(r, "to_uid").equals(toUid)).findFirst().orElse(null);
        }
    }

    static JsonObject friendRow(ServerStandIn s, String a, String b) {
        JsonObject row = find(s, "friends", a, b);
        return row != null ? row : find(s, "friends", b, a);
    }

    /** 禁言(deal_status 1)、拉黑(2)、解除(0): 只有管理员能做 */
    static Object setBan(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject target = s.find("app_members", "uid", req.get("app_uid", ""));
        if (!ChannelsApi.isManager(s.find("app_members", "uid", req.get("uid", "")))) {
            return ServerStandIn.fail("没有权限");
        } else if (target == null) {
            return ServerStandIn.fail("用户不存在");
        }
        int status = req.getInt("deal_status", 0);
        if (status == 0) {
            target.addProperty("disabletalk", "0");
            target.addProperty("blacktalk", 0);
        } else if (status == 1) {
            target.addProperty("disabletalk", "1");
        } else {
            target.addProperty("blacktalk", 1);
        }
        target.addProperty("ban_memo", req.get("deal_memo", ""));
        return ServerStandIn.ok();
    }

    /** 加好友(flag 2)或网友(flag 1): 先要有名片 */
    static Object makeFriend(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("uid", "");
        String toUid = req.get("to_uid", "");
        if (s.find("cards", "uid", uid) == null) {
            JsonObject reply = ServerStandIn.fail("请先设置名片");
            reply.addProperty("have_no_card", true);
            return reply;
        } else if (uid.equals(toUid) || s.find("app_members", "uid", toUid) == null) {
            return ServerStandIn.fail("不能添加这个用户");
        }
        JsonObject row = friendRow(s, uid, toUid);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("uid", uid);
            row.addProperty("to_uid", toUid);
            s.table("friends").add(row);
        }
        row.addProperty("flag", req.getInt("flag", 2));
        return ServerStandIn.ok();
    }

    static Object deleteFriend(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject row = friendRow(s, req.get("uid", ""), req.get("to_uid", ""));
        if (row == null) {
            return ServerStandIn.fail("还不是好友");
        }
        s.table("friends").remove(row);
        return ServerStandIn.ok();
    }

    /** 设置(0)或取消(-1)管理员: 只有创建者(-2)能做 */
    static Object setRole(ServerStandIn.Request req, ServerStandIn s, int role) {
        JsonObject admin = s.find("app_members", "uid", req.get("uid", ""));
        JsonObject target = s.find("app_members", "uid", req.get("m_uid", ""));
        if (admin == null || !"-2".equals(MessagesApi.str(admin, "user_role"))) {
            return ServerStandIn.fail("只有创建者可以设置管理员");
        } else if (target == null || "-2".equals(MessagesApi.str(target, "user_role"))) {
            return ServerStandIn.fail("用户不存在");
        }
        target.addProperty("user_role", role);
        return ServerStandIn.ok();
    }

    /** 屏蔽一个用户, type "del" 取消屏蔽 */
    static Object shield(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("uid", "");
        String toUid = req.get("to_uid", "");
        JsonObject row = find(s, "shields", uid, toUid);
        if ("del".equals(req.get("type"))) {
            if (row == null) {
                return ServerStandIn.fail("没有屏蔽这个用户");
            }
            s.table("shields").remove(row);
            JsonObject reply = ServerStandIn.ok();
            reply.addProperty("msg", "已取消屏蔽");
            return reply;
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("uid", uid);
            row.addProperty("to_uid", toUid);
            s.table("shields").add(row);
        }
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("msg", "已屏蔽");
        return reply;
    }

    /** 一个用户发的帖子数: 全部(all_count)和按频道类型(k_status) */
    static Object statusCount(ServerStandIn.Request req, ServerStandIn s) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        int all = 0;
        for (JsonObject post : BrowseApi.posts(s)) {
            if (MessagesApi.str(post, "uid").equals(req.get("post_uid", ""))) {
                counts.merge(MessagesApi.str(post, "k_status"), 1, Integer::sum);
                all++;
            }
        }
        JsonArray list = new JsonArray();
        counts.forEach((kind, count) -> {
            JsonObject info = new JsonObject();
            info.addProperty("k_status", kind);
            info.addProperty("count", String.valueOf(count));
            info.addProperty("desc", kindName(kind));
            info.addProperty("type", "1");
            list.add(info);
        });
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("all_count", String.valueOf(all));
        reply.add("count_list", list);
        return reply;
    }

    static String kindName(String kStatus) {
        switch (kStatus) {
            case "256":
                return "约服务";
            case "512":
                return "商品";
            case "1024":
                return "文件";
            default:
                return "话题";
        }
    }

    /** 一个用户关注的人(field uid)或粉丝(field followed_uid) */
    static Object followList(ServerStandIn.Request req, ServerStandIn s, String field, String uid) {
        List<String> uids = new ArrayList<>();
        synchronized (s.table("user_follows")) {
            s.table("user_follows").stream().filter(r -> MessagesApi.str(r, field).equals(uid)).forEach(r ->
                    uids.add(MessagesApi.str(r, field.equals("uid") ? "followed_uid" : "uid")));
        }
        JsonArray list = new JsonArray();
        uids.stream().skip(req.getInt("begin", 0)).limit(req.getInt("plen", 15)).forEach(other -> {
            JsonObject person = new JsonObject();
            person.addProperty("phone_uid", other);
            person.addProperty("user_name", MessagesApi.memberName(s, other));
            person.addProperty("tx_id", MessagesApi.memberImg(s, other));
            JsonObject m = s.find("app_members", "uid", other);
            person.addProperty("pm", m != null && m.has("user_role") ? m.get("user_role").getAsInt() : -1);
            list.add(person);
        });
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("size", list.size());
        reply.add("list", list);
        return reply;
    }

    /** 看过一个用户主页（或一个帖子）的人, 每人一次(最近的), 新的在前 */
    static Object visitors(ServerStandIn.Request req, ServerStandIn s, String table, String field, String id) {
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        synchronized (s.table(table)) {
            for (int i = s.table(table).size() - 1; i >= 0; i--) {
                JsonObject visit = s.table(table).get(i);
                if (MessagesApi.str(visit, field).equals(id)) {
                    latest.putIfAbsent(MessagesApi.str(visit, "uid"), visit);
                }
            }
        }
        JsonArray list = new JsonArray();
        latest.values().stream().skip(req.getInt("begin", 0)).limit(req.getInt("plen", 15)).forEach(visit -> {
            String uid = MessagesApi.str(visit, "uid");
            JsonObject visitor = new JsonObject();
            visitor.addProperty("uid", uid);
            visitor.addProperty("name", MessagesApi.memberName(s, uid));
            visitor.addProperty("tx_id", MessagesApi.memberImg(s, uid));
            visitor.add("save_time", visit.get("save_time"));
            JsonObject m = s.find("app_members", "uid", uid);
            visitor.addProperty("disabletalk", m != null && m.has("disabletalk") ? m.get("disabletalk").getAsString() : "0");
            list.add(visitor);
        });
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("not_have", req.getInt("begin", 0) + list.size() >= latest.size());
        reply.add("list", list);
        return reply;
    }

    /** 群发私信: 管理员发给本社区的每个成员 */
    static Object sendToAll(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("uid", "");
        JsonObject sender = s.find("app_members", "uid", uid);
        if (!ChannelsApi.isManager(sender)) {
            return ServerStandIn.fail("只有管理员可以群发私信");
        } else if (req.get("msg", "").trim().isEmpty()) {
            return ServerStandIn.fail("私信不能为空");
        }
        List<JsonObject> members;
        synchronized (s.table("app_members")) {
            members = new ArrayList<>(s.table("app_members"));
        }
        int sent = 0;
        for (JsonObject m : members) {
            if (MessagesApi.str(m, "app_kind").equals(MessagesApi.str(sender, "app_kind"))
                    && !MessagesApi.str(m, "uid").equals(uid)) {
                JsonObject msg = new JsonObject();
                msg.addProperty("msg_id", Long.parseLong(s.newId()));
                msg.addProperty("uid", uid);
                msg.addProperty("to_uid", MessagesApi.str(m, "uid"));
                msg.addProperty("msg", req.get("msg"));
                msg.addProperty("xid", req.get("xid", "0"));
                msg.addProperty("time", System.currentTimeMillis() / 1000L);
                msg.addProperty("read", false);
                s.table("chat_msgs").add(msg);
                sent++;
            }
        }
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("send_num", sent);
        return reply;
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
