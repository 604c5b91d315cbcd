package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN endpoints of the app's server for the community's dynamics: what the app publishes, the replies
 * and replies to replies, praises, deletions. Tables: "dynamics" {dynamic_id, uid, app_kind, content_text, type,
 * img_list, create_time_i, read_num, is_top, is_hot}, "dynamic_replies" {reply_id, dynamic_id, uid, content,
 * reply_time_i}, "dynamic_sub_replies" {sub_id, reply_id, dynamic_id, uid, content, reply_time_i},
 * "dynamic_praises" {target: "d"+dynamic_id / "r"+reply_id / "s"+sub_id, uid}. Counts are counted from these tables.
 * The author of a dynamic or reply and the community's managers (app_members.user_role -2 or 0) may delete it.
 */
public final class DynamicsApi {

    private DynamicsApi() {
    }

    public static void register(ServerStandIn server) {
        server.on("dynamic/add_dynamic_check", DynamicsApi::check);
        server.on("dynamic/add_dynamic", DynamicsApi::add);
        server.on("dynamic/get_dynamic_lists", DynamicsApi::list);
        server.on("dynamic/get_dynamic", DynamicsApi::detail);
        server.on("dynamic/get_dynamic_replys", DynamicsApi::replies);
        server.on("dynamic/get_dynamic_sub_replys", DynamicsApi::subReplies);
        server.on("dynamic/add_dynamic_reply", DynamicsApi::addReply);
        server.on("dynamic/dynamic_praise", DynamicsApi::praise);
        server.on("dynamic/del_reply", DynamicsApi::deleteReply);
        server.on("dynamic/del_dynamic", DynamicsApi::deleteDynamic);
    }

    /** may this user publish? code "no_user" when nobody is logged in */
    static Object check(ServerStandIn.Request req, ServerStandIn s) {
        if (req.get("uid", "").isEmpty()) {
            JsonObject reply = ServerStandIn.fail("请先登录");
            reply.addProperty("code", "no_user");
            return reply;
        }
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("code", "an");
        return reply;
    }

    /** text and/or pictures (img_ids, a list) */
    static Object add(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("uid", "");
        List<String> images = new ArrayList<>();
        for (String id : req.getAll("img_ids")) {
            if (!id.trim().isEmpty()) {
                images.add(id.trim());
            }
        }
        if (uid.isEmpty()) {
            return ServerStandIn.fail("请先登录");
        }
        if (req.get("text", "").trim().isEmpty() && images.isEmpty()) {
            return ServerStandIn.fail("文字或者图片不能同时为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("dynamic_id", Integer.parseInt(s.newId()));
        row.addProperty("uid", uid);
        row.addProperty("app_kind", req.get("s_ibg_kind", "")); // the community it was sent from
        row.addProperty("content_text", req.get("text", ""));
        row.addProperty("type", req.get("type", "1"));
        JsonArray imgList = new JsonArray();
        images.forEach(imgList::add);
        row.add("img_list", imgList);
        row.addProperty("create_time_i", System.currentTimeMillis() / 1000L);
        row.addProperty("read_num", 0);
        row.addProperty("is_top", false);
        row.addProperty("is_hot", false);
        s.table("dynamics").add(row);
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("need_vip", false);
        return reply;
    }

    /** the community's (s_ibg_kind's), newest first; begin is the offset, len the end of the page (the list asks begin, begin + 15) */
    static Object list(ServerStandIn.Request req, ServerStandIn s) {
        String viewer = req.get("uid", "");
        List<JsonObject> all = rows(s, "dynamics", "app_kind", req.get("s_ibg_kind", ""));
        all.sort((a, b) -> Long.compare(b.get("create_time_i").getAsLong(), a.get("create_time_i").getAsLong()));
        int begin = req.getInt("begin", 0);
        JsonArray list = new JsonArray();
        for (JsonObject row : pageOf(all, begin, pageLength(begin, req.getInt("len", 15)))) {
            list.add(info(s, row, viewer));
        }
        if (list.size() == 0 && begin > 0) {
            return ServerStandIn.fail("没有更多数据");
        }
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("size", list.size());
        reply.add("list", list);
        return reply;
    }

    /** a page asked as (begin, end) or (begin, length): an end not past begin is a length */
    static int pageLength(int begin, int lenOrEnd) {
        return lenOrEnd > begin ? lenOrEnd - begin : lenOrEnd;
    }

    static Iterable<JsonObject> pageOf(List<JsonObject> list, int begin, int len) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = Math.max(0, begin); i < list.size() && i < begin + len; i++) {
            out.add(list.get(i));
        }
        return out;
    }

    /** a dynamic as the list (PersonalDynamicApi.DynamicInfo) and the detail read it */
    static JsonObject info(ServerStandIn s, JsonObject row, String viewer) {
        JsonObject o = row.deepCopy();
        String id = row.get("dynamic_id").getAsString();
        String author = row.get("uid").getAsString();
        person(s, o, author);
        o.addProperty("create_time", time(row.get("create_time_i").getAsLong()));
        o.addProperty("praise_num", String.valueOf(praises(s, "d" + id)));
        o.addProperty("read_num", row.get("read_num").getAsString());
        int replies = rows(s, "dynamic_replies", "dynamic_id", id).size();
        o.addProperty("reply_num", replies);
        o.addProperty("sub_reply_num", rows(s, "dynamic_sub_replies", "dynamic_id", id).size());
        o.addProperty("is_follow", follows(s, viewer, author));
        o.add("img_wh", new JsonObject());
        return o;
    }

