package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * STAND-IN endpoints of the app's server for browsing (area D): the community's home feeds read the posts the app
 * published (table "posts", with their "replies"), the people a user follows ("user_follows": uid, followed_uid, kept
 * by user_follow/add_follow), posts by channel kind (user_post/get_list_by_kstatus), the recommend page's navigation ("navigations": n_name, type, vip, n_value) and the
 * discover page's links ("app_links": id, name, title, img_id, type, url). Reads answer from these tables.
 */
public final class BrowseApi {

    private BrowseApi() {
    }

    public static void register(ServerStandIn server) {
        server.on("lbbs/get_new_hots4", (req, s) -> page(hottest(s, 0), req.getInt("index", 0), req.getInt("size", 15)));
        server.on("lbbs/hot_posts2", (req, s) -> page(hottest(s, req.getInt("day", 0)), req.getInt("begin", 0), req.getInt("plen", 20)));
        server.on("lbbs/new_posts_action2", (req, s) -> page(byLastAction(s), req.getInt("begin", 0), req.getInt("plen", 20)));
        server.on("lbbs/new_posts_imgs", (req, s) -> page(withImages(s), req.getInt("begin", 0), req.getInt("plen", 20)));
        server.on("user_post/get_list_by_kstatus", BrowseApi::postsByKind);
        server.on("user_follow/add_follow", BrowseApi::addFollow);
        server.on("user_follow/get_follow_post_list", BrowseApi::followPosts);
        server.on("app/get_app_navigation", (req, s) -> listOf(s, "navigations"));
        server.on("app/app_link_list", (req, s) -> listOf(s, "app_links"));
    }

    static long number(JsonObject row, String field) {
        JsonElement v = row.get(field);
        if (v == null || v.isJsonNull()) {
            return 0;
        }
        try {
            return v.getAsLong();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static List<JsonObject> posts(ServerStandIn s) {
        synchronized (s.table("posts")) {
            return new ArrayList<>(s.table("posts"));
        }
    }

    /** 热门：赞与回复多的在前，同样多的新帖在前；day &gt; 0 时只算最近 day 天的帖子 */
    static List<JsonObject> hottest(ServerStandIn s, int day) {
        long since = day > 0 ? System.currentTimeMillis() / 1000L - day * 86400L : Long.MIN_VALUE;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : posts(s)) {
            if (number(post, "create_time") >= since) {
                list.add(post);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject p) -> number(p, "praise_num") + number(p, "reply_num")).reversed()
                .thenComparing(Comparator.comparingLong((JsonObject p) -> number(p, "create_time")).reversed()));
        return list;
    }

    /** 最新回复：按最后一次回复（没有回复时按发帖）时间，新的在前 */
    static List<JsonObject> byLastAction(ServerStandIn s) {
        List<JsonObject> list = posts(s);
        List<JsonObject> replies;
        synchronized (s.table("replies")) {
            replies = new ArrayList<>(s.table("replies"));
        }
        list.sort(Comparator.comparingLong((JsonObject p) -> lastAction(p, replies)).reversed());
        return list;
    }

    static long lastAction(JsonObject post, List<JsonObject> replies) {
        long last = number(post, "create_time");
        String postId = post.get("post_id").getAsString();
        for (JsonObject reply : replies) {
            if (postId.equals(reply.get("post_id").getAsString())) {
                last = Math.max(last, number(reply, "reply_time"));
            }
        }
        return last;
    }

    /** 图片话题：带图片的帖子，新的在前 */
    static List<JsonObject> withImages(ServerStandIn s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : posts(s)) {
            if (post.has("img_list") && post.get("img_list").isJsonArray() && post.getAsJsonArray("img_list").size() > 0) {
                list.add(post);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject p) -> number(p, "create_time")).reversed());
        return list;
    }

    /** 某类频道（k_status，逗号分隔）的帖子，post_uid 不空时只要这个人的，新的在前 */
    static Object postsByKind(ServerStandIn.Request req, ServerStandIn s) {
        Set<String> kinds = new HashSet<>();
        for (String k : req.get("k_status", "").split(",")) {
            if (!k.trim().isEmpty()) {
                kinds.add(k.trim());
            }
        }
        String postUid = req.get("post_uid", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : posts(s)) {
            boolean kindOk = kinds.isEmpty() || kinds.contains(String.valueOf(number(post, "k_status")));
            boolean userOk = postUid.isEmpty() || (post.has("uid") && postUid.equals(post.get("uid").getAsString()));
            if (kindOk && userOk) {
                list.add(post);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject p) -> number(p, "create_time")).reversed());
        return page(list, req.getInt("begin", 0), req.getInt("plen", 15));
    }

    static Object addFollow(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("s_udid", "");
        String followed = req.get("followed_uid", "");
        if (uid.isEmpty()) {
            return ServerStandIn.fail("请先登录");
        }
        if (followed.isEmpty() || followed.equals(uid)) {
            return ServerStandIn.fail("不能关注这个用户");
        }
        synchronized (s.table("user_follows")) {
            for (JsonObject row : s.table("user_follows")) {
                if (row.get("uid").getAsString().equals(uid) && row.get("followed_uid").getAsString().equals(followed)) {
                    return ServerStandIn.ok();
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("uid", uid);
            row.addProperty("followed_uid", followed);
            s.table("user_follows").add(row);
        }
        return ServerStandIn.ok();
    }

    /** 关注的人发的帖子，新的在前 */
    static Object followPosts(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("s_udid", "");
        Set<String> followed = new HashSet<>();
        synchronized (s.table("user_follows")) {
            for (JsonObject row : s.table("user_follows")) {
                if (row.get("uid").getAsString().equals(uid)) {
                    followed.add(row.get("followed_uid").getAsString());
                }
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : posts(s)) {
            if (post.has("uid") && followed.contains(post.get("uid").getAsString())) {
                JsonObject copy = post.deepCopy();
                copy.addProperty("is_follow", true);
                list.add(copy);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject p) -> number(p, "create_time")).reversed());
        return page(list, req.getInt("begin", 0), req.getInt("plen", 15));
    }

    /** 一页帖子；这一页之后没有了时 not_have，空页时 ret=false（列表显示“没有更多”） */
    static JsonObject page(List<JsonObject> list, int begin, int len) {
        if (begin >= list.size() && begin > 0) {
            JsonObject none = ServerStandIn.fail("没有更多数据");
            none.addProperty("not_have", true);
            return none;
        }
        return PostsApi.collection(list, begin, len);
    }

    static JsonObject listOf(ServerStandIn s, String table) {
        JsonArray list = new JsonArray();
        synchronized (s.table(table)) {
            for (JsonObject row : s.table(table)) {
                list.add(row);
            }
        }
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", list);
        return reply;
    }
}
