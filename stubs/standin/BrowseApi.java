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
 * STAND-IN endpoints of the app's server for browsing: the community's home feeds read the posts the app
 * published (table "posts", with their "replies"), the people a user follows ("user_follows": uid, followed_uid, kept
 * by user_follow/add_follow), posts by channel kind (user_post/get_list_by_kstatus), the recommend page's navigation ("navigations": app_kind, n_name, type, vip, n_value) and the
 * discover page's links ("app_links": app_kind, id, name, title, img_id, type, url), each answered to its community (s_ibg_kind), a discover column's posts (app/get_navigation_list: posts
 * whose k_status is in n_value) and the channels a user may publish into per column (lbbs/add_post_check, add_top_check: the first
 * row of "channels" of the community with the column's k_status). Reads answer from these tables.
 */
public final class BrowseApi {

    private BrowseApi() {
    }

    public static void register(ServerStandIn server) {
        server.on("lbbs/get_new_hots4", (req, s) -> {
            List<JsonObject> hot = hottest(s, req.get("s_ibg_kind", ""), 0);
            // whether the viewer follows each poster (is_follow: the hot feed's 关注 button)
            hot.forEach(p -> p.addProperty("is_follow", DynamicsApi.follows(s, req.get("s_udid", ""), MessagesApi.str(p, "uid"))));
            return page(hot, req.getInt("index", 0), req.getInt("size", 15));
        });
        server.on("lbbs/hot_posts2", (req, s) -> page(hottest(s, req.get("s_ibg_kind", ""), req.getInt("day", 0)), req.getInt("begin", 0), req.getInt("plen", 20)));
        server.on("lbbs/new_posts_action2", (req, s) -> page(byLastAction(s, req.get("s_ibg_kind", "")), req.getInt("begin", 0), req.getInt("plen", 20)));
        server.on("lbbs/new_posts_imgs", (req, s) -> page(withImages(s, req.get("s_ibg_kind", "")), req.getInt("begin", 0), req.getInt("plen", 20)));
        server.on("user_post/get_list_by_kstatus", BrowseApi::postsByKind);
        server.on("user_follow/add_follow", BrowseApi::addFollow);
        server.on("user_follow/get_follow_post_list", BrowseApi::followPosts);
        server.on("app/get_app_navigation", (req, s) -> listOf(s, "navigations", req.get("s_ibg_kind", "")));
        server.on("app/app_link_list", (req, s) -> listOf(s, "app_links", req.get("s_ibg_kind", "")));
        server.on("app/get_navigation_list", BrowseApi::navigationList);
        server.on("lbbs/add_post_check", BrowseApi::postChannels);
        server.on("lbbs/add_top_check", BrowseApi::postChannels);
        server.on("lbbs/new_bbs_posts2", (req, s) -> channelPosts(req, s, false));
        server.on("lbbs/new_bbs_posts", (req, s) -> channelPosts(req, s, false));
        server.on("lbbs/around_bbs_post", (req, s) -> channelPosts(req, s, false));
        server.on("lbbs/new_bbs_posts2_img", (req, s) -> channelPosts(req, s, true));
        server.on("app/app_main_img_post", BrowseApi::slides);
        server.on("pindao/get_vip_kind_list", (req, s) -> channels(req, s, "k_vip"));
        server.on("lbbs/post_search2", BrowseApi::searchPosts);
        server.on("lbbs/kind_search", BrowseApi::searchKinds);
        server.on("lbbs/bbs_info", BrowseApi::channelInfo);
    }

    /** 频道信息（表 "channels" 的一行），带它的帖子数 */
    static Object channelInfo(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject channel = s.find("channels", "id", req.get("id", ""));
        if (channel == null) {
            return ServerStandIn.fail("频道不存在");
        }
        JsonObject reply = channel.deepCopy();
        reply.addProperty("ret", true);
        reply.addProperty("msg", "");
        reply.addProperty("post_num", posts(s).stream().filter(p -> req.get("id").equals(MessagesApi.str(p, "kind_id"))).count());
        return reply;
    }

    /** 一个频道（id）的帖子，置顶（flag 1）的在前，其余新的在前；images 时只要带图片的 */
    static Object channelPosts(ServerStandIn.Request req, ServerStandIn s, boolean images) {
        String kindId = req.get("id", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : posts(s)) {
            if (kindId.equals(MessagesApi.str(post, "kind_id")) && (!images || hasImages(post))) {
                list.add(post);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject p) -> number(p, "flag") & 1).reversed()
                .thenComparing(Comparator.comparingLong((JsonObject p) -> number(p, "create_time")).reversed()));
        return page(list, req.getInt("begin", 0), req.getInt("plen", 20));
    }

    static boolean hasImages(JsonObject post) {
        return post.has("img_list") && post.get("img_list").isJsonArray() && post.getAsJsonArray("img_list").size() > 0;
    }

    /** 发现页的轮播图：社群（s_ibg_kind）里设为幻灯片的帖子（"post_tops" 里 type 5 的），先设的在前 */
    static Object slides(ServerStandIn.Request req, ServerStandIn s) {
        JsonArray list = new JsonArray();
        synchronized (s.table("post_tops")) {
            for (JsonObject top : s.table("post_tops")) {
                JsonObject post = s.find("posts", "post_id", MessagesApi.str(top, "post_id"));
                if (number(top, "type") == PostsApi.TYPE_SLIDE && post != null && community(s, post).equals(req.get("s_ibg_kind", ""))) {
                    JsonObject slide = new JsonObject();
                    for (String key : new String[]{"post_id", "img_id", "url", "subject"}) {
                        slide.addProperty(key, MessagesApi.str(top, key));
                    }
                    list.add(slide);
                }
            }
        }
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", list);
        return reply;
    }

    /** 社群的频道中 flag 为真（tj_kind 推荐的、k_vip 会员的）的一页 */
    static Object channels(ServerStandIn.Request req, ServerStandIn s, String flag) {
        JsonArray list = new JsonArray();
        synchronized (s.table("channels")) {
            s.table("channels").stream()
                    .filter(c -> MessagesApi.str(c, "app_kind").equals(req.get("app_kind", ""))
                            && ("true".equals(MessagesApi.str(c, flag)) || "1".equals(MessagesApi.str(c, flag))))
                    .skip(req.getInt("begin", 0)).limit(req.getInt("plen", 15)).forEach(list::add);
        }
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", list);
        return reply;
    }

    /** 标题或内容含关键字（title）的帖子，新的在前 */
    static Object searchPosts(ServerStandIn.Request req, ServerStandIn s) {
        String key = req.get("title", "").trim();
        if (key.isEmpty()) {
            return ServerStandIn.fail("请输入关键字");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : posts(s, req.get("s_ibg_kind", ""))) {
            if (MessagesApi.str(post, "subject").contains(key) || MessagesApi.str(post, "content").contains(key)) {
                list.add(post);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject p) -> number(p, "create_time")).reversed());
        JsonObject reply = ServerStandIn.ok();
        reply.add("post_list", PostsApi.page(list, req.getInt("begin", 0), req.getInt("plen", 15)));
        return reply;
    }

    /** 社群里名称含关键字（title）的频道 */
    static Object searchKinds(ServerStandIn.Request req, ServerStandIn s) {
        String key = req.get("title", "").trim();
        if (key.isEmpty()) {
            return ServerStandIn.fail("请输入关键字");
        }
        List<JsonObject> list = new ArrayList<>();
        synchronized (s.table("channels")) {
            for (JsonObject c : s.table("channels")) {
                if (MessagesApi.str(c, "app_kind").equals(req.get("app_kind", "")) && MessagesApi.str(c, "title").contains(key)) {
                    list.add(c);
                }
            }
        }
        JsonObject reply = ServerStandIn.ok();
        reply.add("kind_list", PostsApi.page(list, req.getInt("begin", 0), req.getInt("plen", 15)));
        return reply;
    }

    /** 导航栏目（n_value：频道类型 k_status，逗号分隔）的帖子，新的在前；page_index 从 0 起，回答里的 page_index 是第几页（从 1 起） */
    static Object navigationList(ServerStandIn.Request req, ServerStandIn s) {
        Set<String> kinds = new HashSet<>();
        for (String k : req.get("n_value", "").split(",")) {
            if (!k.trim().isEmpty()) {
                kinds.add(k.trim());
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : posts(s, req.get("s_ibg_kind", ""))) {
            if (kinds.isEmpty() || kinds.contains(String.valueOf(number(post, "k_status")))) {
                list.add(post);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject p) -> number(p, "create_time")).reversed());
        int index = req.getInt("page_index", 0);
        int len = Math.max(1, req.getInt("plen", 15));
        JsonObject global = new JsonObject();
        global.addProperty("page_index", index + 1);
        global.addProperty("page_all", Math.max(1, (list.size() + len - 1) / len));
        global.add("lists", PostsApi.page(list, index * len, len));
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", 0);
        reply.add("global", global);
        reply.add("status", new JsonArray());
        return reply;
    }

    /** 各栏目可发布到的频道（表 "channels" 里社群（s_ibg_kind）的对应 k_status 的第一个；k_coin 为发布要付的K币）；没登录时 ret=1 */
    static Object postChannels(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject reply = new JsonObject();
        if (req.get("uid", "").isEmpty()) {
            reply.addProperty("ret", 1);
            reply.addProperty("message", "请先登录");
            return reply;
        }
        reply.addProperty("ret", 0);
        reply.addProperty("message", "");
        reply.addProperty("service_import_flag", 0);
        String appKind = req.get("s_ibg_kind", "");
        putChannel(reply, "pic_info", s, appKind, 2);
        putChannel(reply, "video_info", s, appKind, 32768);
        putChannel(reply, "service_info", s, appKind, 256);
        putChannel(reply, "audio_info", s, appKind, 4);
        putChannel(reply, "longtext_info", s, appKind, 1);
        putChannel(reply, "special_column_info", s, appKind, 32);
        putChannels(reply, "goods_info", s, appKind, 512);
        putChannels(reply, "file_info", s, appKind, 1024);
        return reply;
    }

    static JsonObject channelOfKind(ServerStandIn s, String appKind, int kStatus) {
        synchronized (s.table("channels")) {
            for (JsonObject channel : s.table("channels")) {
                if (number(channel, "k_status") == kStatus && MessagesApi.str(channel, "app_kind").equals(appKind)) {
                    JsonObject copy = channel.deepCopy();
                    copy.addProperty("channel_id", channel.get("id").getAsString());
                    return copy;
                }
            }
        }
        return null;
    }

    static void putChannel(JsonObject reply, String field, ServerStandIn s, String appKind, int kStatus) {
        JsonObject channel = channelOfKind(s, appKind, kStatus);
        if (channel != null) {
            reply.add(field, channel);
        }
    }

    static void putChannels(JsonObject reply, String field, ServerStandIn s, String appKind, int kStatus) {
        JsonObject channel = channelOfKind(s, appKind, kStatus);
        if (channel != null) {
            JsonArray list = new JsonArray();
            list.add(channel);
            JsonObject info = new JsonObject();
            info.add("list", list);
            reply.add(field, info);
        }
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

    /** the stored posts as the lists show them: each with its poster's name and role and its channel's name */
    static List<JsonObject> posts(ServerStandIn s) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (s.table("posts")) {
            for (JsonObject post : s.table("posts")) {
                list.add(shown(s, post));
            }
        }
        return list;
    }

    /** the posts of the community appKind (the request's s_ibg_kind) as the lists show them */
    static List<JsonObject> posts(ServerStandIn s, String appKind) {
        List<JsonObject> list = posts(s);
        list.removeIf(p -> !appKind.equals(community(s, p)));
        return list;
    }

    /** the community (app_kind) a post is in: its channel's, or the one it was sent from when it has none (kind_id "0") */
    static String community(ServerStandIn s, JsonObject post) {
        JsonObject channel = s.find("channels", "id", MessagesApi.str(post, "kind_id"));
        return MessagesApi.str(channel != null ? channel : post, "app_kind");
    }

    /** a copy of a stored post with what the app reads beside it: user_name, tx_id (avatar), post_pm, pm / post_boss (the poster's role:
     *  -2 the community's owner, 0 an administrator, -1 a member), bbs_kind (the name of the channel it was posted in),
     *  content_simple, post_view */
    static JsonObject shown(ServerStandIn s, JsonObject post) {
        JsonObject copy = post.deepCopy();
        String uid = MessagesApi.str(post, "uid");
        JsonObject member = s.find("app_members", "uid", uid);
        if (!copy.has("user_name") && member != null) {
            copy.addProperty("user_name", MessagesApi.memberName(s, uid));
            copy.addProperty("tx_id", MessagesApi.memberImg(s, uid));
        }
        int role = member != null ? PeopleApi.role(member) : -1;
        copy.addProperty("post_pm", role);
        copy.addProperty("pm", role);
        copy.addProperty("post_boss", role == -2);
        JsonObject channel = s.find("channels", "id", MessagesApi.str(post, "kind_id"));
        if (channel != null) {
            copy.addProperty("bbs_kind", MessagesApi.str(channel, "title"));
        }
        if (!copy.has("content_simple")) {
            copy.addProperty("content_simple", MessagesApi.str(post, "content"));
        }
        if (!copy.has("post_view")) {
            copy.addProperty("post_view", "text"); // the app's posts are text, none a hyperlink post ("hlink")
        }
        return copy;
    }

    /** 热门：置顶到热门（post_tops type 1）的在前，其余赞与回复多的在前，同样多的新帖在前；day &gt; 0 时只算最近 day 天的帖子 */
    static List<JsonObject> hottest(ServerStandIn s, String appKind, int day) {
        long since = day > 0 ? System.currentTimeMillis() / 1000L - day * 86400L : Long.MIN_VALUE;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : posts(s, appKind)) {
            if (number(post, "create_time") >= since) {
                list.add(post);
            }
        }
        list.sort(Comparator.comparing((JsonObject p) -> PostsApi.findTop(s, MessagesApi.str(p, "post_id"), 1) == null)
                .thenComparing(Comparator.comparingLong((JsonObject p) -> number(p, "praise_num") + number(p, "reply_num")).reversed())
                .thenComparing(Comparator.comparingLong((JsonObject p) -> number(p, "create_time")).reversed()));
        return list;
    }

    /** 最新回复：按最后一次回复（没有回复时按发帖）时间，新的在前 */
    static List<JsonObject> byLastAction(ServerStandIn s, String appKind) {
        List<JsonObject> list = posts(s, appKind);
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
    static List<JsonObject> withImages(ServerStandIn s, String appKind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : posts(s, appKind)) {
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
        for (JsonObject post : posts(s, req.get("s_ibg_kind", ""))) {
            boolean kindOk = kinds.isEmpty() || "yes".equals(req.get("all"))
                    || kinds.contains(String.valueOf(number(post, "k_status")));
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

    /** the rows of the table that are the community's (app_kind) */
    static JsonObject listOf(ServerStandIn s, String table, String appKind) {
        JsonArray list = new JsonArray();
        synchronized (s.table(table)) {
            for (JsonObject row : s.table(table)) {
                if (appKind.equals(MessagesApi.str(row, "app_kind"))) {
                    list.add(row);
                }
            }
        }
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", list);
        return reply;
    }
}
