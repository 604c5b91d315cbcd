package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

/**
 * Area J "Channels": channels created and edited by the app, followed channels, the channel list kept in the cloud
 * per user, recommended channels, a community's channels by type, channel logos. Tables: "channels" (as created),
 * "follows" (uid, kind_id), "pindao_cloud" (uid, list, ver), "images" (img_id, size).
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
        server.on("pindao/pindao_api", ChannelsApi::channelList);
    }

    /** 社群的频道（op=kind）: k_status 为逗号分隔的频道类型，空为全部 */
    static Object channelList(ServerStandIn.Request req, ServerStandIn s) {
        String appKind = req.get("s_ibg_kind", "");
        String kinds = "," + req.get("k_status", "") + ",";
        JsonArray list = new JsonArray();
        synchronized (s.table("channels")) {
            s.table("channels").stream()
                    .filter(c -> MessagesApi.str(c, "app_kind").equals(appKind)
                            && (kinds.equals(",,") || kinds.contains("," + MessagesApi.str(c, "k_status") + ",")))
                    .skip(req.getInt("begin", 0)).limit(req.getInt("plen", 15)).forEach(list::add);
        }
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", list);
        return reply;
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
        channel.addProperty("tj_kind", false);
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
                if (channel.has("tj_kind") && channel.get("tj_kind").getAsBoolean()) {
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
