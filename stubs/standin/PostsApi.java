package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN endpoints of the app's server for posts and the little-video posts and Q&amp;A:
 * what the app sends is kept in the tables "posts", "replies", "sub_replies", "praises", "acts", "shares", "faqs";
 * reads answer from them. Moderation (only the community's owner, pm -2, and its administrators, pm 0, as stored in
 * "app_members"): a post's flag bits (1 top, 2 essence, 4 hot, 0x40 no replies) on the post; a post (or dynamic, question)
 * set to the top of hot (type 1), recommended (2, 3 dynamic, 4 question) or a slide (5) in "post_tops" {post_id, type,
 * op, top_flag, sort_num, subject, img_id, url}; pushes to all members in "pushes" {post_id, app_kind, uid, subject,
 * content, month}, at most MONTH_PUSHES a month per community. Who opened a post: "post_visits" {post_id, uid, save_time}.
 * A membership application (a post of k_status 128) waits for review (auth_status "0"); an administrator passes ("1")
 * or refuses ("2") it, on the post and on its poster's "app_members" row.
 */
public final class PostsApi {

    private PostsApi() {
    }

    public static void register(ServerStandIn server) {
        server.on("lbbs/post_info2", PostsApi::postInfo);
        server.on("lbbs/post_replys", (req, s) -> replies(req, s, false));
        server.on("lbbs/post_last_replys", (req, s) -> replies(req, s, true));
        server.on("lbbs/new_reply_plus", PostsApi::newReply);
        server.on("lbbs/post_sub_reply", PostsApi::newSubReply);
        server.on("lbbs/del_post", (req, s) -> remove(s, "posts", "post_id", req.get("post_id"), req.get("uid")));
        server.on("lbbs/top_post_recommend_and_set", PostsApi::setTop);
        server.on("lbbs/top_post_sort", PostsApi::setTop);
        server.on("lbbs/top_post_cancel", (req, s) -> cancelTop(s, req.get("post_id"), req.get("uid"), req.getInt("type", 0), ""));
        server.on("lbbs/hot_cancel", (req, s) -> cancelTop(s, req.get("hot_id"), req.get("uid"), req.getInt("type", 0), ""));
        server.on("lbbs/bbs_post_set_flag", (req, s) -> flag(req, s, true));
        server.on("lbbs/bbs_post_clear_flag", (req, s) -> flag(req, s, false));
        server.on("lbbs/post_move", PostsApi::move);
        server.on("pindao/get_kind_by_kstatus", PostsApi::moveTargets);
        server.on("im_push/app_push_count", PostsApi::pushCount);
        server.on("im_push/post_im_push", PostsApi::push);
        server.on("lbbs/del_reply", (req, s) -> remove(s, "replies", "reply_id", req.get("reply_id"), req.get("uid")));
        server.on("lbbs/bbs_praise_add", (req, s) -> praise(req, s, true));
        server.on("lbbs/bbs_praise_del", (req, s) -> praise(req, s, false));
        server.on("lbbs/bbs_act_add", (req, s) -> act(req, s, true));
        server.on("lbbs/bbs_act_del", (req, s) -> act(req, s, false));
        server.on("lbbs/get_user_acts", PostsApi::userActs);
        server.on("lbbs/user_posts", PostsApi::userPosts);
        server.on("lbbs/bbs_kind_square", PostsApi::kindSquare);
        server.on("post_wap/share_post", PostsApi::shareUrl);
        server.on("c/share_post", PostsApi::sharePoints);
        server.on("qa/add_qa", PostsApi::addQa);
        server.on("lbbs/auth_post", PostsApi::authPost);
        server.on("lbbs/post_visitors", (req, s) -> PeopleApi.visitors(req, s, "post_visits", "post_id", req.get("post_id", "")));
    }

    /** points and experience a user earns for a reply and a share */
    static final int REPLY_EXP = 2;
    static final int SHARE_EXP = 1;
    /** post_tops type of a slide on the discover page */
    static final int TYPE_SLIDE = 5;
    /** pushes a community may send in a month */
    static final int MONTH_PUSHES = 4;

