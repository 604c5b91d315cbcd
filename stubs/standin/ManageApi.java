package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * STAND-IN endpoints of the app's server for community management, invites and coins.
 * Tables: "communities" (one row per app_kind, fields as the app's CommunityPageApi), "invite_codes" (uid, app_kind,
 * invite_pw), "vip_config" (app_kind, vip_times, money, vip_discount), "vip_discount" (app_kind and the fields of
 * VipConfigApi's discount settings), "vip_advantage" (app_kind, fields of VipAdvantageApi), "reward_config" (type,
 * multiple, money), "invites" (uid, to_user_name, addtime, to_integ), "invite_settings" (uid, integ), "coins" (the 创世币
 * a user got: uid, money, time), "lucky_invites" (a community's lucky-invite settings: app_kind, integral_reward, vip_money,
 * level_1, level_2, user_tips, text, self_tip), "promotions" (its promotion plan: app_kind, money, left_money, user_plan,
 * user_promote, user_status, run_status), "invite_rewards" (what an inviter got: uid, type register/vip, user_name,
 * to_uid, tx_id, create_time_i, integral, money); a community's own domain is its
 * row's "domainname_url".
 */
public final class ManageApi {

    private ManageApi() {
    }

    public static void register(ServerStandIn server) {
        server.on("app/app_shequn_page", (req, s) -> {
            JsonObject community = s.find("communities", "app_kind", req.get("app_kind", ""));
            if (community == null) {
                return ServerStandIn.fail("社群不存在");
            }
            // its members and channels counted from the tables, as PlatformApi.appInfo counts user_num / kind_num
            JsonObject reply = withOk(community);
            reply.addProperty("user_cnt", PlatformApi.count(s, "app_members", str(community, "app_kind")));
            reply.addProperty("kind_cnt", PlatformApi.count(s, "channels", str(community, "app_kind")));
            return reply;
        });
        // EditCommunityInfo/EditAppIcon read error_code; SettingJoinFun (shequn_type, no app_kind: the community the
        // request names in s_ibg_kind) reads ret/msg
        server.on("app/save_app_info", (req, s) -> {
            JsonObject community = s.find("communities", "app_kind", req.get("app_kind", req.get("s_ibg_kind", "")));
            JsonObject reply = community == null ? ServerStandIn.fail("社群不存在") : ServerStandIn.ok();
            if (community == null) {
                reply.addProperty("error_code", 404);
                return reply;
            }
            copy(req, community, "logo", "app_logo");
            copy(req, community, "app_name", "app_name");
            copy(req, community, "app_desc", "app_desc");
            copy(req, community, "shequn_type", "shequn_type");
            reply.addProperty("error_code", 0);
            reply.addProperty("msg", "保存成功");
            return reply;
        });
        server.on("souldownload/get_invite_pw", (req, s) -> {
            JsonObject community = s.find("communities", "app_kind", req.get("app_kind", ""));
            if (community == null) {
                return ServerStandIn.fail("社群不存在");
            }
            JsonObject reply = withOk(community);
            reply.addProperty("invite_pw", inviteCode(s, req.get("uid", ""), req.get("app_kind", "")));
            reply.addProperty("qrcode_url", s.baseUrl() + "qr/" + reply.get("invite_pw").getAsString() + ".png");
            return reply;
        });
        server.on("souldownload/get_invite_text", (req, s) -> {
            JsonObject community = s.find("communities", "app_kind", req.get("app_kind", ""));
            if (community == null) {
                return ServerStandIn.fail("社群不存在");
            }
            String code = inviteCode(s, req.get("uid", ""), req.get("app_kind", ""));
            JsonArray texts = new JsonArray();
            texts.add("复制这条消息，打开「" + str(community, "app_name") + "」");
            texts.add("邀请口令：" + code);
            texts.add("下载地址：" + str(community, "shequn_url"));
            JsonObject reply = ServerStandIn.ok();
            reply.add("texts", texts);
            reply.addProperty("invite_pw", code);
            return reply;
        });
        server.on("app/vip_getconfig", (req, s) -> {
            JsonObject config = s.find("vip_config", "app_kind", req.get("app_kind", ""));
            JsonObject reply = ServerStandIn.ok();
            if (config != null) {
                reply.add("info", config.deepCopy());
            }
            return reply;
        });
        // 会员的折扣（会员详情页）：请求不带 app_kind，答请求所在社群（s_ibg_kind）的会员配置
        server.on("discount/get_discount", (req, s) -> {
            JsonObject config = s.find("vip_config", "app_kind", req.get("s_ibg_kind", ""));
            if (config == null) {
                return ServerStandIn.fail("没有会员配置");
            }
            JsonObject reply = ServerStandIn.ok();
            reply.add("vip_discount", config.get("vip_discount"));
            return reply;
        });
        server.on("app/vip_setconfig", (req, s) -> {
            JsonObject config = row(s, "vip_config", "app_kind", req.get("app_kind", ""));
            config.addProperty("vip_times", req.getInt("vip_times", 0));
            config.addProperty("money", req.get("money", "0"));
            config.addProperty("vip_discount", req.get("vip_discount", "0"));
            return baseOk();
        });
        // 会员折扣：未设置的项为 0（还没有设置时整个折扣为 0，对话框照样打开、按 0 计算）
        server.on("app/get_vip_discount", (req, s) -> {
            List<JsonObject> rows = s.table("vip_discount");
            JsonObject reply = ServerStandIn.ok();
            for (String field : new String[]{"unit_price", "discount", "first_money", "after_money"}) {
                reply.addProperty(field, 0);
            }
            for (String field : new String[]{"rebate_ratio", "unit_level_percent1", "unit_level_percent2", "guard_value"}) {
                reply.addProperty(field, "0");
            }
            if (!rows.isEmpty()) {
                rows.get(0).entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
            }
            return reply;
        });
        server.on("app/set_vip_discount", (req, s) -> {
            List<JsonObject> rows = s.table("vip_discount");
            if (rows.isEmpty()) {
                rows.add(new JsonObject());
            }
            rows.get(0).addProperty("first_money", Double.parseDouble(req.get("first_money", "0")));
            return baseOk();
        });
        server.on("app/get_vip_advantage", (req, s) -> {
            JsonObject advantage = s.find("vip_advantage", "app_kind", req.get("app_kind", ""));
            JsonObject reply = advantage == null ? new JsonObject() : advantage.deepCopy();
            reply.addProperty("ret", 0);
            reply.addProperty("msg", "");
            return reply;
        });
        // 社群的管理者（群老大）：商品页列出他发的商品
        server.on("c/app_user_manage", (req, s) -> {
            JsonObject community = s.find("communities", "app_kind", req.get("app_kind", ""));
            synchronized (s.table("app_members")) {
                for (JsonObject m : s.table("app_members")) {
                    if (community != null && str(m, "app_kind").equals(str(community, "app_kind"))
                            && str(m, "oc_id").equals(str(community, "owner_oc_id"))) {
                        JsonObject reply = ServerStandIn.ok();
                        reply.addProperty("uid", str(m, "uid"));
                        return reply;
                    }
                }
            }
            return ServerStandIn.fail("社群不存在");
        });
        server.on("invite_huodong/get_invite_huodong", ManageApi::luckyInvite);
        server.on("invite_huodong/get_invite_reward", ManageApi::inviteReward);
        server.on("invite_huodong/get_invite_money_list", (req, s) -> inviteRewards(req, s, "register"));
        server.on("invite_huodong/get_invite_vip_list", (req, s) -> inviteRewards(req, s, "vip"));
        server.on("/invite/add_promotion", ManageApi::addPromotion);
        server.on("/invite/cancel_promotion", ManageApi::cancelPromotion);
        server.on("/invite/promotion_run_status", (req, s) -> {
            promotion(s, req).addProperty("run_status", req.getInt("run_status", 0));
            return baseOk();
        });
        server.on("cwc/get_cwc_info", ManageApi::coinInfo);
        server.on("cwc/get_cwc_rank", ManageApi::coinRank);
        server.on("cwc/get_reward_config", (req, s) -> {
            JsonObject reply = ServerStandIn.ok();
            JsonArray list = new JsonArray();
            int multiple = 1;
            synchronized (s.table("reward_config")) {
                for (JsonObject task : s.table("reward_config")) {
                    list.add(task.deepCopy());
                    multiple = Math.max(multiple, task.get("multiple").getAsInt());
                }
            }
            reply.addProperty("multiple", multiple);
            reply.add("list", list);
            return reply;
        });
        server.on("cwc/modify_reward_config", (req, s) -> {
            for (JsonElement e : JsonParser.parseString(req.get("list", "[]")).getAsJsonArray()) {
                JsonObject sent = e.getAsJsonObject();
                JsonObject task = row(s, "reward_config", "type", sent.get("type").getAsString());
                task.addProperty("type", sent.get("type").getAsInt());
                task.addProperty("multiple", sent.get("multiple").getAsInt());
                if (!task.has("money")) {
                    task.addProperty("money", 0);
                }
            }
            return ServerStandIn.ok();
        });
        // 社区的个性域名：type get / add / del，存在社区的 domainname_url
        server.on("/domain", (req, s) -> {
            JsonObject community = s.find("communities", "app_kind", req.get("app_kind", ""));
            if (community == null) {
                return ServerStandIn.fail("社群不存在");
            }
            JsonObject reply = ServerStandIn.ok();
            switch (req.get("type", "")) {
                case "get":
                    reply.addProperty("domainname_url", str(community, "domainname_url"));
                    reply.addProperty("msg", "当前域名：" + str(community, "domainname_url"));
                    return reply;
                case "add":
                    if (req.get("post_url", "").isEmpty()) {
                        return ServerStandIn.fail("域名不能为空");
                    }
                    community.addProperty("domainname_url", req.get("post_url"));
                    reply.addProperty("msg", "域名绑定成功");
                    return reply;
                case "del":
                    community.remove("domainname_url");
                    reply.addProperty("msg", "域名已解除绑定");
                    return reply;
                default:
                    return ServerStandIn.fail("unknown type " + req.get("type"));
            }
        });
        // 邀请好友（固定域名 m.forum.example/api/wap_invite.php，按 act 区分）
        server.on("/api/wap_invite.php", (req, s) -> {
            String uid = req.get("uid", "");
            switch (req.get("act", "")) {
                case "user_invite_list": {
                    JsonArray list = new JsonArray();
                    synchronized (s.table("invites")) {
                        for (JsonObject invite : s.table("invites")) {
                            if (uid.equals(str(invite, "uid"))) {
                                list.add(invite.deepCopy());
                            }
                        }
                    }
                    JsonArray page = new JsonArray();
                    int begin = req.getInt("begin", 0);
                    for (int i = begin; i < list.size() && i < begin + req.getInt("plen", 10); i++) {
                        page.add(list.get(i));
                    }
                    JsonObject reply = ServerStandIn.ok();
                    reply.add("list", page);
                    return reply;
                }
                case "get_setting": {
                    // 邀请一人双方各得 integ 积分；count / all_integ 为已邀请的人数和已得积分
                    JsonObject setting = s.find("invite_settings", "uid", uid);
                    String integ = setting == null ? "0" : str(setting, "integ");
                    int count = 0;
                    int all = 0;
                    synchronized (s.table("invites")) {
                        for (JsonObject invite : s.table("invites")) {
                            if (uid.equals(str(invite, "uid"))) {
                                count++;
                                all += Integer.parseInt(str(invite, "to_integ"));
                            }
                        }
                    }
                    JsonObject reply = ServerStandIn.ok();
                    reply.addProperty("integ", integ);
                    reply.addProperty("to_integ", integ);
                    reply.addProperty("count", String.valueOf(count));
                    reply.addProperty("all_integ", String.valueOf(all));
                    return reply;
                }
                case "invite_set": {
                    row(s, "invite_settings", "uid", uid).addProperty("integ", req.getInt("integ", 0));
                    return ServerStandIn.ok();
                }
                default:
                    return ServerStandIn.fail("unknown act " + req.get("act"));
            }
        });
    }

