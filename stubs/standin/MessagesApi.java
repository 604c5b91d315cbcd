package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages: private chats and notices. Table "chat_msgs" (one row per message, written by sns/send_msg:
 * msg_id, uid, to_uid, msg, xid, xlen, xkind, time, read; a paid red packet adds msg_type 1, red_money, red_msg), "files" (uploaded voice: xid, file_name, size),
 * "sys_infos" (notices for a user: uid, type, sys_info, content, create_time_i); the reply and praise notices are read
 * from the posts' "replies" and "praises" (PostsApi). Names and avatars come from the
 * community accounts ("app_members") and their platform accounts ("oc_users").
 */
public final class MessagesApi {

    private MessagesApi() {
    }

    public static void register(ServerStandIn server) {
        server.on("sns/get_msgs", MessagesApi::chatRecords);
        server.on("sns/user_msgs", MessagesApi::conversations);
        server.on("comm/up_audio", MessagesApi::uploadAudio);
        server.on("sys_info/user_sys_info_list", MessagesApi::notices);
        server.on("c/user_reply_aware", MessagesApi::replyAware);
        server.on("c/user_praise_aware", MessagesApi::praiseAware);
    }

    static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    /** the name a community account shows: its platform account's user_name */
    static String memberName(ServerStandIn s, String uid) {
        JsonObject m = s.find("app_members", "uid", uid);
        JsonObject user = m == null ? null : s.find("oc_users", "oc_id", str(m, "oc_id"));
        return user != null ? str(user, "user_name") : str(m, "name");
    }

    static String memberImg(ServerStandIn s, String uid) {
        JsonObject m = s.find("app_members", "uid", uid);
        JsonObject user = m == null ? null : s.find("oc_users", "oc_id", str(m, "oc_id"));
        return str(user, "img_id");
    }

    /** the messages between uid and to_uid, newest first; those to uid are read from now on */
    static Object chatRecords(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("uid", "");
        String other = req.get("to_uid", "");
        if (uid.isEmpty() || other.isEmpty()) {
            return ServerStandIn.fail("缺少用户");
        }
        List<JsonObject> mine = new ArrayList<>();
        synchronized (s.table("chat_msgs")) {
            for (JsonObject row : s.table("chat_msgs")) {
                boolean sent = str(row, "uid").equals(uid) && str(row, "to_uid").equals(other);
                boolean received = str(row, "uid").equals(other) && str(row, "to_uid").equals(uid);
                if (sent || received) {
                    mine.add(row);
                    if (received) {
                        row.addProperty("read", true);
                    }
                }
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("msg_id").getAsLong(), a.get("msg_id").getAsLong()));
        JsonArray list = new JsonArray();
        mine.stream().skip(req.getInt("begin", 0)).limit(req.getInt("plen", 20)).forEach(row -> {
            JsonObject bean = new JsonObject();
            bean.addProperty("msg_id", str(row, "msg_id"));
            bean.addProperty("uid", str(row, "uid"));
            bean.addProperty("user_name", memberName(s, str(row, "uid")));
            bean.addProperty("tx_id", memberImg(s, str(row, "uid")));
            bean.addProperty("msg", str(row, "msg"));
            bean.addProperty("xid", str(row, "xid").isEmpty() ? "0" : str(row, "xid"));
            bean.addProperty("xlen", row.has("xlen") ? row.get("xlen").getAsLong() : 0);
            bean.addProperty("xkind", str(row, "xkind"));
            bean.addProperty("time", row.has("time") ? row.get("time").getAsLong() : 0);
            bean.addProperty("img_id", memberImg(s, str(row, "uid")));
            bean.addProperty("msg_type", row.has("msg_type") ? row.get("msg_type").getAsInt() : 0);
            bean.addProperty("red_money", str(row, "red_money"));
            bean.addProperty("red_msg", str(row, "red_msg"));
            list.add(bean);
        });
        if (list.size() == 0) {
            return ServerStandIn.fail("无消息");
        }
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", list);
        return reply;
    }