    /** the author's name, picture, role; is_boss when the author owns the community (user_role -2) */
    static void person(ServerStandIn s, JsonObject o, String uid) {
        o.addProperty("user_name", MessagesApi.memberName(s, uid));
        o.addProperty("tx_id", MessagesApi.memberImg(s, uid));
        o.addProperty("pm", pm(s, uid));
        o.addProperty("is_boss", pm(s, uid) == -2);
        o.addProperty("user_level", 1);
        o.addProperty("vip", 0);
    }

    static Object detail(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject row = s.find("dynamics", "dynamic_id", req.get("dynamic_id", ""));
        if (row == null) {
            return ServerStandIn.fail("动态不存在或已删除");
        }
        String viewer = req.get("uid", "");
        row.addProperty("read_num", row.get("read_num").getAsInt() + 1);
        JsonObject o = info(s, row, viewer);
        o.addProperty("ret", true);
        o.addProperty("msg", "");
        o.addProperty("content", row.get("content_text").getAsString());
        o.addProperty("img_ids", String.join(",", strings(row.getAsJsonArray("img_list"))));
        o.addProperty("type", Integer.parseInt(row.get("type").getAsString()));
        o.addProperty("isPraise", praised(s, "d" + row.get("dynamic_id").getAsString(), viewer));
        return o;
    }

    /** the replies of a dynamic, oldest first; an empty first page is ret=false (the screen shows "no replies") */
    static Object replies(ServerStandIn.Request req, ServerStandIn s) {
        String viewer = req.get("uid", "");
        List<JsonObject> all = rows(s, "dynamic_replies", "dynamic_id", req.get("dynamic_id", ""));
        int begin = req.getInt("begin", 0);
        JsonArray list = new JsonArray();
        for (JsonObject r : pageOf(all, begin, pageLength(begin, req.getInt("len", 15)))) {
            JsonObject o = r.deepCopy();
            String replyId = r.get("reply_id").getAsString();
            person(s, o, r.get("uid").getAsString());
            o.addProperty("praise_num", String.valueOf(praises(s, "r" + replyId)));
            o.addProperty("isPraise", praised(s, "r" + replyId, viewer));
            o.addProperty("sub_reply_num", String.valueOf(rows(s, "dynamic_sub_replies", "reply_id", replyId).size()));
            o.addProperty("reply_time", time(r.get("reply_time_i").getAsLong()));
            list.add(o);
        }
        if (list.size() == 0) {
            return ServerStandIn.fail("暂无评论");
        }
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("size", list.size());
        reply.add("reply_list", list);
        return reply;
    }

    static Object subReplies(ServerStandIn.Request req, ServerStandIn s) {
        String viewer = req.get("uid", "");
        List<JsonObject> all = rows(s, "dynamic_sub_replies", "reply_id", req.get("reply_id", ""));
        int begin = req.getInt("begin", 0);
        JsonArray list = new JsonArray();
        for (JsonObject r : pageOf(all, begin, pageLength(begin, req.getInt("len", 15)))) {
            JsonObject o = r.deepCopy();
            person(s, o, r.get("uid").getAsString());
            o.addProperty("praise_num", String.valueOf(praises(s, "s" + r.get("sub_id").getAsString())));
            o.addProperty("isPraise", praised(s, "s" + r.get("sub_id").getAsString(), viewer));
            list.add(o);
        }
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("size", list.size());
        reply.add("sub_reply_list", list);
        return reply;
    }

    /** a reply to the dynamic, or (reply_id given) a reply to one of its replies */
    static Object addReply(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("uid", "");
        String dynamicId = req.get("dynamic_id", "");
        String replyId = req.get("reply_id", "");
        if (uid.isEmpty()) {
            return ServerStandIn.fail("请先登录");
        }
        if (req.get("content", "").trim().isEmpty()) {
            return ServerStandIn.fail("评论内容不能为空");
        }
        if (s.find("dynamics", "dynamic_id", dynamicId) == null) {
            return ServerStandIn.fail("动态不存在或已删除");
        }
        JsonObject row = new JsonObject();
        row.addProperty("dynamic_id", dynamicId);
        row.addProperty("uid", uid);
        row.addProperty("content", req.get("content"));
        row.addProperty("reply_time_i", System.currentTimeMillis() / 1000L);
        if (replyId.isEmpty()) {
            row.addProperty("reply_id", s.newId());
            s.table("dynamic_replies").add(row);
        } else {
            if (s.find("dynamic_replies", "reply_id", replyId) == null) {
                return ServerStandIn.fail("评论不存在或已删除");
            }
            row.addProperty("sub_id", s.newId());
            row.addProperty("reply_id", replyId);
            s.table("dynamic_sub_replies").add(row);
        }
        return ServerStandIn.ok();
    }