    /** the owner (-2) and the administrators (0) of the community manage every post */
    static boolean manages(ServerStandIn s, String uid) {
        JsonObject member = uid == null ? null : s.find("app_members", "uid", uid);
        return member != null && (PeopleApi.role(member) == -2 || PeopleApi.role(member) == 0);
    }

    static JsonObject findTop(ServerStandIn s, String postId, int type) {
        return findTop(s, postId, type, "");
    }

    /** the row of top_post_sort (op, e.g. zd) is not the one of top_post_recommend_and_set (no op) */
    static JsonObject findTop(ServerStandIn s, String postId, int type, String op) {
        synchronized (s.table("post_tops")) {
            for (JsonObject top : s.table("post_tops")) {
                if (MessagesApi.str(top, "post_id").equals(postId) && top.get("type").getAsInt() == type
                        && MessagesApi.str(top, "op").equals(op)) {
                    return top;
                }
            }
        }
        return null;
    }

    /** top_post_recommend_and_set, top_post_sort: put a post on top / recommend / slide; top_post_sort with top_flag 0 takes it off */
    static Object setTop(ServerStandIn.Request req, ServerStandIn s) {
        String postId = req.get("post_id", "");
        int type = req.getInt("type", 0);
        if (!manages(s, req.get("uid"))) {
            return ServerStandIn.fail("没有权限");
        }
        if (postId.isEmpty()) {
            return ServerStandIn.fail("内容不存在或已删除");
        }
        if (type == TYPE_SLIDE && req.get("img_id", "").isEmpty() && req.get("url", "").isEmpty()) {
            return ServerStandIn.fail("幻灯片需要图片");
        }
        JsonObject top = findTop(s, postId, type, req.get("op", ""));
        if ("lbbs/top_post_sort".equals(req.action) && req.getInt("top_flag", 1) == 0) {
            return cancelTop(s, postId, req.get("uid"), type, req.get("op", ""));
        }
        if (top == null) {
            top = new JsonObject();
            s.table("post_tops").add(top);
        }
        top.addProperty("post_id", postId);
        top.addProperty("type", type);
        top.addProperty("op", req.get("op", ""));
        top.addProperty("top_flag", req.getInt("top_flag", 1));
        top.addProperty("sort_num", req.getInt("sort_num", 0));
        top.addProperty("subject", req.get("subject", ""));
        top.addProperty("img_id", req.get("img_id", ""));
        top.addProperty("url", req.get("url", ""));
        return ServerStandIn.ok();
    }

    static Object cancelTop(ServerStandIn s, String postId, String uid, int type, String op) {
        if (!manages(s, uid)) {
            return ServerStandIn.fail("没有权限");
        }
        JsonObject top = findTop(s, postId, type, op);
        if (top == null) {
            return ServerStandIn.fail("已经取消了");
        }
        s.table("post_tops").remove(top);
        return ServerStandIn.ok();
    }

    /** bbs_post_set_flag / bbs_post_clear_flag: one of the post's flag bits */
    static Object flag(ServerStandIn.Request req, ServerStandIn s, boolean set) {
        JsonObject post = s.find("posts", "post_id", req.get("post_id"));
        if (post == null) {
            return ServerStandIn.fail("帖子不存在或已删除");
        }
        if (!manages(s, req.get("uid"))) {
            return ServerStandIn.fail("没有权限");
        }
        int bit = req.getInt("flag", 0);
        int flag = post.has("flag") ? post.get("flag").getAsInt() : 0;
        post.addProperty("flag", set ? flag | bit : flag & ~bit);
        return ServerStandIn.ok();
    }

    /** post_move: into another channel of the community */
    static Object move(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject post = s.find("posts", "post_id", req.get("post_id"));
        JsonObject channel = s.find("channels", "id", req.get("new_kind_id", ""));
        if (post == null) {
            return ServerStandIn.fail("帖子不存在或已删除");
        }
        if (!manages(s, req.get("s_udid"))) {
            return ServerStandIn.fail("没有权限");
        }
        if (channel == null || !MessagesApi.str(channel, "app_kind").equals(req.get("app_kind", ""))) {
            return ServerStandIn.fail("频道不存在");
        }
        post.addProperty("kind_id", req.get("new_kind_id"));
        return ServerStandIn.ok();
    }