    /** The community of the asking user (s_udid). */
    private static String appKindOf(ServerStandIn s, ServerStandIn.Request req) {
        return str(s.find("app_members", "uid", req.get("s_udid", "")), "app_kind");
    }

    /** The community's promotion plan (助推计划) and activity switch, created empty on first use. */
    private static JsonObject promotion(ServerStandIn s, ServerStandIn.Request req) {
        JsonObject plan = row(s, "promotions", "app_kind", appKindOf(s, req));
        for (String field : new String[]{"money", "left_money", "user_status", "run_status", "user_promote"}) {
            if (!plan.has(field)) {
                plan.addProperty(field, 0);
            }
        }
        return plan;
    }

    /** 幸运邀活动：社群的活动设置（"lucky_invites"）、助推计划和本人已得的奖励 */
    private static Object luckyInvite(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject config = s.find("lucky_invites", "app_kind", appKindOf(s, req));
        JsonObject plan = promotion(s, req).deepCopy();
        plan.addProperty("user_get_self", sum(s, req.get("s_udid", ""), null, "money", 0));
        plan.addProperty("zero_status", plan.get("money").getAsDouble() > 0 && plan.get("left_money").getAsDouble() <= 0 ? 1 : 0);
        plan.addProperty("start_status", plan.get("user_status").getAsInt() == 0 ? 1 : 0);
        plan.addProperty("money_per_packet", "0.01"); // 助推计划的红包是 0.01~100 元的随机红包（SettingLuckyInviteActivity 的说明）
        JsonObject integral = ServerStandIn.ok();
        integral.addProperty("integral_reward", config == null ? "0" : str(config, "integral_reward"));
        JsonObject cashBack = ServerStandIn.ok();
        cashBack.addProperty("open", plan.get("run_status").getAsInt() == 1);
        JsonObject tips = new JsonObject();
        tips.addProperty("self_tip", str(config, "self_tip"));
        JsonObject reply = ServerStandIn.ok();
        for (String field : new String[]{"vip_money", "level_1", "level_2"}) {
            cashBack.addProperty(field, config == null || !config.has(field) ? 0 : config.get(field).getAsDouble());
        }
        reply.add("promotion_data", plan);
        reply.add("invite_integral_reward", integral);
        reply.add("vip_cash_back", cashBack);
        reply.add("tips", tips);
        reply.addProperty("user_tips", str(config, "user_tips"));
        reply.addProperty("text", str(config, "text"));
        return reply;
    }

