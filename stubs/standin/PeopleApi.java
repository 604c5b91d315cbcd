package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Area K "People": a member's private chat records. Table "chats": one row per message
 * (uid of the member, user_name, tx_id, msg, save_time_i).
 */
public final class PeopleApi {

    private PeopleApi() {
    }

    public static void register(ServerStandIn server) {
        server.on("sns/user_all_msgs", PeopleApi::userAllMessages);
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
}