    /** get_kind_by_kstatus: the community's other channels of the same type, a post may move to (kind: the name shown) */
    static Object moveTargets(ServerStandIn.Request req, ServerStandIn s) {
        JsonArray list = new JsonArray();
        synchronized (s.table("channels")) {
            for (JsonObject c : s.table("channels")) {
                if (MessagesApi.str(c, "app_kind").equals(req.get("app_kind", "")) && !MessagesApi.str(c, "id").equals(req.get("kind_id", ""))
                        && MessagesApi.str(c, "k_status").equals(req.get("k_status", ""))) {
                    JsonObject target = c.deepCopy();
                    target.addProperty("kind", MessagesApi.str(c, "title"));
                    list.add(target);
                }
            }
        }
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", list);
        return reply;
    }

    static int pushesThisMonth(ServerStandIn s, String appKind) {
        String month = java.time.YearMonth.now().toString();
        synchronized (s.table("pushes")) {
            return (int) s.table("pushes").stream().filter(p -> MessagesApi.str(p, "app_kind").equals(appKind)
                    && MessagesApi.str(p, "month").equals(month)).count();
        }
    }

    /** app_push_count: the pushes sent this month (month_count) and those a month allows (push_count) */
    static Object pushCount(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("month_count", pushesThisMonth(s, req.get("app_kind", "")));
        reply.addProperty("push_count", MONTH_PUSHES);
        return reply;
    }

    /** post_im_push: an administrator pushes a post to all members (to_uid "all") */
    static Object push(ServerStandIn.Request req, ServerStandIn s) {
        if (!manages(s, req.get("uid"))) {
            return ServerStandIn.fail("没有权限");
        }
        if (s.find("posts", "post_id", req.get("post_id")) == null) {
            return ServerStandIn.fail("帖子不存在或已删除");
        }
        if (req.get("subject", "").trim().isEmpty()) {
            return ServerStandIn.fail("推送标题不能为空");
        }
        if (pushesThisMonth(s, req.get("app_kind", "")) >= MONTH_PUSHES) {
            return ServerStandIn.fail("本月推送次数已用完");
        }
        JsonObject row = new JsonObject();
        for (String key : new String[]{"post_id", "app_kind", "uid", "to_uid", "subject", "content"}) {
            row.addProperty(key, req.get(key, ""));
        }
        row.addProperty("month", java.time.YearMonth.now().toString());
        s.table("pushes").add(row);
        return ServerStandIn.ok();
    }

    static Object postInfo(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject post = s.find("posts", "post_id", req.get("post_id"));
        if (post == null) {
            return ServerStandIn.fail("帖子不存在或已删除");
        }
        JsonObject reply = BrowseApi.shown(s, post);
        reply.addProperty("ret", true);
        reply.addProperty("msg", "");
        String me = req.get("uid", "");
        JsonObject viewer = s.find("app_members", "uid", me);
        if (viewer != null) {
            JsonObject visit = new JsonObject();
            visit.addProperty("post_id", req.get("post_id"));
            visit.addProperty("uid", me);
            visit.addProperty("save_time", System.currentTimeMillis() / 1000L);
            s.table("post_visits").add(visit);
        }
        reply.addProperty("pm", viewer != null ? PeopleApi.role(viewer) : -1);
        reply.addProperty("is_boss", reply.get("post_boss").getAsBoolean());
        JsonObject hot = findTop(s, req.get("post_id"), 1);
        reply.addProperty("top_flag", hot != null ? hot.get("top_flag").getAsInt() : 0);
        reply.addProperty("tj_post", findTop(s, req.get("post_id"), 2) != null);
        reply.addProperty("slide_post", findTop(s, req.get("post_id"), TYPE_SLIDE) != null);
        reply.addProperty("praise", s.find("praises", "key", req.get("post_id") + "/" + me) != null);
        reply.addProperty("collect", s.find("acts", "key", req.get("post_id") + "/" + me + "/0") != null);
        List<JsonObject> list = repliesOf(s, req.get("post_id"));
        int len = req.getInt("len", 10);
        reply.add("list", page(list, 0, len));
        reply.addProperty("not_have", list.size() <= len);
        return reply;
    }

