package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * STAND-IN endpoints of the platform account, communities and their accounts, and the socket.io server list.
 *
 * Tables: "oc_users" platform accounts, "apps" communities, "app_members" who is in which community (with the
 * community uid / s_id and invite code), "app_users" community accounts (phone + password), "sms_codes" codes sent
 * (the test reads the code the "phone" got from here), "nation_codes" the calling-code list (reference data),
 * "reports" reports of a community, "user_auth" apply-for-V forms (key app_kind/uid); communities are found by the
 * invite codes of "invite_codes" (ManageApi) and "app_members". Host names fixed in the code are served by path
 * (/user_info/check_have_appkind, /ajax/make_shequn.php, /ajax/pingyin.php).
 * The socket.io server list (/dns) is this server's own setting "socket_hosts": the chat stand-in's addresses.
 *
 * The "key" parameter of the platform calls is the request JSON encrypted by the app's AesCipher (AES/CBC, key and
 * IV the MD5 of the strings the app passes); community logins send SMSCodeJni's URL-safe Base64 instead.
 */
public final class PlatformApi {

    private static final String AES_KEY = "AES_KEY_PLACEHOLDER";
    private static final String AES_IV = "AES_IV_PLACEHOLDER";

    private PlatformApi() {
    }

    public static void register(ServerStandIn server) {
        server.on("sms/nation_code_list", (req, s) -> {
            seedNationCodes(s);
            JsonObject o = ServerStandIn.ok();
            JsonArray list = new JsonArray();
            for (JsonObject row : s.table("nation_codes")) {
                list.add(row);
            }
            o.add("list", list);
            o.addProperty("size", list.size());
            return o;
        });
        server.on("sms/send_sms_code", (req, s) -> {
            String phone = req.get("phone");
            if (phone == null || phone.isEmpty()) {
                return ServerStandIn.fail("手机号不能为空");
            }
            JsonObject row = new JsonObject();
            row.addProperty("phone", phone);
            row.addProperty("code", String.format("%06d", new Random().nextInt(1000000)));
            s.table("sms_codes").add(row);
            return ServerStandIn.ok();
        });

        // ---- platform account ----
        server.on("oc/regist_oc", (req, s) -> {
            JsonObject k = decryptKey(req.get("key"));
            String phone = str(k, "phone");
            if (s.find("oc_users", "phone", phone) != null) {
                return ServerStandIn.fail("该手机号已注册");
            }
            if (!codeMatches(s, phone, str(k, "code"))) {
                return ServerStandIn.fail("验证码错误");
            }
            JsonObject user = new JsonObject();
            user.addProperty("oc_id", s.newId());
            user.addProperty("oc_s_id", "s" + s.newId());
            user.addProperty("phone", phone);
            user.addProperty("nation_code", str(k, "nation_code"));
            user.addProperty("pwd", str(k, "pwd"));
            user.addProperty("user_name", str(k, "user_name"));
            user.addProperty("qq", str(k, "qq"));
            s.table("oc_users").add(user);
            JsonObject o = ServerStandIn.ok();
            o.addProperty("phone", phone);
            return o;
        });
        server.on("oc/login_oc", (req, s) -> {
            JsonObject k = decryptKey(req.get("key"));
            JsonObject user = s.find("oc_users", "phone", str(k, "phone"));
            if (user == null || !str(user, "pwd").equals(str(k, "pwd"))
                    || !str(user, "nation_code").equals(str(k, "nation_code"))) {
                return ServerStandIn.fail("手机号或密码错误");
            }
            JsonObject o = ServerStandIn.ok();
            for (String f : new String[]{"oc_id", "oc_s_id", "phone", "qq", "user_name", "email", "img_id", "nation_code"}) {
                o.addProperty(f, str(user, f));
            }
            return o;
        });
        server.on("oc/reback_passwd", (req, s) -> {
            JsonObject k = decryptKey(req.get("key"));
            JsonObject user = s.find("oc_users", "phone", str(k, "phone"));
            if (user == null) {
                return ServerStandIn.fail("该手机号未注册");
            }
            if (!codeMatches(s, str(k, "phone"), str(k, "code"))) {
                return ServerStandIn.fail("验证码错误");
            }
            user.addProperty("pwd", str(k, "new_pwd"));
            return ServerStandIn.ok();
        });
        server.on("oc/modify_passwd", (req, s) -> {
            JsonObject k = decryptKey(req.get("key"));
            JsonObject user = ocUser(req, s);
            if (user == null) {
                return ServerStandIn.fail("请先登录");
            }
            if (!str(user, "pwd").equals(str(k, "pwd"))) {
                return ServerStandIn.fail("原密码错误");
            }
            user.addProperty("pwd", str(k, "new_pwd"));
            return ServerStandIn.ok();
        });
        server.on("oc/shequn_list", (req, s) -> {
            JsonObject user = ocUser(req, s);
            if (user == null) {
                return ServerStandIn.fail("请先登录");
            }
            JsonArray created = new JsonArray();
            JsonArray joined = new JsonArray();
            synchronized (s.table("app_members")) {
                for (JsonObject m : s.table("app_members")) {
                    if (!str(m, "oc_id").equals(str(user, "oc_id"))) {
                        continue;
                    }
                    JsonObject app = s.find("communities", "app_kind", str(m, "app_kind"));
                    JsonObject item = new JsonObject();
                    item.addProperty("app_kind", str(app, "app_kind"));
                    item.addProperty("app_name", str(app, "app_name"));
                    item.addProperty("app_logo", str(app, "app_logo"));
                    item.addProperty("desc", str(app, "app_desc"));
                    item.addProperty("oc_id", str(user, "oc_id"));
                    item.addProperty("uid", str(m, "uid"));
                    item.addProperty("user_role", m.get("user_role").getAsInt());
                    (str(app, "owner_oc_id").equals(str(user, "oc_id")) ? created : joined).add(item);
                }
            }
            if (created.size() + joined.size() == 0) {
                return ServerStandIn.fail("没有数据");
            }
            JsonObject o = ServerStandIn.ok();
            o.add("create_list", created);
            o.add("join_list", joined);
            o.addProperty("create_num", String.valueOf(created.size()));
            o.addProperty("join_num", String.valueOf(joined.size()));
            return o;
        });
        server.on("oc/create_shequn", (req, s) -> {
            JsonObject user = ocUser(req, s);
            if (user == null) {
                return ServerStandIn.fail("请先登录");
            }
            String name = req.get("ch_name", "");
            if (name.isEmpty() || req.get("logo", "").isEmpty()) {
                return ServerStandIn.fail("名称和logo不能为空");
            }
            JsonObject app = new JsonObject();
            String id = s.newId();
            app.addProperty("app_kind", "shequn_" + id);
            app.addProperty("app_name", name);
            app.addProperty("app_logo", req.get("logo"));
            app.addProperty("app_desc", "");
            app.addProperty("shequn_id", id);
            app.addProperty("shequn_type", req.get("shequn_type", "2"));
            app.addProperty("owner_oc_id", str(user, "oc_id"));
            app.addProperty("qrcode_url", "");
            s.table("communities").add(app);
            JsonObject m = addMember(s, app, user, -2);
            JsonObject o = ServerStandIn.ok();
            o.addProperty("app_kind", str(app, "app_kind"));
            o.addProperty("uid", str(m, "uid"));
            o.addProperty("s_id", str(m, "s_id"));
            return o;
        });
        server.on("oc/enter_shequn", (req, s) -> {
            JsonObject user = ocUser(req, s);
            JsonObject app = s.find("communities", "app_kind", req.get("app_kind", ""));
            if (user == null || app == null) {
                return ServerStandIn.fail(user == null ? "请先登录" : "社群不存在");
            }
            JsonObject m = member(s, str(app, "app_kind"), str(user, "oc_id"));
            if (m == null) {
                // invite codes: a member's own (app_members) or those the community hands out (invite_codes)
                if ("4".equals(str(app, "shequn_type")) && member(s, str(app, "app_kind"), "invite_pw", req.get("invite_pw", "")) == null
                        && !str(app, "app_kind").equals(str(inviteIn(s, req.get("invite_pw", "-")), "app_kind"))) {
                    return ServerStandIn.fail("邀请码不正确");
                }
                m = addMember(s, app, user, -1);
            }
            JsonObject o = ServerStandIn.ok();
            o.addProperty("app_kind", str(app, "app_kind"));
            o.addProperty("uid", str(m, "uid"));
            o.addProperty("s_id", str(m, "s_id"));
            o.addProperty("app_logo", str(app, "app_logo"));
            return o;
        });
        server.on("app/app_info", (req, s) -> {
            JsonObject app = s.find("app_versions", "app_kind", req.get("app_kind", ""));
            if (app == null) {
                return ServerStandIn.fail("没有数据");
            }
            JsonObject o = ServerStandIn.ok();
            o.addProperty("ver", app.get("ver").getAsInt());
            o.addProperty("update_info", str(app, "update_info"));
            o.addProperty("desc", str(app, "desc"));
            return o;
        });
        server.on("c/get_user_info", (req, s) -> {
            JsonObject m = s.find("app_members", "uid", req.get("phone_uid", ""));
            if (m == null) {
                return ServerStandIn.fail("用户不存在");
            }
            JsonObject app = s.find("communities", "app_kind", str(m, "app_kind"));
            JsonObject user = s.find("oc_users", "oc_id", str(m, "oc_id"));
            JsonObject o = ServerStandIn.ok();
            o.addProperty("is_boss", str(app, "owner_oc_id").equals(str(m, "oc_id")));
            o.addProperty("name", MessagesApi.memberName(s, str(m, "uid"))); // a community account has no platform user
            o.addProperty("phone", str(user, "phone"));
            o.addProperty("img_id", str(user, "img_id"));
            o.addProperty("pm", PeopleApi.role(m));
            o.addProperty("auth_status", m.has("auth_status") ? str(m, "auth_status") : "0");
            JsonObject vip = s.find("vip_members", "uid", str(m, "uid")); // 会员起止（秒）
            o.addProperty("vip_starttime", vip == null ? "0" : str(vip, "vip_start"));
            o.addProperty("vip_endtime", String.valueOf(PayApi.vipEnd(s, str(m, "uid"))));
            o.addProperty("follow_cnt", String.valueOf(PeopleApi.countFollows(s, "uid", str(m, "uid"))));
            o.addProperty("followed_cnt", String.valueOf(PeopleApi.countFollows(s, "followed_uid", str(m, "uid"))));
            return o;
        });

        // ---- socket.io messaging: the server list is the chat stand-in's hosts (ChatStandIn serves the rest) ----
        server.on("/dns", (req, s) -> s.settings.getOrDefault("socket_hosts", ""));
        // the outside-address lookup the network log makes (1212.ip138.com, through the proxy): the caller's address
        server.on("/ic.asp", (req, s) -> new ServerStandIn.Raw(200, ("<html><head><title>您的IP地址</title></head><body>"
                + "<center>您的IP是：[" + req.remote + "] 来自：本机</center></body></html>").getBytes(StandardCharsets.UTF_8),
                "text/html; charset=utf-8"));

        // ---- community accounts ----
        server.on("c/login_app_comm2", (req, s) -> {
            JsonObject k = decodeJni(req.get("key"));
            JsonObject account = null;
            synchronized (s.table("app_users")) {
                for (JsonObject u : s.table("app_users")) {
                    if (str(u, "app_kind").equals(str(k, "app_kind"))
                            && (str(u, "phone").equals(str(k, "phone")) || str(u, "uid").equals(str(k, "phone")))) {
                        account = u;
                    }
                }
            }
            JsonObject user = s.find("oc_users", "phone", str(k, "phone")); // a platform user: the member creating or entering wrote
            JsonObject member = user == null ? null : member(s, str(k, "app_kind"), str(user, "oc_id"));
            if (account == null && member != null) {
                account = user.deepCopy(); // their platform phone and password
                account.addProperty("uid", str(member, "uid"));
                account.addProperty("name", str(user, "user_name"));
            }
            if (account == null || !str(account, "pwd").equals(str(k, "pwd"))) {
                JsonObject o = ServerStandIn.fail("手机号或密码错误");
                o.addProperty("not_have", account == null); // no such account in this community
                return o;
            }
            JsonObject o = ServerStandIn.ok();
            o.addProperty("uid", str(account, "uid"));
            o.addProperty("s_id", "s" + s.newId());
            o.addProperty("name", str(account, "name"));
            o.addProperty("phone", str(account, "phone"));
            o.addProperty("img_id", str(account, "img_id"));
            return o;
        });
        server.on("c/reback_user_pwd", (req, s) -> {
            JsonObject account = null;
            synchronized (s.table("app_users")) {
                for (JsonObject u : s.table("app_users")) {
                    if (str(u, "app_kind").equals(req.get("app_kind", "")) && str(u, "phone").equals(req.get("phone", ""))) {
                        account = u;
                    }
                }
            }
            if (account == null) {
                return ServerStandIn.fail("该手机号未注册");
            }
            if (!codeMatches(s, req.get("phone"), req.get("sms_code", ""))) {
                return ServerStandIn.fail("验证码错误");
            }
            account.addProperty("pwd", req.get("new_pwd"));
            return ServerStandIn.ok();
        });

        // ---- platform profile and a community's report ----
        server.on("oc/get_oc_user_info", (req, s) -> {
            JsonObject user = ocUser(req, s);
            if (user == null) {
                return ServerStandIn.fail("请先登录");
            }
            JsonObject o = ServerStandIn.ok();
            for (String f : new String[]{"oc_id", "phone", "nation_code", "qq", "email", "user_name", "img_id", "gender"}) {
                o.addProperty(f, str(user, f));
            }
            o.addProperty("email_verified", user.has("email_verified") ? user.get("email_verified").getAsInt() : 0);
            return o;
        });
        server.on("oc/modify_oc_user", (req, s) -> {
            JsonObject user = ocUser(req, s);
            if (user == null) {
                return ServerStandIn.fail("请先登录");
            }
            if (req.get("user_name") != null && req.get("user_name").trim().isEmpty()) {
                return ServerStandIn.fail("名称不能为空");
            }
            for (String f : new String[]{"qq", "img_id", "user_name", "gender"}) {
                if (req.get(f) != null) {
                    user.addProperty(f, req.get(f));
                }
            }
            if (req.get("qq") != null) {
                user.addProperty("email", req.get("qq") + "@qq.com");
            }
            return ServerStandIn.ok();
        });
        server.on("shequn_report/report", (req, s) -> {
            int type = req.getInt("report_type", 0);
            if (type < 1 || type > 6 || req.get("report_content", "").isEmpty()) {
                return ServerStandIn.fail("举报类型和内容不能为空");
            }
            JsonObject row = new JsonObject();
            row.addProperty("app_kind", req.get("s_ibg_kind", ""));
            row.addProperty("oc_id", req.get("oc_id", ""));
            row.addProperty("report_type", type);
            row.addProperty("report_content", req.get("report_content"));
            row.addProperty("img_ids", req.get("img_ids", ""));
            s.table("reports").add(row);
            return okMsg("举报已提交，我们会尽快处理");
        });

        // ---- community account: phone check, apply for V ----
        server.on("c/user_phone_verified", (req, s) -> {
            JsonObject k = decryptKey(req.get("key"));
            JsonObject account = appUser(s, req.get("app_kind", ""), req.get("uid", ""));
            if (account == null || !str(account, "phone").equals(str(k, "phone"))) {
                return ServerStandIn.fail("手机号与帐号不符");
            }
            if (!codeMatches(s, str(k, "phone"), str(k, "code"))) {
                return ServerStandIn.fail("验证码错误");
            }
            account.addProperty("verified", 1);
            return ServerStandIn.ok();
        });
        server.on("app/get_user_auth_info", (req, s) -> {
            JsonObject account = appUser(s, req.get("app_kind", ""), req.get("uid", ""));
            if (account == null) {
                return ServerStandIn.fail("用户不存在");
            }
            JsonObject auth = s.find("user_auth", "key", req.get("app_kind") + "/" + req.get("uid"));
            JsonObject o = auth == null ? new JsonObject() : auth.deepCopy();
            o.addProperty("ret", true);
            o.addProperty("msg", "");
            o.addProperty("user_name", str(account, "name"));
            o.addProperty("auth_status", auth == null ? 0 : auth.get("auth_status").getAsInt());
            return o;
        });
        server.on("app/user_auth_apply", (req, s) -> {
            String key = req.get("app_kind") + "/" + req.get("uid");
            JsonObject auth = s.find("user_auth", "key", key);
            if (appUser(s, req.get("app_kind", ""), req.get("uid", "")) == null) {
                return ServerStandIn.fail("用户不存在");
            }
            if (auth != null && auth.get("auth_status").getAsInt() == 2) {
                return ServerStandIn.fail("认证申请正在审核中");
            }
            JsonArray identity = new JsonArray();
            for (String pair : String.valueOf(req.query).split("&")) {
                if (pair.startsWith("identity_img_id=")) {
                    identity.add(java.net.URLDecoder.decode(pair.substring(16), StandardCharsets.UTF_8));
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("key", key);
            for (String f : new String[]{"real_name", "phone", "id_number", "industry", "organization", "job", "auth_name"}) {
                if (req.get(f, "").trim().isEmpty()) {
                    return ServerStandIn.fail("请填写完整的认证信息");
                }
                row.addProperty(f, req.get(f));
            }
            if (req.get("auth_img_id", "").isEmpty() || identity.size() < 2) {
                return ServerStandIn.fail("请上传认证图片");
            }
            JsonArray authImgs = new JsonArray();
            authImgs.add(req.get("auth_img_id"));
            row.add("auth_img_id", authImgs);
            row.add("identity_img_id", identity);
            row.addProperty("auth_status", 2);
            s.table("user_auth").remove(auth);
            s.table("user_auth").add(row);
            return okMsg("认证申请已提交");
        });

        // ---- community apps: find, scan, invite, detail, switch, create ----
        server.on("souldownload/search_app", (req, s) -> {
            String key = req.get("search_key", "");
            JsonObject invite = inviteIn(s, key);
            JsonArray all = new JsonArray();
            synchronized (s.table("communities")) {
                for (JsonObject app : s.table("communities")) {
                    if (invite != null ? str(app, "app_kind").equals(str(invite, "app_kind"))
                            : !key.isEmpty() && (str(app, "app_name").contains(key) || str(app, "app_kind").equals(key))) {
                        all.add(appInfo(s, app, invite));
                    }
                }
            }
            JsonArray page = new JsonArray();
            int begin = req.getInt("begin", 0);
            for (int i = begin; i < all.size() && i < begin + req.getInt("len", 15); i++) {
                page.add(all.get(i));
            }
            JsonObject o = ServerStandIn.ok();
            o.addProperty("size", all.size());
            o.add("list", page);
            return o;
        });
        server.on("app/app_search", (req, s) -> {
            String key = req.get("title", "");
            JsonArray kinds = new JsonArray();
            JsonArray posts = new JsonArray();
            synchronized (s.table("channels")) {
                for (JsonObject c : s.table("channels")) {
                    if (!key.isEmpty() && str(c, "title").contains(key)
                            && (str(c, "app_kind").isEmpty() || str(c, "app_kind").equals(req.get("ibg_kind")))) {
                        kinds.add(c);
                    }
                }
            }
            for (JsonObject p : BrowseApi.posts(s)) {
                JsonObject c = s.find("channels", "id", str(p, "kind_id"));
                if (!key.isEmpty() && c != null && str(c, "app_kind").equals(req.get("ibg_kind"))
                        && (str(p, "subject").contains(key) || str(p, "content").contains(key))) {
                    posts.add(p);
                }
            }
            JsonObject o = ServerStandIn.ok();
            o.addProperty("kind_size", kinds.size());
            o.add("kind_list", kinds);
            o.addProperty("post_size", posts.size());
            o.add("post_list", posts);
            return o;
        });
        server.on("souldownload/get_inviter", (req, s) -> {
            JsonObject invite = inviteIn(s, req.get("invite_text", ""));
            JsonObject app = invite == null ? null : s.find("communities", "app_kind", str(invite, "app_kind"));
            if (app == null) {
                return ServerStandIn.fail("没有找到邀请口令");
            }
            JsonObject o = appInfo(s, app, invite);
            o.addProperty("uid", str(invite, "uid"));
            o.addProperty("ret", true);
            o.addProperty("msg", "");
            return o;
        });
        server.on("souldownload/scan", (req, s) -> {
            JsonObject pc = PublishApi.pcLogin(req, s);
            if (pc != null) {
                return pc;
            }
            String url = req.get("url", "");
            JsonObject invite = inviteIn(s, url);
            JsonObject app = invite == null ? null : s.find("communities", "app_kind", str(invite, "app_kind"));
            // the app's own invite QR: http://<app_name>.invite.example/invite/wap_invite.php?key=<SMSCodeJni {uid,...}>
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("^http://([^./]+)\\.invite\\.example/invite/wap_invite\\.php\\?key=(.+)$").matcher(url);
            if (app == null && m.matches()) {
                synchronized (s.table("communities")) {
                    for (JsonObject c : s.table("communities")) {
                        app = str(c, "app_kind").endsWith("_" + m.group(1)) ? c : app;
                    }
                }
                invite = new JsonObject();
                invite.addProperty("uid", str(decodeJni(m.group(2)), "uid"));
            }
            JsonObject o;
            if (app == null) {
                o = ServerStandIn.ok();
                o.addProperty("ret_kind", "url");
            } else {
                o = appInfo(s, app, invite);
                o.addProperty("ret", true);
                o.addProperty("msg", "");
                o.addProperty("ret_kind", "app");
            }
            o.addProperty("url", url);
            return o;
        });
        server.on("souldownload/app_info", (req, s) -> {
            JsonObject app = s.find("communities", "app_kind", req.get("d_app_kind", ""));
            if (app == null || app.has("is_closed") && app.get("is_closed").getAsInt() == 1) {
                return ServerStandIn.fail(app == null ? "社群不存在" : "该社群已关闭灵魂下载模式");
            }
            return ServerStandIn.ok();
        });
        server.on("souldownload/switch_app", (req, s) -> {
            JsonObject app = s.find("communities", "app_kind", req.get("d_app_kind", ""));
            if (app == null) {
                return ServerStandIn.fail("社群不存在");
            }
            JsonObject o = ServerStandIn.ok();
            o.addProperty("app_ver", app.has("app_ver") ? app.get("app_ver").getAsInt() : 128);
            o.addProperty("app_name", str(app, "app_name"));
            o.addProperty("app_desc", str(app, "app_desc"));
            o.addProperty("logo", str(app, "app_logo"));
            return o;
        });
        server.on("/user_info/check_have_appkind", (req, s) -> {
            JsonArray list = new JsonArray();
            synchronized (s.table("app_users")) {
                for (JsonObject u : s.table("app_users")) {
                    JsonObject app = s.find("communities", "app_kind", str(u, "app_kind"));
                    if (app != null && (str(u, "phone").equals(req.get("uid")) || str(u, "uid").equals(req.get("uid")))) {
                        list.add(appInfo(s, app, null));
                    }
                }
            }
            if (list.size() == 0) {
                return ServerStandIn.fail("该帐号没有社群");
            }
            JsonObject o = ServerStandIn.ok();
            o.addProperty("size", list.size());
            o.add("list", list);
            return o;
        });
        server.on("/ajax/pingyin.php", (req, s) -> {
            String en = pinyin(req.get("name", "")).toLowerCase().replaceAll("[^a-z0-9]", "");
            if (en.isEmpty()) {
                return ServerStandIn.fail("名称不能转为拼音");
            }
            JsonObject o = ServerStandIn.ok();
            o.addProperty("en_name", en);
            return o;
        });
        server.on("/ajax/make_shequn.php", (req, s) -> {
            String phone = req.get("phone", "");
            String enName = req.get("en_name", "").toLowerCase();
            if (!codeMatches(s, phone, req.get("code", ""))) {
                return ServerStandIn.fail("验证码错误");
            }
            if (!enName.matches("[a-z0-9]+") || s.find("communities", "app_kind", "selnotia_" + enName) != null) {
                return ServerStandIn.fail("英文名已被使用或不合法");
            }
            JsonObject app = new JsonObject();
            String id = s.newId();
            app.addProperty("app_id", id);
            app.addProperty("app_kind", "selnotia_" + enName);
            app.addProperty("app_name", req.get("ch_name", ""));
            app.addProperty("app_desc", req.get("desc", ""));
            app.addProperty("app_logo", req.get("logo", ""));
            app.addProperty("app_ver", 128);
            s.table("communities").add(app);
            JsonObject creator = addMember(s, app, new JsonObject(), -2); // the creator owns it, as entering a community writes it
            creator.addProperty("name", req.get("name", ""));
            JsonObject account = new JsonObject();
            account.addProperty("app_kind", str(app, "app_kind"));
            account.addProperty("uid", str(creator, "uid"));
            account.addProperty("phone", phone);
            account.addProperty("pwd", req.get("pwd", ""));
            account.addProperty("name", req.get("name", ""));
            account.addProperty("qq", req.get("qq", ""));
            s.table("app_users").add(account);
            JsonObject o = ServerStandIn.ok();
            o.addProperty("uid", str(account, "uid"));
            o.addProperty("phone", phone);
            o.addProperty("app_id", id);
            o.addProperty("app_kind", str(app, "app_kind"));
            o.addProperty("user_name", req.get("name", ""));
            o.addProperty("s_id", "s" + s.newId());
            o.addProperty("safe_md5", PayApi.md5(str(account, "uid") + req.get("pwd", "")));
            o.addProperty("pm", 1);
            return o;
        });
    }

    /** The community account (app_users) of a community by its uid. */
    private static JsonObject appUser(ServerStandIn s, String appKind, String uid) {
        synchronized (s.table("app_users")) {
            for (JsonObject u : s.table("app_users")) {
                if (str(u, "app_kind").equals(appKind) && str(u, "uid").equals(uid)) {
                    return u;
                }
            }
        }
        return null;
    }

    /** The invite code (a community's invite_codes / app_members invite_pw) that the text holds, or null. */
    private static JsonObject inviteIn(ServerStandIn s, String text) {
        for (String table : new String[]{"invite_codes", "app_members"}) {
            synchronized (s.table(table)) {
                for (JsonObject row : s.table(table)) {
                    if (!str(row, "invite_pw").isEmpty() && text.contains(str(row, "invite_pw"))) {
                        return row;
                    }
                }
            }
        }
        return null;
    }

    /** A community as SearchAppApi.AppDetailInfo (and InvitePWApi, SoulDownloadApi, CheckHaveCommunityApi) read it. */
    private static JsonObject appInfo(ServerStandIn s, JsonObject app, JsonObject invite) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"app_kind", "app_name", "app_desc", "app_logo", "first_img", "shequn_type"}) {
            o.addProperty(f, str(app, f));
        }
        o.addProperty("is_closed", app.has("is_closed") ? app.get("is_closed").getAsInt() : 0);
        o.addProperty("user_num", String.valueOf(count(s, "app_members", str(app, "app_kind")))); // a created app's owner is a member too
        o.addProperty("kind_num", String.valueOf(count(s, "channels", str(app, "app_kind"))));
        if (invite != null) {
            o.addProperty("inviter_uid", str(invite, "uid"));
            o.addProperty("invite_pw", str(invite, "invite_pw"));
        }
        return o;
    }

    /** The name in Hanyu Pinyin without tones (pinyin4j), other characters kept. */
    static String pinyin(String name) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        try {
            return PinyinHelper.toHanYuPinyinString(name, format, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject okMsg(String msg) {
        JsonObject o = ServerStandIn.ok();
        o.addProperty("msg", msg);
        return o;
    }

    /** The platform user of the request (the oc_id / oc_s_id every request carries). */
    static JsonObject ocUser(ServerStandIn.Request req, ServerStandIn s) {
        JsonObject user = s.find("oc_users", "oc_id", req.get("oc_id", ""));
        return user != null && str(user, "oc_s_id").equals(req.get("oc_s_id", "")) ? user : null;
    }

    private static JsonObject member(ServerStandIn s, String appKind, String ocId) {
        return member(s, appKind, "oc_id", ocId);
    }

    private static JsonObject member(ServerStandIn s, String appKind, String field, String value) {
        synchronized (s.table("app_members")) {
            for (JsonObject m : s.table("app_members")) {
                if (str(m, "app_kind").equals(appKind) && str(m, field).equals(value)) {
                    return m;
                }
            }
        }
        return null;
    }

    /** role (user_role, the app's pm): -2 the creator who owns the community, 0 an administrator, -1 a member */
    private static JsonObject addMember(ServerStandIn s, JsonObject app, JsonObject user, int role) {
        JsonObject m = new JsonObject();
        m.addProperty("app_kind", str(app, "app_kind"));
        m.addProperty("oc_id", str(user, "oc_id"));
        m.addProperty("uid", s.newId());
        m.addProperty("create_time", System.currentTimeMillis() / 1000);
        m.addProperty("s_id", "s" + s.newId());
        m.addProperty("invite_pw", "I" + s.newId());
        m.addProperty("user_role", role);
        s.table("app_members").add(m);
        return m;
    }

    static int count(ServerStandIn s, String table, String appKind) {
        int n = 0;
        synchronized (s.table(table)) {
            for (JsonObject row : s.table(table)) {
                if (str(row, "app_kind").equals(appKind)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The last code sent to this phone. */
    static boolean codeMatches(ServerStandIn s, String phone, String code) {
        String last = null;
        synchronized (s.table("sms_codes")) {
            for (JsonObject row : s.table("sms_codes")) {
                if (str(row, "phone").equals(phone)) {
                    last = str(row, "code");
                }
            }
        }
        return last != null && last.equals(code);
    }

    static String str(JsonObject o, String field) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) {
            return "";
        }
        return o.get(field).getAsString();
    }

    /** Reverses the app's AesCipher.encrypt: hex of AES/CBC/PKCS5, key and IV the MD5 of the app's strings. */
    static JsonObject decryptKey(String hex) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5.digest(AES_KEY.getBytes()), "AES"),
                    new IvParameterSpec(MessageDigest.getInstance("MD5").digest(AES_IV.getBytes())));
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return JsonParser.parseString(new String(cipher.doFinal(bytes), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalArgumentException("key not readable: " + e);
        }
    }

    /** Reverses SMSCodeJni.getRequestParams (URL-safe Base64 of the JSON). */
    static JsonObject decodeJni(String value) {
        JsonElement e = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(value.trim()), StandardCharsets.UTF_8));
        return e.getAsJsonObject();
    }

    /** Calling codes (ITU), ordered by country name as the app's list is (China at position 42). */
    private static void seedNationCodes(ServerStandIn server) {
        List<JsonObject> table = server.table("nation_codes");
        if (!table.isEmpty()) {
            return;
        }
        String[] codes = {
                "Afghanistan:93", "Albania:355", "Algeria:213", "American Samoa:1684", "Andorra:376", "Angola:244",
                "Anguilla:1264", "Antigua and Barbuda:1268", "Argentina:54", "Armenia:374", "Aruba:297",
                "Australia:61", "Austria:43", "Azerbaijan:994", "Bahamas:1242", "Bahrain:973", "Bangladesh:880",
                "Barbados:1246", "Belarus:375", "Belgium:32", "Belize:501", "Benin:229", "Bermuda:1441",
                "Bhutan:975", "Bolivia:591", "Bosnia and Herzegovina:387", "Botswana:267", "Brazil:55",
                "British Indian Ocean Territory:246", "British Virgin Islands:1284", "Brunei:673", "Bulgaria:359",
                "Burkina Faso:226", "Burundi:257", "Cambodia:855", "Cameroon:237", "Canada:1", "Cape Verde:238",
                "Cayman Islands:1345", "Central African Republic:236", "Chad:235", "Chile:56", "China:86",
                "Colombia:57", "Comoros:269", "Costa Rica:506", "Croatia:385", "Cuba:53", "Cyprus:357",
                "Czech Republic:420", "Denmark:45", "Egypt:20", "France:33", "Germany:49", "Hong Kong:852",
                "India:91", "Japan:81", "Macau:853", "Singapore:65", "South Korea:82", "Taiwan:886",
                "United Kingdom:44", "United States:1"};
        for (String c : codes) {
            String[] parts = c.split(":");
            JsonObject row = new JsonObject();
            row.addProperty("name", parts[0]);
            row.addProperty("countries", parts[0]);
            row.addProperty("code", parts[1]);
            row.addProperty("nation_code", "+" + parts[1]);
            row.addProperty("nation_code_info", parts[0] + " +" + parts[1]);
            table.add(row);
        }
    }
}
