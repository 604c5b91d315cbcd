package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * STAND-IN endpoints of the money area (VIP purchase, payment status, cash-on-delivery note to the payee,
 * shipping and tracking). Orders live in tables; no endpoint marks an order paid: that is the payment provider's
 * notification to the server, which only a test sets (pay_status 2 in "vip_orders").
 *
 * Tables: "vip_config" {app_kind, money (会员价), vip_times, cod_u_id, cod_name, cod_icon} (set by the community admin),
 * "vip_orders" {order_sn, app_kind, uid, vip_num, pay_type, amount, pay_status 1 unpaid / 2 paid},
 * "chat_msgs" {msg_id, uid, to_uid, msg}, "logistics_companies" {company, shipperCode},
 * "trade_orders" {order_id, seller_uid, order_status 1 paid / 2 shipped, logistic_code, shipper_code},
 * "logistics_traces" {logistic_code, shipper_code, AcceptTime, AcceptStation},
 * "pay_accounts" {uid, pwd_md5, balance} (the user's wallet and payment password),
 * "pay_orders" {order_sn, uid, app_kind, trade_type, order_name, pay_money, pay_status, vip_num, to_uid, red_msg},
 * "vip_members" {uid, order_sn, vip_start, vip_end (epoch seconds)},
 * "red_packets" {order_sn, uid, to_uid, red_money, red_msg} (chat red packets paid for),
 * "currency_details" {uid, currency_type, title, money (+/-), time} (what moved a wallet account).
 * "user_addresses" {uid, address_id, name, phone, address, select 1 = default}; a goods order is a "trade_orders" row
 * {order_id, order_sn, buyer_uid, post_id, address_id, money, order_status 0 unpaid, message}; its seller is seller_uid,
 * else the post's uid. Buyer and seller see it (trade_order_info, buyers/seller_order_list) with the other party as
 * to_uid; confirming receipt (buyer, order_status 2 → 3) pays the money to the seller's balance; each side assesses
 * once (is_evalua buyer, to_is_evalua seller; "order_assessments" {order_id, uid, type, score, opinion}).
 * A wallet has three currencies: 1 余额 (pay_accounts.balance), 2 积分 (pay_accounts.points) and 3 创世币 (the user's
 * "coins", ManageApi); pay_accounts may also
 * carry phone and alipay_name (the bound withdrawal phone and Alipay account).
 */
public final class PayApi {

    private PayApi() {
    }

    public static void register(ServerStandIn server) {
        server.on("/member/buy_member", PayApi::buyMemberCod);
        server.on("/member/alipay_buy_member", PayApi::buyMemberOnline);
        server.on("/pay/wx/create_pay_order.do", PayApi::alipayOrderInfo);
        server.on("/order/wealth_detailed", PayApi::payStatus);
        server.on("sns/send_msg", PayApi::sendMsg);
        server.on("/logistics/logistics_list", PayApi::logisticsCompanies);
        server.on("/shopping/shopping_deliver_goods", PayApi::deliverGoods);
        server.on("/logistics/get_logistics_info", PayApi::logisticsTraces);
        server.on("/pay/unifiedorder", PayApi::unifiedOrder);
        server.on("/pay/thirdparty", PayApi::thirdParty);
        server.on("/pay/paynotify", PayApi::payNotify);
        server.on("c/verification_pwd", PayApi::verifyPwd);
        server.on("/member/member_pay_info", PayApi::memberPayInfo);
        server.on("/user/account_list", PayApi::accountList);
        server.on("/user/account_info", PayApi::accountInfo);
        server.on("/user/currency_detailed_list", PayApi::currencyDetails);
        server.on("/shopping/delivery_address", PayApi::deliveryAddress);
        server.on("/shopping/user_address_list", PayApi::addressList);
        server.on("/shopping/add_user_address", (r, s) -> saveAddress(r, s, null));
        server.on("/shopping/update_user_address", (r, s) -> saveAddress(r, s, ownAddress(r, s)));
        server.on("/shopping/set_user_address", PayApi::setDefaultAddress);
        server.on("/shopping/del_user_address", PayApi::deleteAddress);
        server.on("/shopping/shopping_channel_order", PayApi::goodsOrder);
        server.on("/assure/trade_order_message", PayApi::orderMessage);
        server.on("/trade/trade_order_info", PayApi::tradeOrderInfo);
        server.on("/trade/buyers_order_list", (r, s) -> tradeOrders(r, s, false));
        server.on("/trade/seller_order_list", (r, s) -> tradeOrders(r, s, true));
        server.on("/shopping/buyer_receiving", PayApi::buyerReceiving);
        server.on("/trade/assess_order", PayApi::assessOrder);
        server.on("carry/bind_phone", PayApi::bindPhone);
        server.on("carry/bind_alipay", PayApi::bindAlipay);
        server.on("/carry/user_withdraw", PayApi::withdraw);
        server.on("/transaction/post_reward_ranking", PayApi::rewardRanking);
    }

    /** 帖子的打赏排行：已支付的打赏订单（trade_type 4，带 post_id）按打赏人合计，次数多的在前；cash_limit 为其最大的礼物 */
    private static Object rewardRanking(ServerStandIn.Request r, ServerStandIn s) {
        java.util.Map<String, JsonObject> byUser = new java.util.LinkedHashMap<>();
        synchronized (s.table("pay_orders")) {
            for (JsonObject order : s.table("pay_orders")) {
                if (order.get("trade_type").getAsInt() == 4 && str(order, "post_id").equals(r.get("post_id", ""))
                        && order.get("pay_status").getAsInt() == 2) {
                    JsonObject row = byUser.computeIfAbsent(str(order, "uid"), uid -> {
                        JsonObject u = new JsonObject();
                        u.addProperty("uid", uid);
                        u.addProperty("tx_id", MessagesApi.memberImg(s, uid));
                        u.addProperty("cnt", 0);
                        u.addProperty("cash_limit", 0);
                        return u;
                    });
                    row.addProperty("cnt", row.get("cnt").getAsInt() + 1);
                    int gift = str(order, "cash_limit").isEmpty() ? 0 : Integer.parseInt(str(order, "cash_limit"));
                    row.addProperty("cash_limit", Math.max(gift, row.get("cash_limit").getAsInt()));
                }
            }
        }
        JsonArray list = new JsonArray();
        byUser.values().stream().sorted((a, b) -> b.get("cnt").getAsInt() - a.get("cnt").getAsInt()).forEach(list::add);
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", list);
        return reply;
    }

    /** 提现绑定手机：验证码须是发给该手机的最后一条 */
    private static Object bindPhone(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject info = decode(r.get("data", ""));
        JsonObject account = s.find("pay_accounts", "uid", r.get("s_udid", ""));
        if (info == null || account == null) {
            return ServerStandIn.fail("账户不存在");
        }
        if (!PlatformApi.codeMatches(s, str(info, "phone"), str(info, "sms_code"))) {
            return ServerStandIn.fail("验证码错误");
        }
        account.addProperty("phone", str(info, "phone"));
        return ServerStandIn.ok();
    }

    /** 提现绑定支付宝（账号与真实姓名） */
    private static Object bindAlipay(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject info = decode(r.get("data", ""));
        JsonObject account = s.find("pay_accounts", "uid", r.get("s_udid", ""));
        if (info == null || account == null || str(info, "alipay_account").isEmpty() || str(info, "alipay_name").isEmpty()) {
            return ServerStandIn.fail("支付宝信息不完整");
        }
        account.addProperty("alipay_account", str(info, "alipay_account"));
        account.addProperty("alipay_name", str(info, "alipay_name"));
        return ServerStandIn.ok();
    }

    /** 余额提现：须已绑定手机和支付宝，金额不低于 10 元、不超过余额 */
    private static Object withdraw(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject info = decode(r.get("data", ""));
        String uid = r.get("s_udid", "");
        JsonObject account = s.find("pay_accounts", "uid", uid);
        if (info == null || account == null || str(account, "phone").isEmpty() || str(account, "alipay_name").isEmpty()) {
            return ServerStandIn.fail("请先绑定手机和支付宝");
        }
        double money;
        try {
            money = Double.parseDouble(str(info, "withdraw_money"));
        } catch (NumberFormatException e) {
            return ServerStandIn.fail("金额异常");
        }
        double balance = account.get("balance").getAsDouble();
        if (money < 10 || money > balance) {
            return ServerStandIn.fail(money < 10 ? "低于最低提现金额" : "余额不足");
        }
        account.addProperty("balance", balance - money);
        addDetail(s, uid, 1, "提现", -money);
        return ServerStandIn.ok();
    }

    /** The JSON the app's SMSCodeJni encoded (URL-safe Base64 of UTF-8). */
    static JsonObject decode(String encoded) {
        try {
            String json = new String(Base64.getUrlDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** 统一下单：会员按社群的会员价计算，其他交易按用户给的金额（须大于 0）；带上用户的余额 */
    private static Object unifiedOrder(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject info = decode(r.get("sign", ""));
        String uid = r.get("s_udid", "");
        if (info == null || uid.isEmpty()) {
            return ServerStandIn.fail("订单信息异常");
        }
        int tradeType = r.getInt("trade_type", 0);
        double amount;
        if (tradeType == 7) {
            JsonObject config = s.find("vip_config", "app_kind", r.get("s_ibg_kind", ""));
            int vipNum = info.has("vip_num") ? info.get("vip_num").getAsInt() : 0;
            if (config == null || vipNum <= 0) {
                return ServerStandIn.fail("会员价格未设置");
            }
            amount = config.get("money").getAsDouble() * vipNum;
        } else {
            try {
                amount = Double.parseDouble(str(info, "pay_money"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                return ServerStandIn.fail("金额异常");
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_sn", "PAY" + s.newId());
        order.addProperty("uid", uid);
        order.addProperty("trade_type", tradeType);
        order.addProperty("order_name", tradeType == 7 ? "开通会员" : str(info, "red_msg").isEmpty() ? "支付" : str(info, "red_msg"));
        order.addProperty("pay_money", amount);
        order.addProperty("pay_status", 1);
        order.addProperty("vip_num", info.has("vip_num") ? info.get("vip_num").getAsInt() : 0);
        order.addProperty("app_kind", r.get("s_ibg_kind", ""));
        order.addProperty("to_uid", str(info, "to_uid"));
        order.addProperty("red_msg", str(info, "red_msg"));
        order.addProperty("post_id", str(info, "post_id"));
        order.addProperty("cash_limit", str(info, "cash_limit"));
        s.table("pay_orders").add(order);
        JsonObject account = s.find("pay_accounts", "uid", uid);
        JsonObject reply = ServerStandIn.ok();
        for (String key : new String[]{"order_sn", "uid", "trade_type", "order_name", "pay_money"}) {
            reply.add(key, order.get(key));
        }
        reply.addProperty("account_money", account != null ? account.get("balance").getAsDouble() : 0);
        return reply;
    }

    /** 第三方支付下单：给出调起支付宝/微信的信息；订单要由支付平台的通知才变成已支付 */
    private static Object thirdParty(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject order = s.find("pay_orders", "order_sn", r.get("pay_order_sn", ""));
        if (order == null || order.get("pay_status").getAsInt() != 1) {
            return ServerStandIn.fail("订单不存在或已支付");
        }
        String sn = order.get("order_sn").getAsString();
        JsonObject reply = ServerStandIn.ok();
        switch (r.get("thirdparty_channel", "")) {
            case "alipay":
                // The Alipay SDK accepts only a signed order string that carries the app id,
                // method, business content and a signature. This stub sends just out_trade_no and
                // total_amount, so the string cannot start a real Alipay payment.
                reply.addProperty("alipay_str", "out_trade_no=" + sn + "&total_amount=" + order.get("pay_money").getAsString());
                break;
            case "wx_web":
                // The URL uses a reserved example domain, so opening it reaches no payment page.
                // WeChat Pay's H5 payment gives back an mweb_url on its own host.
                reply.addProperty("mweb_url", "https://wx.tenpay.example/mweb?prepay_id=" + sn);
                break;
            case "wx_app":
                // A WeChat app payment needs appid, partnerid, package, noncestr, timestamp and a
                // signature next to the prepay id. This stub sends only prepayid, so the WeChat
                // SDK cannot start a payment from it.
                JsonObject params = new JsonObject();
                params.addProperty("prepayid", sn);
                reply.addProperty("wxpay_str", params.toString());
                break;
            default:
                return ServerStandIn.fail("不支持的支付方式");
        }
        return reply;
    }

    /** 余额支付：本人的订单、未支付、支付密码正确、余额足够，才扣款并把订单记为已支付（会员订单开通会员） */
    private static Object payNotify(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject info = decode(r.get("verification", ""));
        JsonObject order = s.find("pay_orders", "order_sn", r.get("order_sn", ""));
        if (info == null || order == null || !order.get("uid").getAsString().equals(str(info, "uid"))
                || !order.get("uid").getAsString().equals(r.get("s_udid"))) {
            return ServerStandIn.fail("订单信息异常");
        }
        if (order.get("pay_status").getAsInt() != 1) {
            return ServerStandIn.fail("订单已支付");
        }
        JsonObject account = s.find("pay_accounts", "uid", str(info, "uid"));
        if (account == null || !account.get("pwd_md5").getAsString().equals(str(info, "pwd"))) {
            return ServerStandIn.fail("支付密码错误");
        }
        synchronized (account) {
            double balance = account.get("balance").getAsDouble();
            double amount = order.get("pay_money").getAsDouble();
            if (balance < amount) {
                return ServerStandIn.fail("余额不足");
            }
            account.addProperty("balance", balance - amount);
        }
        addDetail(s, order.get("uid").getAsString(), 1, order.get("order_name").getAsString(), -order.get("pay_money").getAsDouble());
        order.addProperty("pay_status", 2);
        if (order.get("trade_type").getAsInt() == 7) {
            JsonObject member = new JsonObject();
            member.addProperty("uid", order.get("uid").getAsString());
            member.addProperty("order_sn", order.get("order_sn").getAsString());
            member.addProperty("vip_start", System.currentTimeMillis() / 1000);
            JsonObject config = s.find("vip_config", "app_kind", order.get("app_kind").getAsString());
            int period = config != null && config.has("vip_times") ? config.get("vip_times").getAsInt() : 0;
            long now = System.currentTimeMillis() / 1000;
            member.addProperty("vip_end", period <= 0 || period >= PERIOD_SECONDS.length ? Long.MAX_VALUE
                    : Math.max(now, vipEnd(s, order.get("uid").getAsString())) + PERIOD_SECONDS[period] * order.get("vip_num").getAsInt());
            s.table("vip_members").add(member);
        }
        if (order.get("trade_type").getAsInt() == 8) {
            receiveRedPacket(s, order);
        }
        return ServerStandIn.ok();
    }

    /** 聊天红包付款后存入收红包的人的余额 */
    private static void receiveRedPacket(ServerStandIn s, JsonObject order) {
        String to = order.get("to_uid").getAsString();
        double amount = order.get("pay_money").getAsDouble();
        JsonObject receiver = s.find("pay_accounts", "uid", to);
        if (receiver == null) {
            receiver = new JsonObject();
            receiver.addProperty("uid", to);
            receiver.addProperty("pwd_md5", "");
            receiver.addProperty("balance", 0.0);
            s.table("pay_accounts").add(receiver);
        }
        synchronized (receiver) {
            receiver.addProperty("balance", receiver.get("balance").getAsDouble() + amount);
        }
        addDetail(s, to, 1, "红包：" + order.get("red_msg").getAsString(), amount);
        JsonObject packet = new JsonObject();
        packet.addProperty("order_sn", order.get("order_sn").getAsString());
        packet.addProperty("uid", order.get("uid").getAsString());
        packet.addProperty("to_uid", to);
        packet.addProperty("red_money", amount);
        packet.addProperty("red_msg", order.get("red_msg").getAsString());
        s.table("red_packets").add(packet);
        // 红包作为一条聊天消息（msg_type 1）出现在两人的对话里
        JsonObject msg = new JsonObject();
        msg.addProperty("msg_id", Long.parseLong(s.newId()));
        msg.addProperty("uid", order.get("uid").getAsString());
        msg.addProperty("to_uid", to);
        msg.addProperty("msg", order.get("red_msg").getAsString());
        msg.addProperty("msg_type", 1);
        msg.addProperty("red_money", String.format(java.util.Locale.US, "%.2f", amount));
        msg.addProperty("red_msg", order.get("red_msg").getAsString());
        msg.addProperty("xid", "0");
        msg.addProperty("time", System.currentTimeMillis() / 1000);
        msg.addProperty("read", false);
        s.table("chat_msgs").add(msg);
    }

    private static void addDetail(ServerStandIn s, String uid, int currencyType, String title, double money) {
        JsonObject detail = new JsonObject();
        detail.addProperty("uid", uid);
        detail.addProperty("currency_type", currencyType);
        detail.addProperty("title", title);
        detail.addProperty("money", String.format(java.util.Locale.US, "%.2f", money));
        detail.addProperty("time", System.currentTimeMillis() / 1000);
        s.table("currency_details").add(detail);
    }

    /** 账户的一种货币：1 余额，2 积分，3 创世币（ManageApi 的 "coins"） */
    private static JsonObject currency(JsonObject account, int type) {
        JsonObject c = new JsonObject();
        c.addProperty("currency_id", String.valueOf(type));
        c.addProperty("currency_type", type);
        c.addProperty("currency_name", type == 1 ? "余额" : type == 2 ? "积分" : "创世币");
        c.addProperty("account_id", account.get("uid").getAsString());
        double sum = type == 1 ? account.get("balance").getAsDouble()
                : account.has("points") ? account.get("points").getAsDouble() : 0;
        c.addProperty("sum", type == 1 ? String.format(java.util.Locale.US, "%.2f", sum) : String.valueOf((long) sum));
        return c;
    }

    /** 我的钱包：本人的各个货币账户 */
    private static Object accountList(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject account = s.find("pay_accounts", "uid", r.get("s_udid", ""));
        if (account == null) {
            return ServerStandIn.fail("账户不存在");
        }
        JsonArray list = new JsonArray();
        list.add(currency(account, 1));
        list.add(currency(account, 2));
        JsonObject coins = currency(account, 3);
        coins.addProperty("sum", String.valueOf(ManageApi.coins(s, account.get("uid").getAsString(), 0)));
        list.add(coins);
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", list);
        return reply;
    }

    /** 一种货币的账户：数额、最低提现金额、提现绑定的手机和支付宝 */
    private static Object accountInfo(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject account = s.find("pay_accounts", "uid", r.get("s_udid", ""));
        int type = r.getInt("currency_type", 0);
        if (account == null || (type != 1 && type != 2)) {
            return ServerStandIn.fail("账户不存在");
        }
        JsonObject reply = currency(account, type);
        reply.addProperty("ret", true);
        reply.addProperty("msg", "");
        reply.addProperty("min_draw_money", "10");
        reply.addProperty("is_bound_phone", !str(account, "phone").isEmpty());
        reply.addProperty("is_bound_alipay", !str(account, "alipay_name").isEmpty());
        reply.addProperty("bound_name", str(account, "alipay_name"));
        return reply;
    }

    /** 收支明细：本人一种货币的记录，新的在前，从 index 起 size 条 */
    private static Object currencyDetails(ServerStandIn.Request r, ServerStandIn s) {
        String uid = r.get("s_udid", "");
        int type = r.getInt("currency_type", 0);
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        synchronized (s.table("currency_details")) {
            for (JsonObject d : s.table("currency_details")) {
                if (uid.equals(d.get("uid").getAsString()) && d.get("currency_type").getAsInt() == type) {
                    mine.add(0, d);
                }
            }
        }
        int from = Math.min(r.getInt("index", 0), mine.size());
        JsonArray list = new JsonArray();
        mine.subList(from, Math.min(mine.size(), from + r.getInt("size", 20))).forEach(list::add);
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", list);
        return reply;
    }

    /** 会员期限（vip_times）的秒数：0 永久, 1 年, 2 月, 3 周, 4 天, 5 小时 */
    private static final long[] PERIOD_SECONDS = {0, 365 * 86400L, 30 * 86400L, 7 * 86400L, 86400L, 3600L};

    static long vipEnd(ServerStandIn s, String uid) {
        long end = 0;
        synchronized (s.table("vip_members")) {
            for (JsonObject member : s.table("vip_members")) {
                if (uid.equals(member.get("uid").getAsString())) {
                    end = Math.max(end, member.get("vip_end").getAsLong());
                }
            }
        }
        return end;
    }

    /** 会员剩余时间（秒），不是会员为 0 */
    private static Object memberPayInfo(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject data = new JsonObject();
        data.addProperty("vip_time", Math.max(0, vipEnd(s, r.get("uid", "")) - System.currentTimeMillis() / 1000));
        return payOk(data);
    }

    private static Object verifyPwd(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject account = s.find("pay_accounts", "uid", r.get("user", ""));
        return account != null && account.get("pwd_md5").getAsString().equals(md5(r.get("pwd", "")))
                ? ServerStandIn.ok() : ServerStandIn.fail("密码错误");
    }

    static JsonObject payOk(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", 0);
        o.addProperty("msg", "");
        o.add("data", data);
        return o;
    }

    static JsonObject payFail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", 1);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject newVipOrder(ServerStandIn s, ServerStandIn.Request r, String payType, double amount) {
        JsonObject order = new JsonObject();
        order.addProperty("order_sn", "VIP" + s.newId());
        order.addProperty("app_kind", r.get("app_kind"));
        order.addProperty("uid", r.get("uid"));
        order.addProperty("vip_num", r.getInt("vip_num", 1));
        order.addProperty("pay_type", payType);
        order.addProperty("amount", amount);
        order.addProperty("pay_status", 1);
        s.table("vip_orders").add(order);
        return order;
    }

    /** 货到付款：订单交给社群设置的代付人，代付人核对收款后才算支付 */
    private static Object buyMemberCod(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject config = s.find("vip_config", "app_kind", r.get("app_kind"));
        if (config == null || !config.has("cod_u_id") || r.get("uid", "").isEmpty()) {
            return payFail("未设置代付人");
        }
        JsonObject order = newVipOrder(s, r, "cod", config.get("money").getAsDouble() * r.getInt("vip_num", 1));
        JsonObject data = new JsonObject();
        data.addProperty("cod_u_id", config.get("cod_u_id").getAsString());
        data.addProperty("order", order.get("order_sn").getAsString());
        JsonObject reply = payOk(data);
        reply.addProperty("username", config.get("cod_name").getAsString());
        reply.addProperty("u_icon", config.get("cod_icon").getAsString());
        return reply;
    }

    /** 支付服务器（固定地址，经代理到这里）：未支付的会员订单的支付宝订单信息，没有这样的订单时为空 */
    private static Object alipayOrderInfo(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject order = s.find("vip_orders", "order_sn", r.get("order_sn", ""));
        if (order == null || order.get("pay_status").getAsInt() != 1) {
            return "";
        }
        // Like the "alipay" case of thirdParty, this string has no app id or signature, so the
        // Alipay SDK will not accept it as an order string.
        return "out_trade_no=" + order.get("order_sn").getAsString() + "&total_amount=" + order.get("amount").getAsString();
    }

    /** 线上支付下单（pay_type 1--支付宝，2--微信）：金额按社群的会员价计算，与客户端给的金额不符则不下单 */
    private static Object buyMemberOnline(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject config = s.find("vip_config", "app_kind", r.get("app_kind"));
        if (config == null || r.get("uid", "").isEmpty()) {
            return payFail("会员价格未设置");
        }
        double amount = config.get("money").getAsDouble() * r.getInt("vip_num", 1);
        double money;
        try {
            money = Double.parseDouble(r.get("money", ""));
        } catch (NumberFormatException e) {
            return payFail("价格信息异常");
        }
        if (Math.abs(money - amount) > 0.001) {
            return payFail("价格信息异常");
        }
        JsonObject order = newVipOrder(s, r, "1".equals(r.get("pay_type")) ? "alipay" : "wechat", amount);
        JsonObject data = new JsonObject();
        data.addProperty("order_sn", order.get("order_sn").getAsString());
        data.addProperty("amount", amount);
        JsonObject reply = payOk(data);
        reply.addProperty("username", config.has("cod_name") ? config.get("cod_name").getAsString() : "");
        reply.addProperty("u_icon", config.has("cod_icon") ? config.get("cod_icon").getAsString() : "");
        return reply;
    }

    private static Object payStatus(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject order = s.find("vip_orders", "order_sn", r.get("order_num", ""));
        if (order == null) {
            order = s.find("pay_orders", "order_sn", r.get("order_num", ""));
        }
        if (order == null) {
            return payFail("订单不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("pay_status", order.get("pay_status").getAsInt());
        return payOk(data);
    }

    private static Object sendMsg(ServerStandIn.Request r, ServerStandIn s) {
        boolean voice = !r.get("xid", "0").equals("0");
        if (r.get("uid", "").isEmpty() || r.get("to_uid", "").isEmpty() || (r.get("msg", "").isEmpty() && !voice)) {
            return ServerStandIn.fail("消息不完整");
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("msg_id", Long.parseLong(s.newId()));
        msg.addProperty("uid", r.get("uid"));
        msg.addProperty("to_uid", r.get("to_uid"));
        msg.addProperty("msg", r.get("msg", ""));
        msg.addProperty("xid", r.get("xid", "0"));
        msg.addProperty("xlen", r.getInt("xlen", 0));
        msg.addProperty("xkind", r.get("xkind", ""));
        msg.addProperty("time", System.currentTimeMillis() / 1000L);
        msg.addProperty("read", false);
        s.table("chat_msgs").add(msg);
        // the receiver's phone is told by the push server
        PushStandIn.queue(s, r.get("to_uid"), MessagesApi.memberName(s, r.get("uid")), voice ? "[语音]" : r.get("msg"), null);
        JsonObject reply = ServerStandIn.ok();
        reply.add("msg_id", msg.get("msg_id"));
        return reply;
    }

    private static JsonObject errorCode(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        return o;
    }

    private static Object logisticsCompanies(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject reply = errorCode(0);
        JsonArray list = new JsonArray();
        synchronized (s.table("logistics_companies")) {
            s.table("logistics_companies").forEach(list::add);
        }
        reply.add("list", list);
        return reply;
    }

    /** 卖家发货：只有订单的卖家能发货，已付款的订单才能发货，发货要有物流公司（和单号，除非不需要物流） */
    private static Object deliverGoods(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject order = s.find("trade_orders", "order_id", r.get("order_id", ""));
        boolean seller = order != null && order.get("seller_uid").getAsString().equals(r.get("uid"));
        if ("start_deliver".equals(r.get("deliver"))) {
            // 开始处理：答 ret/msg
            if (!seller || order.get("order_status").getAsInt() != 1) {
                return ServerStandIn.fail("订单不能处理");
            }
            order.addProperty("order_start", 1);
            return ServerStandIn.ok();
        }
        if (!seller) {
            return errorCode(1);
        }
        JsonObject company = s.find("logistics_companies", "shipperCode", r.get("shipper_code", ""));
        boolean needsNumber = company == null || !"不需要物流".equals(company.get("company").getAsString());
        if (order.get("order_status").getAsInt() != 1 || company == null
                || (needsNumber && r.get("logistic_code", "").isEmpty())) {
            return errorCode(1);
        }
        order.addProperty("order_status", 2);
        order.addProperty("logistic_code", r.get("logistic_code", ""));
        order.addProperty("shipper_code", r.get("shipper_code"));
        return errorCode(0);
    }

    private static Object logisticsTraces(ServerStandIn.Request r, ServerStandIn s) {
        JsonArray list = new JsonArray();
        synchronized (s.table("logistics_traces")) {
            for (JsonObject trace : s.table("logistics_traces")) {
                if (trace.get("logistic_code").getAsString().equals(r.get("logistic_code"))
                        && trace.get("shipper_code").getAsString().equals(r.get("shipper_code"))) {
                    list.add(trace);
                }
            }
        }
        JsonObject reply = errorCode(list.size() > 0 ? 0 : 1);
        reply.add("list", list);
        return reply;
    }

    /** 收货地址：用户的默认地址，没有默认时用第一个 */
    private static Object deliveryAddress(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject chosen = null;
        synchronized (s.table("user_addresses")) {
            for (JsonObject a : s.table("user_addresses")) {
                if (a.get("uid").getAsString().equals(r.get("uid")) && (chosen == null || a.get("select").getAsInt() == 1)) {
                    chosen = a;
                }
            }
        }
        return chosen != null ? chosen : ServerStandIn.fail("没有收货地址");
    }

    /** 本人的收货地址，默认的在前 */
    private static Object addressList(ServerStandIn.Request r, ServerStandIn s) {
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        synchronized (s.table("user_addresses")) {
            for (JsonObject a : s.table("user_addresses")) {
                if (a.get("uid").getAsString().equals(r.get("uid"))) {
                    mine.add(a.get("select").getAsInt() == 1 ? 0 : mine.size(), a);
                }
            }
        }
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", PostsApi.page(mine, r.getInt("begin", 0), r.getInt("plen", 10)));
        return reply;
    }

    private static JsonObject ownAddress(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject a = s.find("user_addresses", "address_id", r.get("address_id", ""));
        return a != null && a.get("uid").getAsString().equals(r.get("uid")) ? a : null;
    }

    /** 新增（address 为 null）或修改本人的地址；设为默认（select 1）的，其余的不再是默认 */
    private static Object saveAddress(ServerStandIn.Request r, ServerStandIn s, JsonObject address) {
        if (address == null && r.get("address_id") != null) {
            return ServerStandIn.fail("地址不存在");
        }
        if (r.get("uid", "").isEmpty() || r.get("name", "").isEmpty() || r.get("phone", "").isEmpty() || r.get("address", "").isEmpty()) {
            return ServerStandIn.fail("收货信息不完整");
        }
        if (address == null) {
            address = new JsonObject();
            address.addProperty("uid", r.get("uid"));
            address.addProperty("address_id", Integer.parseInt(s.newId()));
            s.table("user_addresses").add(address);
        }
        address.addProperty("name", r.get("name"));
        address.addProperty("phone", r.get("phone"));
        address.addProperty("address", r.get("address"));
        address.addProperty("select", 0);
        if (r.getInt("select", 0) == 1) {
            makeDefault(s, address);
        }
        return ServerStandIn.ok();
    }

    private static void makeDefault(ServerStandIn s, JsonObject address) {
        synchronized (s.table("user_addresses")) {
            for (JsonObject a : s.table("user_addresses")) {
                if (a.get("uid").getAsString().equals(address.get("uid").getAsString())) {
                    a.addProperty("select", a == address ? 1 : 0);
                }
            }
        }
    }

    private static Object setDefaultAddress(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject address = ownAddress(r, s);
        if (address == null) {
            return ServerStandIn.fail("地址不存在");
        }
        makeDefault(s, address);
        return ServerStandIn.ok();
    }

    private static Object deleteAddress(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject address = ownAddress(r, s);
        if (address == null) {
            return ServerStandIn.fail("地址不存在");
        }
        s.table("user_addresses").remove(address);
        return ServerStandIn.ok();
    }

    /** 购买商品下单：data 是 {post_id, address_id, money}，地址要是买家自己的 */
    private static Object goodsOrder(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject data = JsonParser.parseString(r.get("data", "{}")).getAsJsonObject();
        JsonObject address = s.find("user_addresses", "address_id", data.has("address_id") ? data.get("address_id").getAsString() : "");
        if (address == null || !address.get("uid").getAsString().equals(r.get("uid"))) {
            return ServerStandIn.fail("收货地址无效");
        }
        JsonObject order = data.deepCopy();
        order.addProperty("order_id", Integer.parseInt(s.newId()));
        order.addProperty("order_sn", "T" + order.get("order_id").getAsString());
        order.addProperty("buyer_uid", r.get("uid"));
        order.addProperty("order_status", 0);
        order.addProperty("seller_uid", MessagesApi.str(s.find("posts", "post_id", order.has("post_id") ? order.get("post_id").getAsString() : ""), "uid"));
        order.addProperty("create_time_i", System.currentTimeMillis() / 1000);
        s.table("trade_orders").add(order);
        JsonObject reply = ServerStandIn.ok();
        reply.add("order_id", order.get("order_id"));
        reply.add("order_sn", order.get("order_sn"));
        return reply;
    }

    /** 买家给订单留言 */
    private static Object orderMessage(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject order = s.find("trade_orders", "order_sn", r.get("order_sn", ""));
        if (order == null || !order.get("buyer_uid").getAsString().equals(r.get("uid"))) {
            return ServerStandIn.fail("订单不存在");
        }
        order.addProperty("message", r.get("message", ""));
        return ServerStandIn.ok();
    }

    static String sellerOf(ServerStandIn s, JsonObject order) {
        if (!MessagesApi.str(order, "seller_uid").isEmpty()) {
            return MessagesApi.str(order, "seller_uid");
        }
        return MessagesApi.str(s.find("posts", "post_id", MessagesApi.str(order, "post_id")), "uid");
    }

    /** 订单在买家或卖家眼里的样子：to_uid / to_user_name / to_tx_id 是另一方 */
    static JsonObject orderView(ServerStandIn s, JsonObject order, boolean seller) {
        JsonObject view = order.deepCopy();
        String buyer = MessagesApi.str(order, "buyer_uid");
        String other = seller ? buyer : sellerOf(s, order);
        JsonObject post = s.find("posts", "post_id", MessagesApi.str(order, "post_id"));
        JsonObject address = s.find("user_addresses", "address_id", MessagesApi.str(order, "address_id"));
        view.addProperty("uid", buyer);
        view.addProperty("user_name", MessagesApi.memberName(s, buyer));
        view.addProperty("to_uid", other);
        view.addProperty("to_user_name", MessagesApi.memberName(s, other));
        view.addProperty("to_tx_id", MessagesApi.memberImg(s, other));
        view.addProperty("order_name", MessagesApi.str(post, "subject"));
        view.addProperty("img_id", MessagesApi.str(post, "img_id"));
        view.addProperty("price", MessagesApi.str(order, "money").isEmpty() ? "0" : MessagesApi.str(order, "money"));
        view.addProperty("order_num", 1);
        view.addProperty("order_message", MessagesApi.str(order, "message"));
        view.addProperty("name", MessagesApi.str(address, "name"));
        view.addProperty("phone", MessagesApi.str(address, "phone"));
        view.addProperty("address", MessagesApi.str(address, "address"));
        view.addProperty("is_evalua", order.has("is_evalua") && order.get("is_evalua").getAsBoolean());
        view.addProperty("to_is_evalua", order.has("to_is_evalua") && order.get("to_is_evalua").getAsBoolean());
        return view;
    }

    /** 订单详情：只有买家和卖家能看 */
    private static Object tradeOrderInfo(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject order = s.find("trade_orders", "order_id", r.get("order_id", ""));
        String uid = r.get("uid", "");
        if (order == null || uid.isEmpty() || !(uid.equals(MessagesApi.str(order, "buyer_uid")) || uid.equals(sellerOf(s, order)))) {
            return ServerStandIn.fail("订单不存在");
        }
        JsonObject reply = orderView(s, order, uid.equals(sellerOf(s, order)));
        reply.addProperty("ret", true);
        reply.addProperty("msg", "");
        return reply;
    }

    /** 我买到的 / 我卖出的（已付款的订单），新的在前，begin/plen 分页 */
    private static Object tradeOrders(ServerStandIn.Request r, ServerStandIn s, boolean seller) {
        String uid = r.get("uid", "");
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        synchronized (s.table("trade_orders")) {
            for (JsonObject order : s.table("trade_orders")) {
                String owner = seller ? sellerOf(s, order) : MessagesApi.str(order, "buyer_uid");
                if (!uid.isEmpty() && uid.equals(owner) && order.get("order_status").getAsInt() > 0) {
                    mine.add(0, order);
                }
            }
        }
        JsonArray list = new JsonArray();
        int begin = r.getInt("begin", 0);
        for (int i = begin; i < mine.size() && i < begin + r.getInt("plen", 20); i++) {
            list.add(orderView(s, mine.get(i), seller));
        }
        JsonObject reply = ServerStandIn.ok();
        reply.add("list", list);
        return reply;
    }

    /** 买家确认收货：已发货的订单完成，货款进卖家余额 */
    private static Object buyerReceiving(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject data = JsonParser.parseString(r.get("data", "{}")).getAsJsonObject();
        JsonObject order = s.find("trade_orders", "order_id", MessagesApi.str(data, "order_id"));
        if (order == null || !r.get("uid", "").equals(MessagesApi.str(order, "buyer_uid"))) {
            return ServerStandIn.fail("订单不存在");
        }
        if (order.get("order_status").getAsInt() != 2) {
            return ServerStandIn.fail("订单状态异常");
        }
        order.addProperty("order_status", 3);
        order.addProperty("end_time", System.currentTimeMillis() / 1000);
        String seller = sellerOf(s, order);
        double money = MessagesApi.str(order, "money").isEmpty() ? 0 : order.get("money").getAsDouble();
        JsonObject account = s.find("pay_accounts", "uid", seller);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("uid", seller);
            account.addProperty("balance", 0);
            s.table("pay_accounts").add(account);
        }
        account.addProperty("balance", account.get("balance").getAsDouble() + money);
        addDetail(s, seller, 1, "交易收入", money);
        return ServerStandIn.ok();
    }

    /** 评价订单：交易完成后买家（type 1）和卖家（type 2）各评价一次 */
    private static Object assessOrder(ServerStandIn.Request r, ServerStandIn s) {
        JsonObject order = s.find("trade_orders", "order_id", r.get("order_id", ""));
        String uid = r.get("uid", "");
        boolean seller = r.getInt("type", 1) == 2;
        if (order == null || !uid.equals(seller ? sellerOf(s, order) : MessagesApi.str(order, "buyer_uid"))) {
            return ServerStandIn.fail("订单不存在");
        }
        String flag = seller ? "to_is_evalua" : "is_evalua";
        if (order.get("order_status").getAsInt() != 3 || (order.has(flag) && order.get(flag).getAsBoolean())) {
            return ServerStandIn.fail("不能评价该订单");
        }
        order.addProperty(flag, true);
        JsonObject assessment = new JsonObject();
        assessment.addProperty("order_id", MessagesApi.str(order, "order_id"));
        assessment.addProperty("uid", uid);
        assessment.addProperty("type", seller ? 2 : 1);
        assessment.addProperty("score", r.get("score", "0"));
        assessment.addProperty("opinion", r.get("opinion", ""));
        s.table("order_assessments").add(assessment);
        return ServerStandIn.ok();
    }
}