    /** one row per person uid has chatted with: the last message and how many from them are unread */
    static Object conversations(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("uid", "");
        Map<String, JsonObject> byPerson = new LinkedHashMap<>();
        synchronized (s.table("chat_msgs")) {
            for (JsonObject row : s.table("chat_msgs")) {
                String other = str(row, "uid").equals(uid) ? str(row, "to_uid")
                        : str(row, "to_uid").equals(uid) ? str(row, "uid") : null;
                if (other == null) {
                    continue;
                }
                JsonObject c = byPerson.computeIfAbsent(other, k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("uid", k);
                    o.addProperty("name", memberName(s, k));
                    o.addProperty("tx_id", memberImg(s, k));
                    o.addProperty("msg_new", 0);
                    o.addProperty("msg_id", 0L);
                    return o;
                });
                if (row.get("msg_id").getAsLong() > c.get("msg_id").getAsLong()) {
                    c.addProperty("msg_id", row.get("msg_id").getAsLong());
                    c.addProperty("msg", str(row, "msg"));
                    c.addProperty("xid", str(row, "xid").isEmpty() || "0".equals(str(row, "xid")) ? 0 : 1);
                    c.addProperty("xlen", row.has("xlen") ? row.get("xlen").getAsLong() : 0);
                    c.addProperty("time", row.has("time") ? row.get("time").getAsLong() : 0);
                }
                if (other.equals(str(row, "uid")) && !(row.has("read") && row.get("read").getAsBoolean())) {
                    c.addProperty("msg_new", c.get("msg_new").getAsInt() + 1);
                }
            }
        }
        List<JsonObject> rows = new ArrayList<>(byPerson.values());
        rows.sort((a, b) -> Long.compare(b.get("msg_id").getAsLong(), a.get("msg_id").getAsLong()));
        JsonArray list = new JsonArray();
        rows.stream().skip(req.getInt("begin", 0)).limit(req.getInt("plen", 50)).forEach(list::add);
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", list);
        return reply;
    }

    /** comm/up_audio: one recording in the multipart part "file" */
    static Object uploadAudio(ServerStandIn.Request req, ServerStandIn s) {
        PublishApi.Part file = PublishApi.multipart(req.body).get("file");
        if (file == null || file.data.length == 0) {
            return ServerStandIn.fail("没有录音");
        }
        JsonObject row = new JsonObject();
        row.addProperty("xid", s.newId());
        row.addProperty("file_name", file.fileName);
        row.addProperty("size", file.data.length);
        s.table("files").add(row);
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("xid", str(row, "xid"));
        return reply;
    }

    /** the notices of a user, newest first */
    static Object notices(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("uid", "");
        List<JsonObject> mine = new ArrayList<>();
        synchronized (s.table("sys_infos")) {
            for (JsonObject row : s.table("sys_infos")) {
                if (str(row, "uid").equals(uid)) {
                    mine.add(row);
                }
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("create_time_i").getAsLong(), a.get("create_time_i").getAsLong()));
        JsonArray list = new JsonArray();
        mine.stream().skip(req.getInt("begin", 0)).limit(req.getInt("plen", 10)).forEach(list::add);
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", list);
        return reply;
    }

    /** 回复提醒: the replies others wrote to uid's posts, newest first */
    static Object replyAware(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("uid", "");
        List<JsonObject> mine = new ArrayList<>();
        synchronized (s.table("replies")) {
            for (JsonObject r : s.table("replies")) {
                JsonObject post = s.find("posts", "post_id", str(r, "post_id"));
                if (post != null && str(post, "uid").equals(uid) && !str(r, "uid").equals(uid)) {
                    mine.add(0, aware(s, str(r, "uid"), post, str(r, "content"), str(post, "content"), r.get("reply_time").getAsLong()));
                }
            }
        }
        return awareList(req, mine);
    }

    /** 点赞提醒: the praises others gave uid's posts and replies, newest first */
    static Object praiseAware(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("uid", "");
        List<JsonObject> mine = new ArrayList<>();
        synchronized (s.table("praises")) {
            for (JsonObject p : s.table("praises")) {
                if (!str(p, "be_praised_uid").equals(uid) || str(p, "uid").equals(uid)) {
                    continue;
                }
                JsonObject reply = "2".equals(str(p, "praise_kind")) ? s.find("replies", "reply_id", str(p, "support_id")) : null;
                JsonObject post = s.find("posts", "post_id", reply != null ? str(reply, "post_id") : str(p, "support_id"));
                if (post != null) {
                    String content = reply != null ? str(reply, "content") : str(post, "content");
                    mine.add(0, aware(s, str(p, "uid"), post, "", content, p.get("time").getAsLong()));
                }
            }
        }
        return awareList(req, mine);
    }

    /** one row of TrendsInfo: who, on which post (cs "cs://post.<post_id>"), what he wrote, when */
    private static JsonObject aware(ServerStandIn s, String from, JsonObject post, String msg, String content, long time) {
        JsonObject bean = new JsonObject();
        bean.addProperty("uid", from);
        bean.addProperty("user_name", memberName(s, from));
        bean.addProperty("tx_id", memberImg(s, from));
        bean.addProperty("title", str(post, "subject"));
        bean.addProperty("msg", msg);
        bean.addProperty("content", content);
        bean.addProperty("cs", "cs://post." + str(post, "post_id"));
        bean.addProperty("kind_id", str(post, "kind_id"));
        bean.addProperty("save_time", time);
        return bean;
    }

    private static JsonObject awareList(ServerStandIn.Request req, List<JsonObject> rows) {
        int begin = req.getInt("begin", 0);
        int len = req.getInt("plen", 10);
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", PostsApi.page(rows, begin, len));
        reply.addProperty("not_have", begin + len >= rows.size());
        return reply;
    }
}