    /** The money or integral (field) of a user's invite rewards ("invite_rewards": uid, type register/vip, ...) from a time on. */
    private static double sum(ServerStandIn s, String uid, String type, String field, long since) {
        synchronized (s.table("invite_rewards")) {
            return s.table("invite_rewards").stream().filter(r -> str(r, "uid").equals(uid) && (type == null || type.equals(str(r, "type")))
                    && r.get("create_time_i").getAsLong() >= since).mapToDouble(r -> r.get(field).getAsDouble()).sum();
        }
    }

    /** 总奖励：金额、积分和本周（按金额）在邀请人中的名次，没有奖励为 0 */
    private static Object inviteReward(ServerStandIn.Request req, ServerStandIn s) {
        String uid = req.get("s_udid", "");
        long week = System.currentTimeMillis() / 1000 - 7 * 86400L;
        double mine = sum(s, uid, null, "money", week);
        List<String> others;
        synchronized (s.table("invite_rewards")) {
            others = s.table("invite_rewards").stream().map(r -> str(r, "uid")).distinct().collect(java.util.stream.Collectors.toList());
        }
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("money", String.format(java.util.Locale.US, "%.2f", sum(s, uid, null, "money", 0)));
        reply.addProperty("integral", String.valueOf((long) sum(s, uid, null, "integral", 0)));
        reply.addProperty("week_rank", mine <= 0 ? 0 : 1 + (int) others.stream().filter(o -> sum(s, o, null, "money", week) > mine).count());
        return reply;
    }

