package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * Channels: channels created and edited by the app, followed channels, the channel list kept in the cloud
 * per user, recommended channels, a community's channels by type, channel logos, who may browse a channel, the group
 * chat of a group channel. Tables: "channels" (as created), "channel_follows" (uid, kind_id), "pindao_cloud" (uid,
 * list, ver), "images" (img_id, size), "group_members" (kind_id, uid, jia_time_i), "group_msgs" (msg_id, kind_id,
 * uid, msg, xid, ...), "auth_groups"/"user_groups" (app_kind, group_id, group_name), "app_settings" (app_kind, key,
 * setting: the recommend page's settings).
 */
public final class ChannelsApi {

    private ChannelsApi() {
    }

    public static void register(ServerStandIn server) {
        server.on("pindao/new_create_huashuo_pd", ChannelsApi::createChannel);
        server.on("pindao/edit_huashuo_pd", ChannelsApi::editChannel);
        server.on("lbbs/get_bbs_info", ChannelsApi::channelInfo);
        server.on("lbbs/user_follow_kind", ChannelsApi::followKind);
        server.on("pindao/get_tj_huashuo_pd", ChannelsApi::recommended);
        server.on("pindao/save_user_pindaolist", ChannelsApi::saveCloudList);
        server.on("pindao/user_pindaolist", ChannelsApi::cloudList);
        server.on("pindao/user_pindaolist2", ChannelsApi::cloudList2);
        server.on("pindao/get_interest_kind", (req, s) -> channels(req, s,
                c -> req.get("app_kind", "").equals(MessagesApi.str(c, "app_kind"))));
        server.on("lbbs/follow_kind_list2", ChannelsApi::followedChannels);
        server.on("pindao/pindao_class_api", (req, s) -> channels(req, s,
                c -> req.get("class_id", "").equals(MessagesApi.str(c, "class_id"))));
        server.on("/operation/checked_operation.jsp", ChannelsApi::checkOperation);
        server.on("/selnotia_service/b/user_group_count.jsp", ChannelsApi::userGroups);
        server.on("sns/is_join_group", (req, s) -> joined(s, req.get("kind_id", ""), req.get("uid", "")) != null
                ? ServerStandIn.ok() : ServerStandIn.fail("未加入群聊"));
        server.on("sns/join_group", ChannelsApi::joinGroup);
        server.on("sns/exit_group", ChannelsApi::exitGroup);
        server.on("sns/send_group_msg", ChannelsApi::sendGroupMsg);
        server.on("sns/group_msgs", ChannelsApi::groupMsgs);
        server.on("sns/group_users", ChannelsApi::groupUsers);
        server.on("app/save_app_settings", ChannelsApi::saveSettings);
        server.on("app/get_app_setting_key", ChannelsApi::setting);
        server.on("pindao/pindao_api", ChannelsApi::channelList);
        server.on("lbbs/new_class_api", ChannelsApi::newestChannels);
    }

    /** lbbs/new_class_api（class_id "new"）: 社群最新建的频道, 新的在前 */
    static Object newestChannels(ServerStandIn.Request req, ServerStandIn s) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (s.table("channels")) {
            s.table("channels").stream().filter(c -> MessagesApi.str(c, "app_kind").equals(req.get("s_ibg_kind", ""))).forEach(rows::add);
        }
        java.util.Collections.reverse(rows);
        JsonArray list = new JsonArray();
        rows.stream().skip(req.getInt("begin", 0)).limit(req.getInt("plen", 15)).forEach(list::add);
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", list);
        return reply;
    }

    /** 社群的频道（op=kind）: k_status 为逗号分隔的频道类型，空为全部；带帖子数、关注数（频道页头的 帖子 / 成员） */
    static Object channelList(ServerStandIn.Request req, ServerStandIn s) {
        String appKind = req.get("s_ibg_kind", "");
        String kinds = "," + req.get("k_status", "") + ",";
        return channels(req, s, c -> MessagesApi.str(c, "app_kind").equals(appKind)
                && (kinds.equals(",,") || kinds.contains("," + MessagesApi.str(c, "k_status") + ",")));
    }

    static Object createChannel(ServerStandIn.Request req, ServerStandIn s) {
        String name = req.get("name", "");
        if (name.trim().length() < 2) {
            return ServerStandIn.fail("频道名称至少两个字");
        }
        JsonObject channel = new JsonObject();
        String id = s.newId();
        channel.addProperty("id", id);
        channel.addProperty("kind_id", id);
        channel.addProperty("title", name);
        channel.addProperty("desc", req.get("desc", ""));
        channel.addProperty("img_id", req.get("img_id", ""));
        channel.addProperty("k_status", req.getInt("k_status", 1));
        channel.addProperty("k_vip", req.getInt("k_vip", 0));
        channel.addProperty("uid", req.get("uid", ""));
        channel.addProperty("app_kind", req.get("app_kind", ""));
        channel.addProperty("permit", req.getInt("permit", 0));
        channel.addProperty("browse_permit", req.getInt("browse_permit", 0));
        putPermits(channel, req);
        channel.addProperty("kind", "huashuo_pd");
        channel.addProperty("link_url", req.get("link_url", ""));
        channel.addProperty("tj_kind", false);
        channel.addProperty("pay_rates", String.valueOf(Double.parseDouble(req.get("rates", "0").replace("%", "")) / 100));
        s.table("channels").add(channel);
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("msg", "频道创建成功");
        return reply;
    }

    static Object editChannel(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject channel = s.find("channels", "id", req.get("id", ""));
        if (channel == null) {
            return ServerStandIn.fail("频道不存在");
        }
        channel.addProperty("title", req.get("name", channel.get("title").getAsString()));
        channel.addProperty("desc", req.get("desc", channel.get("desc").getAsString()));
        channel.addProperty("img_id", req.get("img_id", channel.get("img_id").getAsString()));
        channel.addProperty("k_vip", req.getInt("k_vip", channel.get("k_vip").getAsInt()));
        channel.addProperty("permit", req.getInt("permit", channel.get("permit").getAsInt()));
        channel.addProperty("browse_permit", req.getInt("browse_permit", channel.get("browse_permit").getAsInt()));
        putPermits(channel, req);
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("msg", "修改成功");
        return reply;
    }

    static Object channelInfo(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject channel = s.find("channels", "id", req.get("id", ""));
        if (channel == null) {
            return ServerStandIn.fail("频道不存在");
        }
        JsonObject reply = ServerStandIn.ok();
        for (String key : new String[]{"img_id", "desc", "permit", "browse_permit"}) {
            reply.add(key, channel.get(key));
        }
        reply.addProperty("pay_rates", channel.has("pay_rates") ? channel.get("pay_rates").getAsString() : "0");
        for (String prefix : new String[]{"", "browse_"}) {
            reply.addProperty(prefix + "credit_level", intOf(MessagesApi.str(channel, prefix + "credit_level")));
            reply.add(prefix + "auth_groups", groupIds(MessagesApi.str(channel, prefix + "approves")));
            reply.add(prefix + "user_groups", groupIds(MessagesApi.str(channel, prefix + "groups")));
        }
        return reply;
    }

    /** 发布/浏览权限的选项: 认证分组(approves)、自定义分组(groups)、信用分(credit_level), 逗号分隔 */
    static void putPermits(JsonObject channel, ServerStandIn.Request req) {
        for (String prefix : new String[]{"", "browse_"}) {
            for (String key : new String[]{"approves", "groups", "credit_level"}) {
                if (req.get(prefix + key) != null) {
                    channel.addProperty(prefix + key, req.get(prefix + key));
                }
            }
        }
    }

    static JsonArray groupIds(String ids) {
        JsonArray list = new JsonArray();
        for (String id : ids.split(",")) {
            if (intOf(id) != 0) {
                JsonObject group = new JsonObject();
                group.addProperty("group_id", intOf(id));
                list.add(group);
            }
        }
        return list;
    }

    static int intOf(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** 一页频道(群聊频道带上成员数) */
    static Object channels(ServerStandIn.Request req, ServerStandIn s, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (s.table("channels")) {
            s.table("channels").stream().filter(filter).forEach(rows::add);
        }
        JsonArray list = new JsonArray();
        rows.stream().skip(req.getInt("begin", 0)).limit(req.getInt("plen", 15)).forEach(c -> {
            JsonObject copy = c.deepCopy();
            String id = MessagesApi.str(c, "id");
            copy.addProperty("member_num", members(s, id).size());
            copy.addProperty("post_num", BrowseApi.posts(s).stream().filter(p -> id.equals(MessagesApi.str(p, "kind_id"))).count());
            synchronized (s.table("channel_follows")) {
                copy.addProperty("user_num", s.table("channel_follows").stream().filter(f -> id.equals(MessagesApi.str(f, "kind_id"))).count());
            }
            list.add(copy);
        });
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", list);
        return reply;
    }

    static Object followedChannels(ServerStandIn.Request req, ServerStandIn s) {
        List<String> ids = new ArrayList<>();
        synchronized (s.table("channel_follows")) {
            s.table("channel_follows").stream().filter(f -> req.get("uid", "").equals(MessagesApi.str(f, "uid")))
                    .forEach(f -> ids.add(MessagesApi.str(f, "kind_id")));
        }
        return channels(req, s, c -> ids.contains(MessagesApi.str(c, "id")));
    }

    /**
     * 能否在频道里浏览(browse_post)或发布: 按频道的(浏览)权限 0/7 无限制, 8 管理员, 2/3 分组, 1 信用分, 其余注册用户;
     * 会员频道还须是会员. 不能时 action 为要做的事(login, vip)
     */
    static Object checkOperation(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject channel = s.find("channels", "id", req.get("id", ""));
        if (channel == null) {
            return ServerStandIn.fail("频道不存在");
        }
        String prefix = "browse_post".equals(req.get("action")) ? "browse_" : "";
        int permit = channel.get(prefix + "permit").getAsInt();
        JsonObject member = s.find("app_members", "uid", req.get("uid", ""));
        String uid = req.get("uid", "");
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("kind_id", req.get("id"));
        if (permit != 0 && permit != 7 && member == null) {
            reply = denied(reply, "请先登录", "login");
        } else if (permit == 8 && !isManager(member)) {
            reply = denied(reply, "只有管理员可以进入", "");
        } else if ((permit == 2 || permit == 3) && !Arrays.asList(MessagesApi.str(channel,
                prefix + (permit == 2 ? "approves" : "groups")).split(",")).contains(MessagesApi.str(member, "group_id"))) {
            reply = denied(reply, "你不在可以进入的分组中", "");
        } else if (permit == 1 && intOf(MessagesApi.str(member, "credit_level"))
                < intOf(MessagesApi.str(channel, prefix + "credit_level"))) {
            reply = denied(reply, "信用分不够", "");
        } else if (channel.get("k_vip").getAsInt() == 1 && PayApi.vipEnd(s, uid) <= System.currentTimeMillis() / 1000) {
            reply = denied(reply, "会员频道，开通会员后才能进入", "vip");
        }
        return reply;
    }

    static JsonObject denied(JsonObject reply, String msg, String action) {
        reply.addProperty("ret", false);
        reply.addProperty("msg", msg);
        reply.addProperty("action", action);
        return reply;
    }

    static boolean isManager(JsonObject member) {
        String role = MessagesApi.str(member, "user_role");
        return "-2".equals(role) || "0".equals(role);
    }

    /** 应用的认证分组与自定义分组 */
    static Object userGroups(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject reply = ServerStandIn.ok();
        for (String table : new String[]{"auth_groups", "user_groups"}) {
            JsonArray list = new JsonArray();
            synchronized (s.table(table)) {
                s.table(table).stream().filter(g -> req.get("app_kind", "").equals(MessagesApi.str(g, "app_kind")))
                        .forEach(list::add);
            }
            reply.add(table.equals("auth_groups") ? "auth_user_group" : "user_group", list);
        }
        return reply;
    }

    static List<JsonObject> members(ServerStandIn s, String kindId) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (s.table("group_members")) {
            s.table("group_members").stream().filter(m -> kindId.equals(MessagesApi.str(m, "kind_id"))).forEach(rows::add);
        }
        return rows;
    }

    static JsonObject joined(ServerStandIn s, String kindId, String uid) {
        return members(s, kindId).stream().filter(m -> uid.equals(MessagesApi.str(m, "uid"))).findFirst().orElse(null);
    }

    /** 加入群聊: 须是社区成员; 会员频道须是会员 */
    static Object joinGroup(ServerStandIn.Request req, ServerStandIn s) {
        String kindId = req.get("kind_id", "");
        String uid = req.get("uid", "");
        JsonObject channel = s.find("channels", "id", kindId);
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("kind_id", kindId);
        if (channel == null) {
            return ServerStandIn.fail("群聊不存在");
        } else if (s.find("app_members", "uid", uid) == null) {
            return denied(reply, "请先登录", "login");
        } else if (channel.get("k_vip").getAsInt() == 1 && PayApi.vipEnd(s, uid) <= System.currentTimeMillis() / 1000) {
            return denied(reply, "会员群聊，开通会员后才能加入", "vip");
        } else if (joined(s, kindId, uid) != null) {
            return ServerStandIn.fail("已经加入了");
        }
        JsonObject member = new JsonObject();
        member.addProperty("kind_id", kindId);
        member.addProperty("uid", uid);
        member.addProperty("jia_time_i", System.currentTimeMillis() / 1000);
        s.table("group_members").add(member);
        return reply;
    }

    static Object exitGroup(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject member = joined(s, req.get("kind_id", ""), req.get("uid", ""));
        if (member == null) {
            return ServerStandIn.fail("未加入群聊");
        }
        s.table("group_members").remove(member);
        return ServerStandIn.ok();
    }

    /** 群聊消息: 只有群成员能发; 文字或语音(xid 为上传的语音id) */
    static Object sendGroupMsg(ServerStandIn.Request req, ServerStandIn s) {
        String kindId = req.get("kind_id", "");
        String uid = req.get("uid", "");
        if (joined(s, kindId, uid) == null) {
            return ServerStandIn.fail("请先加入群聊");
        }
        String xid = req.get("xid", "0");
        if (req.get("msg", "").trim().isEmpty() && "0".equals(xid)) {
            return ServerStandIn.fail("内容不能为空");
        }
        JsonObject msg = new JsonObject();
        long msgId = Long.parseLong(s.newId());
        msg.addProperty("msg_id", String.valueOf(msgId));
        msg.addProperty("kind_id", kindId);
        msg.addProperty("uid", uid);
        msg.addProperty("user_name", MessagesApi.memberName(s, uid));
        msg.addProperty("tx_id", req.get("tx_id", ""));
        msg.addProperty("msg", req.get("msg", ""));
        msg.addProperty("xkind", req.get("xkind", ""));
        msg.addProperty("xid", xid);
        msg.addProperty("xlen", req.getInt("xlen", 0));
        msg.addProperty("time", System.currentTimeMillis() / 1000);
        s.table("group_msgs").add(msg);
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("msg_id", msgId);
        return reply;
    }

    /** 群聊消息, 新的在前(desc=yes)分页 */
    static Object groupMsgs(ServerStandIn.Request req, ServerStandIn s) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (s.table("group_msgs")) {
            s.table("group_msgs").stream().filter(m -> req.get("kind_id", "").equals(MessagesApi.str(m, "kind_id")))
                    .forEach(rows::add);
        }
        if ("yes".equals(req.get("desc"))) {
            java.util.Collections.reverse(rows);
        }
        JsonArray list = new JsonArray();
        rows.stream().skip(req.getInt("begin", 0)).limit(req.getInt("plen", 20)).forEach(list::add);
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", list);
        return reply;
    }

    /** 群成员: 管理员(社区角色 -2/0)在前 */
    static Object groupUsers(ServerStandIn.Request req, ServerStandIn s) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject m : members(s, req.get("kind_id", ""))) {
            String uid = MessagesApi.str(m, "uid");
            JsonObject member = s.find("app_members", "uid", uid);
            JsonObject user = new JsonObject();
            user.addProperty("uid", uid);
            user.addProperty("user_name", MessagesApi.memberName(s, uid));
            user.addProperty("tx_id", MessagesApi.memberImg(s, uid));
            user.addProperty("pm", isManager(member) ? intOf(MessagesApi.str(member, "user_role")) : -1);
            user.add("jia_time_i", m.get("jia_time_i"));
            users.add(user);
        }
        users.sort((a, b) -> Boolean.compare(b.get("pm").getAsInt() != -1, a.get("pm").getAsInt() != -1));
        long managers = users.stream().filter(u -> u.get("pm").getAsInt() != -1).count();
        JsonArray list = new JsonArray();
        users.stream().skip(req.getInt("begin", 0)).limit(req.getInt("plen", 10)).forEach(list::add);
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("manager_num", managers);
        reply.addProperty("member_num", users.size() - managers);
        reply.add("list", list);
        return reply;
    }

    static Object followKind(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("uid", "");
        String kindId = req.get("kind_id", "");
        synchronized (s.table("channel_follows")) {
            s.table("channel_follows").removeIf(row -> row.get("uid").getAsString().equals(uid)
                    && row.get("kind_id").getAsString().equals(kindId));
            if (!"1".equals(req.get("del"))) {
                JsonObject follow = new JsonObject();
                follow.addProperty("uid", uid);
                follow.addProperty("kind_id", kindId);
                s.table("channel_follows").add(follow);
            }
        }
        return ServerStandIn.ok();
    }

    /** 推荐频道: 创建时标为推荐(tj_kind)的频道 */
    static Object recommended(ServerStandIn.Request req, ServerStandIn s) {
        JsonArray list = new JsonArray();
        synchronized (s.table("channels")) {
            for (JsonObject channel : s.table("channels")) {
                if (channel.has("tj_kind") && channel.get("tj_kind").getAsBoolean()
                        && MessagesApi.str(channel, "app_kind").equals(req.get("s_ibg_kind", ""))) {
                    list.add(channel);
                }
            }
        }
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", list);
        return reply;
    }

    static Object saveCloudList(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("uid", "");
        JsonElement info;
        try {
            info = JsonParser.parseString(req.get("list", ""));
        } catch (RuntimeException e) {
            return ServerStandIn.fail("频道列表格式错误");
        }
        JsonObject row = s.find("pindao_cloud", "uid", uid);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("uid", uid);
            row.addProperty("ver", 0);
            s.table("pindao_cloud").add(row);
        }
        row.add("info", info);
        row.addProperty("ver", row.get("ver").getAsInt() + 1);
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("ver", row.get("ver").getAsString());
        return reply;
    }

    /** 云端频道: pindaoInfo 是保存时的JSON文本 */
    static Object cloudList(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject row = s.find("pindao_cloud", "uid", req.get("uid", ""));
        JsonObject reply = ServerStandIn.ok();
        if (row != null) {
            reply.addProperty("pindaoInfo", row.get("info").toString());
            reply.addProperty("ver", row.get("ver").getAsString());
        }
        return reply;
    }

    static Object cloudList2(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject row = s.find("pindao_cloud", "uid", req.get("uid", ""));
        if (row == null) {
            return ServerStandIn.fail("没有云端频道");
        }
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", row.getAsJsonObject("info").get("list"));
        return reply;
    }

    /** 社区设置(kv: [{key, setting}]): 只有管理员能改 */
    static Object saveSettings(ServerStandIn.Request req, ServerStandIn s) {
        if (!isManager(s.find("app_members", "uid", req.get("s_udid", "")))) {
            return ServerStandIn.fail("只有管理员可以设置");
        }
        JsonArray kv;
        try {
            kv = JsonParser.parseString(req.get("kv", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return ServerStandIn.fail("设置格式错误");
        }
        for (JsonElement item : kv) {
            JsonObject row = setting(s, req.get("app_kind", ""), MessagesApi.str(item.getAsJsonObject(), "key"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("app_kind", req.get("app_kind", ""));
                row.addProperty("key", MessagesApi.str(item.getAsJsonObject(), "key"));
                s.table("app_settings").add(row);
            }
            row.add("setting", item.getAsJsonObject().get("setting"));
        }
        return ServerStandIn.ok();
    }

    static JsonObject setting(ServerStandIn s, String appKind, String key) {
        synchronized (s.table("app_settings")) {
            return s.table("app_settings").stream().filter(r -> appKind.equals(MessagesApi.str(r, "app_kind"))
                    && key.equals(MessagesApi.str(r, "key"))).findFirst().orElse(null);
        }
    }

    static Object setting(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject row = setting(s, req.get("app_kind", ""), req.get("setting_key", ""));
        if (row == null) {
            return ServerStandIn.fail("还没有设置");
        }
        JsonObject reply = ServerStandIn.ok();
        reply.add("key", row.get("key"));
        reply.add("setting", row.get("setting"));
        return reply;
    }

    /** 图片上传: 记下大小, 回复图片id */
    static Object uploadImage(ServerStandIn.Request req, ServerStandIn s) {
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        if (!body.contains("filename=")) {
            return ServerStandIn.fail("没有图片");
        }
        JsonObject image = new JsonObject();
        String imgId = "img" + s.newId();
        image.addProperty("img_id", imgId);
        image.addProperty("size", req.body.length);
        s.table("images").add(image);
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("img_id", imgId);
        return reply;
    }
}