    /** lbbs/auth_post: an administrator passes ("1") or refuses ("2") a membership application waiting for review */
    static Object authPost(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject post = s.find("posts", "post_id", req.get("post_id"));
        if (post == null) {
            return ServerStandIn.fail("帖子不存在或已删除");
        }
        if (!manages(s, req.get("uid"))) {
            return ServerStandIn.fail("没有权限");
        }
        post.addProperty("auth_status", req.get("auth_status", ""));
        JsonObject poster = s.find("app_members", "uid", MessagesApi.str(post, "uid"));
        if (poster != null) {
            poster.addProperty("auth_status", req.get("auth_status", ""));
        }
        return ServerStandIn.ok();
    }

    static Object replies(ServerStandIn.Request req, ServerStandIn s, boolean newestFirst) {
        List<JsonObject> list = repliesOf(s, req.get("post_id"));
        if (newestFirst) {
            java.util.Collections.reverse(list);
        }
        int begin = req.getInt("begin", 0);
        int len = req.getInt("len", 10);
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", page(list, begin, len));
        reply.addProperty("not_have", begin + len >= list.size());
        return reply;
    }

    static Object newReply(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject post = s.find("posts", "post_id", req.get("post_id"));
        if (post == null) {
            return ServerStandIn.fail("帖子不存在或已删除");
        }
        if (req.get("content", "").trim().isEmpty()) {
            return ServerStandIn.fail("回复内容不能为空");
        }
        int layer = post.get("reply_num").getAsInt() + 1;
        post.addProperty("reply_num", layer);
        JsonObject r = new JsonObject();
        String replyId = s.newId();
        r.addProperty("reply_id", replyId);
        r.addProperty("post_id", req.get("post_id"));
        r.addProperty("uid", req.get("uid"));
        r.addProperty("content", req.get("content"));
        r.addProperty("xid", req.get("xid", ""));
        r.addProperty("xlen", req.getInt("xlen", 0));
        r.addProperty("reply_time", System.currentTimeMillis() / 1000L);
        r.addProperty("layer", layer);
        r.addProperty("praise_num", 0);
        r.add("sub_list", new JsonArray());
        s.table("replies").add(r);
        // the poster hears of the reply on the chat server, as an "@我" message
        if (s.chat != null && !post.get("uid").getAsString().equals(req.get("uid", ""))) {
            s.chat.send(post.get("uid").getAsString(), ChatStandIn.REPLY_NOTICE_UID,
                    MessagesApi.memberName(s, req.get("uid", "")) + " 回复了你：" + req.get("content"), "dynamic_reply");
        }
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("reply_id", replyId);
        reply.addProperty("exp", REPLY_EXP);
        reply.addProperty("point", REPLY_EXP);
        return reply;
    }

    static Object newSubReply(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject parent = s.find("replies", "reply_id", req.get("reply_id"));
        if (parent == null) {
            return ServerStandIn.fail("回复不存在或已删除");
        }
        JsonObject sub = new JsonObject();
        String subId = s.newId();
        sub.addProperty("reply_id", req.get("reply_id"));
        sub.addProperty("sub_id", subId);
        sub.addProperty("uid", req.get("uid"));
        sub.addProperty("user_name", MessagesApi.memberName(s, req.get("uid", "")));
        sub.addProperty("content", req.get("content"));
        sub.addProperty("reply_time", System.currentTimeMillis() / 1000L);
        parent.getAsJsonArray("sub_list").add(sub);
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("sub_id", subId);
        return reply;
    }

