package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN endpoints of the app's server for questions and answers. Questions are the "faqs" rows qa/add_qa
 * keeps {qa_id, uid, app_kind, content, qa_value, packet_num, packet_num_left, img_list, file_list, create_time, paid};
 * answers are "faq_answers" {a_id, qa_id, uid, content, img_list, file_list, create_time_i, is_accept, order_id, money},
 * agreements "faq_agrees" {a_id, qa_id, uid}. A question stays open for {@link #OPEN_DAYS} days. Its bounty pays red
 * packets (the bounty shared evenly over the packets left) only once it is paid ("paid", which only a test sets):
 * an answer while packets are left takes one (in_queue, then its order_id and money), and so do the asker's accept and
 * another member's agreement.
 */
public final class FaqsApi {

    static final int OPEN_DAYS = 7;

    private FaqsApi() {
    }

    public static void register(ServerStandIn server) {
        server.on("qa/get_qa_list", FaqsApi::list);
        server.on("qa/get_qa_detail", FaqsApi::detail);
        server.on("qa/get_answer_list", FaqsApi::answers);
        server.on("qa/add_answer", FaqsApi::addAnswer);
        server.on("qa/get_answer_simple", FaqsApi::answerSimple);
        server.on("qa/answer_agree", FaqsApi::agree);
        server.on("qa/del_answer", FaqsApi::deleteAnswer);
        server.on("qa/del_qa", FaqsApi::deleteQa);
    }

    static JsonArray array(List<String> values) {
        JsonArray array = new JsonArray();
        for (String v : values) {
            if (!v.trim().isEmpty()) {
                array.add(v.trim());
            }
        }
        return array;
    }

    /** the community's (s_ibg_kind's), newest first; plen is the end of the page (the list asks begin, begin + 15) */
    static Object list(ServerStandIn.Request req, ServerStandIn s) {
        List<JsonObject> all = DynamicsApi.rows(s, "faqs", "app_kind", req.get("s_ibg_kind", ""));
        all.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
        int begin = req.getInt("begin", 0);
        JsonArray list = new JsonArray();
        for (JsonObject qa : DynamicsApi.pageOf(all, begin, DynamicsApi.pageLength(begin, req.getInt("plen", 15)))) {
            list.add(info(s, qa, req.get("s_udid", "")));
        }
        if (list.size() == 0 && begin > 0) {
            return ServerStandIn.fail("没有更多数据");
        }
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", list);
        return reply;
    }

    /** a question as FAQsInfo reads it, seen by viewer */
    static JsonObject info(ServerStandIn s, JsonObject qa, String viewer) {
        JsonObject o = qa.deepCopy();
        String qaId = qa.get("qa_id").getAsString();
        String asker = qa.get("uid").getAsString();
        DynamicsApi.person(s, o, asker);
        o.addProperty("create_time_i", qa.get("create_time").getAsLong());
        o.addProperty("answer_num", String.valueOf(DynamicsApi.rows(s, "faq_answers", "qa_id", qaId).size()));
        o.addProperty("is_follow", DynamicsApi.follows(s, viewer, asker));
        o.addProperty("user_answer", answerOf(s, qaId, viewer) != null);
        o.addProperty("user_agree", agreed(s, qaId, viewer));
        o.addProperty("need_pay", false);
        o.addProperty("is_top", PostsApi.findTop(s, qaId, 4, "zd") != null); // 置顶 (lbbs/top_post_sort)
        o.addProperty("is_hot", PostsApi.findTop(s, qaId, 4) != null); // 推荐 (lbbs/top_post_recommend_and_set)
        o.addProperty("pay_value", qa.get("qa_value").getAsString());
        o.addProperty("img_ids", String.join(",", DynamicsApi.strings(qa.getAsJsonArray("img_list"))));
        o.add("img_wh", new JsonObject());
        o.add("file_info", fileInfo(s, qa.getAsJsonArray("file_list")));
        long left = qa.get("create_time").getAsLong() + OPEN_DAYS * 86400L - System.currentTimeMillis() / 1000L;
        o.addProperty("time_left_str", left <= 0 ? "0" : left / 86400 + "天" + left % 86400 / 3600 + "小时");
        o.remove("paid");
        return o;
    }

    static JsonObject fileInfo(ServerStandIn s, JsonArray ids) {
        JsonObject info = new JsonObject();
        for (String id : DynamicsApi.strings(ids)) {
            JsonObject file = s.find("files", "id", id);
            if (file != null) {
                info.addProperty("file_name_" + id, file.get("file_name").getAsString());
                info.addProperty("file_size_" + id, file.get("file_size").getAsString());
                info.addProperty("file_md5_" + id, file.get("file_md5").getAsString());
            }
        }
        return info;
    }

    static Object detail(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject qa = s.find("faqs", "qa_id", req.get("qa_id", ""));
        if (qa == null) {
            return ServerStandIn.fail("问题不存在或已删除");
        }
        JsonObject o = info(s, qa, req.get("s_udid", ""));
        o.addProperty("ret", true);
        o.addProperty("msg", "");
        return o;
    }

    /** the answers, accepted first, then by agreements */
    static Object answers(ServerStandIn.Request req, ServerStandIn s) {
        String qaId = req.get("qa_id", "");
        String viewer = req.get("s_udid", "");
        List<JsonObject> all = DynamicsApi.rows(s, "faq_answers", "qa_id", qaId);
        all.sort((a, b) -> a.get("is_accept").getAsInt() != b.get("is_accept").getAsInt()
                ? b.get("is_accept").getAsInt() - a.get("is_accept").getAsInt()
                : agrees(s, b) - agrees(s, a));
        JsonArray list = new JsonArray();
        for (JsonObject a : DynamicsApi.pageOf(all, req.getInt("begin", 0), req.getInt("plen", 15))) {
            JsonObject o = a.deepCopy();
            DynamicsApi.person(s, o, a.get("uid").getAsString());
            o.addProperty("qa_id", Integer.parseInt(qaId));
            o.addProperty("agree_num", agrees(s, a));
            o.addProperty("is_agree", agreedAnswer(s, a.get("a_id").getAsString(), viewer) ? 1 : 0);
            o.add("img_whs", new JsonObject());
            o.add("file_info", fileInfo(s, a.getAsJsonArray("file_list")));
            o.addProperty("need_pay", false);
            o.remove("order_id");
            o.remove("money");
            list.add(o);
        }
        JsonObject reply = ServerStandIn.ok();
        reply.add("answer_list", list);
        return reply;
    }

    /** one answer per member, not to one's own question; while a paid bounty has packets left the answer takes one */
    static Object addAnswer(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("s_udid", "");
        JsonObject qa = s.find("faqs", "qa_id", req.get("qa_id", ""));
        if (uid.isEmpty()) {
            return ServerStandIn.fail("请先登录");
        }
        if (qa == null) {
            return ServerStandIn.fail("问题不存在或已删除");
        }
        if (req.get("content", "").trim().isEmpty()) {
            return ServerStandIn.fail("回答不能为空");
        }
        if (qa.get("uid").getAsString().equals(uid)) {
            return ServerStandIn.fail("不能回答自己的问题");
        }
        if (answerOf(s, qa.get("qa_id").getAsString(), uid) != null) {
            return ServerStandIn.fail("你已经回答过这个问题了");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("a_id", s.newId());
        answer.addProperty("qa_id", qa.get("qa_id").getAsString());
        answer.addProperty("uid", uid);
        answer.addProperty("content", req.get("content"));
        answer.add("img_list", array(req.getAll("img_ids")));
        answer.add("file_list", array(req.getAll("file_ids")));
        answer.addProperty("create_time_i", System.currentTimeMillis() / 1000L);
        answer.addProperty("is_accept", 0);
        double money = packet(qa);
        if (money > 0) {
            answer.addProperty("order_id", "QA" + s.newId());
            answer.addProperty("money", money);
        }
        s.table("faq_answers").add(answer);
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("a_id", answer.get("a_id").getAsString());
        reply.addProperty("in_queue", money > 0);
        reply.addProperty("content", answer.get("content").getAsString());
        return reply;
    }

    /** the red packet an answer took (order_id, money) */
    static Object answerSimple(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject answer = s.find("faq_answers", "a_id", req.get("a_id", ""));
        if (answer == null) {
            return ServerStandIn.fail("回答不存在或已删除");
        }
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("a_id", answer.get("a_id").getAsString());
        reply.addProperty("content", answer.get("content").getAsString());
        reply.addProperty("agree_num", String.valueOf(agrees(s, answer)));
        if (answer.has("order_id")) {
            reply.addProperty("order_id", answer.get("order_id").getAsString());
            reply.addProperty("money", answer.get("money").getAsDouble());
        }
        return reply;
    }

    /** the asker accepts (again: takes back) an answer; anyone else agrees with it once */
    static Object agree(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("s_udid", "");
        JsonObject qa = s.find("faqs", "qa_id", req.get("qa_id", ""));
        JsonObject answer = s.find("faq_answers", "a_id", req.get("a_id", ""));
        if (uid.isEmpty()) {
            return ServerStandIn.fail("请先登录");
        }
        if (qa == null || answer == null || !answer.get("qa_id").getAsString().equals(qa.get("qa_id").getAsString())) {
            return ServerStandIn.fail("回答不存在或已删除");
        }
        if (answer.get("uid").getAsString().equals(uid)) {
            return ServerStandIn.fail("不能认同自己的回答");
        }
        double money;
        if (qa.get("uid").getAsString().equals(uid)) {
            int accept = 1 - answer.get("is_accept").getAsInt();
            answer.addProperty("is_accept", accept);
            money = accept == 1 ? packet(qa) : 0;
        } else {
            if (agreedAnswer(s, answer.get("a_id").getAsString(), uid)) {
                return ServerStandIn.fail("你已经认同过了");
            }
            JsonObject row = new JsonObject();
            row.addProperty("a_id", answer.get("a_id").getAsString());
            row.addProperty("qa_id", qa.get("qa_id").getAsString());
            row.addProperty("uid", uid);
            s.table("faq_agrees").add(row);
            money = packet(qa);
        }
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("a_id", answer.get("a_id").getAsString());
        reply.addProperty("money", money);
        reply.addProperty("agree_num", String.valueOf(agrees(s, answer)));
        return reply;
    }

    /** the answerer, the asker or a manager */
    static Object deleteAnswer(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("s_udid", "");
        JsonObject answer = s.find("faq_answers", "a_id", req.get("a_id", ""));
        if (answer == null) {
            return ServerStandIn.fail("回答不存在或已删除");
        }
        JsonObject qa = s.find("faqs", "qa_id", answer.get("qa_id").getAsString());
        if (!DynamicsApi.mayDelete(s, uid, answer) && (qa == null || !DynamicsApi.mayDelete(s, uid, qa))) {
            return ServerStandIn.fail("你没有该权限！");
        }
        s.table("faq_answers").remove(answer);
        return ServerStandIn.ok();
    }

    /** the asker or a manager; the answers go with it */
    static Object deleteQa(ServerStandIn.Request req, ServerStandIn s) {
        String qaId = req.get("qa_id", "");
        JsonObject qa = s.find("faqs", "qa_id", qaId);
        if (qa == null) {
            return ServerStandIn.fail("问题不存在或已删除");
        }
        if (!DynamicsApi.mayDelete(s, req.get("s_udid", ""), qa)) {
            return ServerStandIn.fail("你没有该权限！");
        }
        s.table("faqs").remove(qa);
        for (String table : new String[]{"faq_answers", "faq_agrees"}) {
            synchronized (s.table(table)) {
                s.table(table).removeIf(r -> r.get("qa_id").getAsString().equals(qaId));
            }
        }
        return ServerStandIn.ok();
    }

    /** takes one red packet of a paid bounty: what is left of it shared evenly over the packets left; 0 if none */
    static double packet(JsonObject qa) {
        int left = qa.get("packet_num_left").getAsInt();
        double value = Double.parseDouble(qa.get("qa_value").getAsString());
        if (!qa.has("paid") || !qa.get("paid").getAsBoolean() || left <= 0 || value <= 0) {
            return 0;
        }
        double money = Math.floor(value / left * 100) / 100;
        qa.addProperty("packet_num_left", left - 1);
        qa.addProperty("qa_value", String.valueOf(Math.round((value - money) * 100) / 100.0));
        return money;
    }

    static JsonObject answerOf(ServerStandIn s, String qaId, String uid) {
        for (JsonObject a : DynamicsApi.rows(s, "faq_answers", "qa_id", qaId)) {
            if (a.get("uid").getAsString().equals(uid)) {
                return a;
            }
        }
        return null;
    }

    static int agrees(ServerStandIn s, JsonObject answer) {
        return DynamicsApi.rows(s, "faq_agrees", "a_id", answer.get("a_id").getAsString()).size();
    }

    static boolean agreedAnswer(ServerStandIn s, String aId, String uid) {
        for (JsonObject row : DynamicsApi.rows(s, "faq_agrees", "a_id", aId)) {
            if (row.get("uid").getAsString().equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /** has the viewer accepted (the asker) or agreed with an answer of this question? */
    static boolean agreed(ServerStandIn s, String qaId, String uid) {
        JsonObject qa = s.find("faqs", "qa_id", qaId);
        if (qa != null && qa.get("uid").getAsString().equals(uid)) {
            for (JsonObject a : DynamicsApi.rows(s, "faq_answers", "qa_id", qaId)) {
                if (a.get("is_accept").getAsInt() == 1) {
                    return true;
                }
            }
            return false;
        }
        return !DynamicsApi.rows(s, "faq_agrees", "qa_id", qaId).stream()
                .filter(r -> r.get("uid").getAsString().equals(uid)).findAny().isEmpty();
    }
}