    /** 本人邀请得到的奖励（注册 / 开通会员），新的在前 */
    private static Object inviteRewards(ServerStandIn.Request req, ServerStandIn s, String type) {
        List<JsonObject> mine = new java.util.ArrayList<>();
        synchronized (s.table("invite_rewards")) {
            for (JsonObject r : s.table("invite_rewards")) {
                if (str(r, "uid").equals(req.get("s_udid", "")) && type.equals(str(r, "type"))) {
                    mine.add(0, r);
                }
            }
        }
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", PostsApi.page(mine, req.getInt("begin", 0), req.getInt("plen", 15)));
        return reply;
    }

    /** 助推计划：预算（分）从本人钱包余额扣下，计划加入（可取消） */
    private static Object addPromotion(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject account = s.find("pay_accounts", "uid", req.get("s_udid", ""));
        double money = req.getInt("money", 0) / 100.0;
        JsonObject reply = new JsonObject();
        if (money <= 0 || account == null || account.get("balance").getAsDouble() < money) {
            reply.addProperty("ret", 1);
            reply.addProperty("msg", "余额不足");
            return reply;
        }
        account.addProperty("balance", account.get("balance").getAsDouble() - money);
        JsonObject plan = promotion(s, req);
        plan.addProperty("money", plan.get("money").getAsDouble() + money);
        plan.addProperty("left_money", plan.get("left_money").getAsDouble() + money);
        plan.addProperty("user_status", 1);
        return baseOk();
    }