    /** only the author may delete what he wrote; a post also the community's owner and administrators */
    static Object remove(ServerStandIn s, String table, String idField, String id, String uid) {
        JsonObject row = s.find(table, idField, id);
        if (row == null) {
            return ServerStandIn.fail("已删除");
        }
        if (uid == null || !uid.equals(row.get("uid").getAsString()) && !("posts".equals(table) && manages(s, uid))) {
            return ServerStandIn.fail("没有权限");
        }
        s.table(table).remove(row);
        return ServerStandIn.ok();
    }

    static Object praise(ServerStandIn.Request req, ServerStandIn s, boolean add) {
        String key = req.get("support_id") + "/" + req.get("praise_uid");
        JsonObject existing = s.find("praises", "key", key);
        if (add == (existing != null)) {
            return ServerStandIn.fail(add ? "已经赞过了" : "还没有赞过");
        }
        JsonObject target = "2".equals(req.get("praise_kind")) ? s.find("replies", "reply_id", req.get("support_id"))
                : s.find("posts", "post_id", req.get("support_id"));
        if (target == null) {
            return ServerStandIn.fail("内容不存在或已删除");
        }
        target.addProperty("praise_num", target.get("praise_num").getAsInt() + (add ? 1 : -1));
        if (add) {
            JsonObject row = new JsonObject();
            row.addProperty("key", key);
            row.addProperty("praise_kind", req.get("praise_kind"));
            row.addProperty("support_id", req.get("support_id"));
            row.addProperty("uid", req.get("praise_uid"));
            row.addProperty("be_praised_uid", req.get("be_praised_uid"));
            row.addProperty("time", System.currentTimeMillis() / 1000L);
            s.table("praises").add(row);
        } else {
            s.table("praises").remove(existing);
        }
        return ServerStandIn.ok();
    }

    /** op 0: collect, 1: report */
    static Object act(ServerStandIn.Request req, ServerStandIn s, boolean add) {
        String key = req.get("post_id") + "/" + req.get("uid") + "/" + req.get("op");
        JsonObject existing = s.find("acts", "key", key);
        if (add) {
            if (existing != null) {
                return ServerStandIn.fail("0".equals(req.get("op")) ? "已经收藏过了" : "已经举报过了");
            }
            JsonObject row = new JsonObject();
            row.addProperty("key", key);
            row.addProperty("post_id", req.get("post_id"));
            row.addProperty("uid", req.get("uid"));
            row.addProperty("op", req.get("op"));
            row.addProperty("reason", req.get("reason", ""));
            s.table("acts").add(row);
        } else if (existing != null) {
            s.table("acts").remove(existing);
        }
        return ServerStandIn.ok();
    }

    static Object userActs(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("support", s.find("praises", "key", req.get("post_id") + "/" + req.get("uid")) != null);
        reply.addProperty("collect", s.find("acts", "key", req.get("post_id") + "/" + req.get("uid") + "/0") != null);
        return reply;
    }