    /** op 1: the dynamic, 2: its reply reply_id, 3: the sub reply sub_id; a second praise takes the first back */
    static Object praise(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("uid", "");
        if (uid.isEmpty()) {
            return ServerStandIn.fail("请先登录");
        }
        String target;
        switch (req.getInt("op", 0)) {
            case 1:
                target = s.find("dynamics", "dynamic_id", req.get("dynamic_id", "")) == null ? null : "d" + req.get("dynamic_id");
                break;
            case 2:
                target = s.find("dynamic_replies", "reply_id", req.get("reply_id", "")) == null ? null : "r" + req.get("reply_id");
                break;
            case 3:
                target = s.find("dynamic_sub_replies", "sub_id", req.get("sub_id", "")) == null ? null : "s" + req.get("sub_id");
                break;
            default:
                target = null;
        }
        if (target == null) {
            return ServerStandIn.fail("点赞的内容不存在");
        }
        synchronized (s.table("dynamic_praises")) {
            if (!s.table("dynamic_praises").removeIf(p -> p.get("target").getAsString().equals(target)
                    && p.get("uid").getAsString().equals(uid))) {
                JsonObject row = new JsonObject();
                row.addProperty("target", target);
                row.addProperty("uid", uid);
                s.table("dynamic_praises").add(row);
            }
        }
        return ServerStandIn.ok();
    }

    /** op 1: the reply reply_id with its sub replies, 2: the sub reply sub_id */
    static Object deleteReply(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("uid", "");
        boolean sub = req.getInt("op", 1) == 2;
        JsonObject row = sub ? s.find("dynamic_sub_replies", "sub_id", req.get("sub_id", ""))
                : s.find("dynamic_replies", "reply_id", req.get("reply_id", ""));
        if (row == null) {
            return ServerStandIn.fail("评论不存在或已删除");
        }
        JsonObject dynamic = s.find("dynamics", "dynamic_id", row.get("dynamic_id").getAsString());
        if (!mayDelete(s, uid, row) && (dynamic == null || !mayDelete(s, uid, dynamic))) {
            return ServerStandIn.fail("你没有该权限！");
        }
        if (sub) {
            s.table("dynamic_sub_replies").remove(row);
        } else {
            String replyId = row.get("reply_id").getAsString();
            s.table("dynamic_replies").remove(row);
            synchronized (s.table("dynamic_sub_replies")) {
                s.table("dynamic_sub_replies").removeIf(r -> r.get("reply_id").getAsString().equals(replyId));
            }
        }
        return ServerStandIn.ok();
    }

    static Object deleteDynamic(ServerStandIn.Request req, ServerStandIn s) {
        String id = req.get("dynamic_id", "");
        JsonObject row = s.find("dynamics", "dynamic_id", id);
        if (row == null) {
            return ServerStandIn.fail("动态不存在或已删除");
        }
        if (!mayDelete(s, req.get("uid", ""), row)) {
            return ServerStandIn.fail("你没有该权限！");
        }
        s.table("dynamics").remove(row);
        for (String table : new String[]{"dynamic_replies", "dynamic_sub_replies"}) {
            synchronized (s.table(table)) {
                s.table(table).removeIf(r -> r.get("dynamic_id").getAsString().equals(id));
            }
        }
        return ServerStandIn.ok();
    }

    static boolean mayDelete(ServerStandIn s, String uid, JsonObject row) {
        int pm = pm(s, uid);
        return !uid.isEmpty() && (uid.equals(row.get("uid").getAsString()) || pm == -2 || pm == 0);
    }

    /** the member's role in the community (app_members.user_role), -1 for an ordinary member */
    static int pm(ServerStandIn s, String uid) {
        JsonObject m = s.find("app_members", "uid", uid);
        return m != null && m.has("user_role") ? m.get("user_role").getAsInt() : -1;
    }

    static boolean follows(ServerStandIn s, String uid, String followed) {
        synchronized (s.table("user_follows")) {
            for (JsonObject row : s.table("user_follows")) {
                if (row.get("uid").getAsString().equals(uid) && row.get("followed_uid").getAsString().equals(followed)) {
                    return true;
                }
            }
        }
        return false;
    }

    static int praises(ServerStandIn s, String target) {
        return rows(s, "dynamic_praises", "target", target).size();
    }

    static boolean praised(ServerStandIn s, String target, String uid) {
        for (JsonObject p : rows(s, "dynamic_praises", "target", target)) {
            if (p.get("uid").getAsString().equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /** the rows of a table whose field has the value (all rows when field is null), in the order kept */
    static List<JsonObject> rows(ServerStandIn s, String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (s.table(table)) {
            for (JsonObject row : s.table(table)) {
                if (field == null || (row.has(field) && row.get(field).getAsString().equals(value))) {
                    out.add(row);
                }
            }
        }
        return out;
    }

    static String time(long seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(seconds * 1000L));
    }

    static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsString()));
        return out;
    }
}
