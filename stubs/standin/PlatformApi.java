package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * STAND-IN endpoints of areas A and B (platform account, communities and their accounts, socket.io server list).
 *
 * Tables: "oc_users" platform accounts, "apps" communities, "app_members" who is in which community (with the
 * community uid / s_id and invite code), "app_users" community accounts (phone + password), "sms_codes" codes sent
 * (the test reads the code the "phone" got from here), "nation_codes" the calling-code list (reference data),
 * "socket_servers" socket.io hosts per asked host name, "tokens" socket tokens per platform user.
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

        // ---- platform account (A) ----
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
                if ("4".equals(str(app, "shequn_type")) && member(s, str(app, "app_kind"), "invite_pw", req.get("invite_pw", "")) == null) {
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
            o.addProperty("name", str(user, "user_name"));
            o.addProperty("phone", str(user, "phone"));
            o.addProperty("img_id", str(user, "img_id"));
            o.addProperty("pm", PeopleApi.role(m));
            o.addProperty("auth_status", m.has("auth_status") ? str(m, "auth_status") : "0");
            return o;
        });

        // ---- socket.io messaging (S2): server list, online counts, tokens ----
        server.on("/dns", (req, s) -> {
            StringBuilder hosts = new StringBuilder();
            synchronized (s.table("socket_servers")) {
                for (JsonObject row : s.table("socket_servers")) {
                    if (str(row, "name").equals(req.get("host", ""))) {
                        hosts.append(hosts.length() == 0 ? "" : ";").append(str(row, "host"));
                    }
                }
            }
            return hosts.toString();
        });
        server.on("/online_count", (req, s) -> {
            synchronized (s.table("socket_servers")) {
                for (JsonObject row : s.table("socket_servers")) {
                    if (str(row, "host").split(":")[0].equals(req.host)) {
                        return String.valueOf(row.get("online").getAsInt());
                    }
                }
            }
            return "0";
        });
        server.on("/notice/get_token", (req, s) -> {
            JsonObject user = ocUser(req, s);
            JsonArray list = new JsonArray();
            synchronized (s.table("tokens")) {
                for (JsonObject t : s.table("tokens")) {
                    if (user != null && str(t, "oc_id").equals(str(user, "oc_id"))) {
                        list.add(t);
                    }
                }
            }
            JsonObject o = ServerStandIn.ok();
            o.add("list", list);
            return o;
        });

        // ---- community accounts (B) ----
        server.on("c/login_app_comm2", (req, s) -> {
            JsonObject k = decodeJni(req.get("key"));
            JsonObject account = null;
            synchronized (s.table("app_users")) {
                for (JsonObject u : s.table("app_users")) {
                    if (str(u, "app_kind").equals(str(k, "app_kind")) && str(u, "phone").equals(str(k, "phone"))) {
                        account = u;
                    }
                }
            }
            if (account == null || !str(account, "pwd").equals(str(k, "pwd"))) {
                return ServerStandIn.fail("手机号或密码错误");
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
    }

    /** The platform user of the request (the oc_id / oc_s_id every request carries). */
    private static JsonObject ocUser(ServerStandIn.Request req, ServerStandIn s) {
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

    private static int count(ServerStandIn s, String table, String appKind) {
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