    static Object userPosts(ServerStandIn.Request req, ServerStandIn s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : BrowseApi.posts(s)) {
            if (post.get("uid").getAsString().equals(req.get("uid"))) {
                list.add(post);
            }
        }
        return collection(list, req.getInt("begin", 0), req.getInt("plen", 15));
    }

    /** the community's (app_kind's) posts, shown as the feeds show them, of the channel kinds in n_value (k_status,
     * comma-separated); without it type 7 is the little videos (k_status 16384 and 32768). plen is the page's end, or its length when not past begin */
    static Object kindSquare(ServerStandIn.Request req, ServerStandIn s) {
        List<String> kinds = java.util.Arrays.asList(req.get("n_value", "").replace(" ", "").split(","));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : BrowseApi.posts(s)) {
            int k = post.get("k_status").getAsInt();
            if (BrowseApi.community(s, post).equals(req.get("app_kind", ""))
                    && (!req.get("n_value", "").isEmpty() ? kinds.contains(String.valueOf(k))
                    : !"7".equals(req.get("type")) || k == 16384 || k == 32768)) {
                post.addProperty("is_follow", DynamicsApi.follows(s, req.get("s_udid", ""), MessagesApi.str(post, "uid"))); // the 关注 button
                list.add(post);
            }
        }
        int begin = req.getInt("begin", 0);
        return collection(list, begin, DynamicsApi.pageLength(begin, req.getInt("plen", begin + 15)));
    }

    static Object shareUrl(ServerStandIn.Request req, ServerStandIn s) {
        String id = req.get("post_id", req.get("dynamic_id", ""));
        if (id.isEmpty()) {
            return ServerStandIn.fail("分享的内容不存在");
        }
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("url", s.baseUrl() + "share/" + req.get("app_kind", "app") + "/" + id);
        return reply;
    }

    /** a share earns experience once per post and user */
    static Object sharePoints(ServerStandIn.Request req, ServerStandIn s) {
        String key = req.get("post_id") + "/" + req.get("uid");
        JsonObject reply = ServerStandIn.ok();
        if (s.find("shares", "key", key) != null) {
            reply.addProperty("exp", 0);
            reply.addProperty("point", 0);
            return reply;
        }
        JsonObject row = new JsonObject();
        row.addProperty("key", key);
        row.addProperty("post_id", req.get("post_id"));
        row.addProperty("uid", req.get("uid"));
        s.table("shares").add(row);
        reply.addProperty("exp", SHARE_EXP);
        reply.addProperty("point", SHARE_EXP);
        return reply;
    }

    static Object addQa(ServerStandIn.Request req, ServerStandIn s) {
        int value = req.getInt("pay_value", 0);
        int packets = req.getInt("packet_num", 0);
        if (req.get("content", "").trim().isEmpty()) {
            return ServerStandIn.fail("问题内容不能为空");
        }
        if (value <= 0) {
            return ServerStandIn.fail("总金额不能为空或为0");
        }
        JsonObject qa = new JsonObject();
        String qaId = s.newId();
        qa.addProperty("qa_id", qaId);
        qa.addProperty("content", req.get("content"));
        qa.addProperty("qa_value", String.valueOf(value));
        qa.addProperty("packet_num_left", packets);
        qa.addProperty("create_time", System.currentTimeMillis() / 1000L);
        qa.addProperty("uid", req.get("s_udid", ""));
        qa.addProperty("app_kind", req.get("s_ibg_kind", "")); // the community it was asked in
        qa.addProperty("packet_num", String.valueOf(packets));
        qa.add("img_list", FaqsApi.array(req.getAll("img_ids")));
        qa.add("file_list", FaqsApi.array(req.getAll("file_ids")));
        qa.addProperty("need_pay_money", req.get("need_pay_money", "0"));
        qa.addProperty("paid", false);
        s.table("faqs").add(qa);
        JsonObject reply = qa.deepCopy();
        reply.addProperty("ret", true);
        reply.addProperty("msg", "");
        return reply;
    }

    static List<JsonObject> repliesOf(ServerStandIn s, String postId) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (s.table("replies")) {
            for (JsonObject r : s.table("replies")) {
                if (r.get("post_id").getAsString().equals(postId)) {
                    // the replier's name and avatar beside what was kept (ReplyList.user_name, tx_id)
                    JsonObject shown = r.deepCopy();
                    shown.addProperty("user_name", MessagesApi.memberName(s, r.get("uid").getAsString()));
                    shown.addProperty("tx_id", MessagesApi.memberImg(s, r.get("uid").getAsString()));
                    list.add(shown);
                }
            }
        }
        return list;
    }

    static JsonArray page(List<JsonObject> list, int begin, int len) {
        JsonArray array = new JsonArray();
        for (int i = Math.max(0, begin); i < list.size() && i < begin + len; i++) {
            array.add(list.get(i));
        }
        return array;
    }

    static JsonObject collection(List<JsonObject> list, int begin, int len) {
        JsonObject reply = ServerStandIn.ok();
        JsonArray page = page(list, begin, len);
        reply.add("list", page);
        reply.add("act_flag", new JsonArray());
        reply.addProperty("size", page.size());
        reply.addProperty("not_have", begin + len >= list.size());
        return reply;
    }
}