    /** 取消助推计划：剩下的预算退回钱包余额 */
    private static Object cancelPromotion(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject plan = promotion(s, req);
        JsonObject account = s.find("pay_accounts", "uid", req.get("s_udid", ""));
        if (plan.get("user_status").getAsInt() != 1 || account == null) {
            JsonObject reply = new JsonObject();
            reply.addProperty("ret", 1);
            reply.addProperty("msg", "没有可取消的计划");
            return reply;
        }
        account.addProperty("balance", account.get("balance").getAsDouble() + plan.get("left_money").getAsDouble());
        plan.addProperty("money", 0);
        plan.addProperty("left_money", 0);
        plan.addProperty("user_status", 0);
        return baseOk();
    }

    /** 创世币：所有人的、今天的总产量和人数，及本人（s_udid）的 */
    private static Object coinInfo(ServerStandIn.Request req, ServerStandIn s) {
        long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        String uid = req.get("s_udid", "");
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("sum_money", String.valueOf(coins(s, null, 0)));
        reply.addProperty("today_sum_money", String.valueOf(coins(s, null, today)));
        reply.addProperty("user_cnt", String.valueOf(coinHolders(s).size()));
        reply.addProperty("sum_money2", String.valueOf(coins(s, uid, 0)));
        reply.addProperty("today_sum_money2", String.valueOf(coins(s, uid, today)));
        return reply;
    }

    /** 创世币排行：按累计数从多到少 */
    private static Object coinRank(ServerStandIn.Request req, ServerStandIn s) {
        long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        List<String> holders = coinHolders(s);
        if (holders.isEmpty()) {
            return ServerStandIn.fail("没有数据");
        }
        holders.sort((a, b) -> Long.compare(coins(s, b, 0), coins(s, a, 0)));
        JsonArray list = new JsonArray();
        for (String uid : holders) {
            JsonObject row = new JsonObject();
            row.addProperty("rank_id", list.size() + 1);
            row.addProperty("uid", uid);
            row.addProperty("user_name", MessagesApi.memberName(s, uid));
            row.addProperty("tx_id", MessagesApi.memberImg(s, uid));
            row.addProperty("sum1", String.valueOf(coins(s, uid, 0)));
            row.addProperty("sum2", String.valueOf(coins(s, uid, today)));
            list.add(row);
        }
        JsonObject reply = ServerStandIn.ok();
        reply.addProperty("size", list.size());
        reply.add("list", list);
        return reply;
    }

    /** The coins uid (null: everyone) got from the time given on ("coins": uid, money, time). */
    static long coins(ServerStandIn s, String uid, long since) {
        synchronized (s.table("coins")) {
            return s.table("coins").stream().filter(c -> (uid == null || uid.equals(str(c, "uid"))) && c.get("time").getAsLong() >= since)
                    .mapToLong(c -> c.get("money").getAsLong()).sum();
        }
    }

    private static List<String> coinHolders(ServerStandIn s) {
        synchronized (s.table("coins")) {
            return s.table("coins").stream().map(c -> str(c, "uid")).distinct().collect(java.util.stream.Collectors.toList());
        }
    }

    /** The user's invite code in a community: made once, then kept. */
    private static String inviteCode(ServerStandIn s, String uid, String appKind) {
        synchronized (s.table("invite_codes")) {
            for (JsonObject code : s.table("invite_codes")) {
                if (uid.equals(str(code, "uid")) && appKind.equals(str(code, "app_kind"))) {
                    return str(code, "invite_pw");
                }
            }
            JsonObject code = new JsonObject();
            code.addProperty("uid", uid);
            code.addProperty("app_kind", appKind);
            code.addProperty("invite_pw", "Y" + s.newId());
            s.table("invite_codes").add(code);
            return str(code, "invite_pw");
        }
    }

    /** The row of a table whose field has the value, created if absent. */
    private static JsonObject row(ServerStandIn s, String table, String field, String value) {
        synchronized (s.table(table)) {
            JsonObject row = s.find(table, field, value);
            if (row == null) {
                row = new JsonObject();
                row.addProperty(field, value);
                s.table(table).add(row);
            }
            return row;
        }
    }

    private static void copy(ServerStandIn.Request req, JsonObject into, String param, String field) {
        if (req.get(param) != null) {
            into.addProperty(field, req.get(param));
        }
    }

    private static JsonObject withOk(JsonObject row) {
        JsonObject reply = row.deepCopy();
        reply.addProperty("ret", true);
        reply.addProperty("msg", "");
        return reply;
    }

    /** Reply of the endpoints the app reads as BaseApi (ret 0 = success). */
    private static JsonObject baseOk() {
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", 0);
        reply.addProperty("msg", "");
        return reply;
    }

    private static String str(JsonObject row, String field) {
        return row != null && row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }
}
