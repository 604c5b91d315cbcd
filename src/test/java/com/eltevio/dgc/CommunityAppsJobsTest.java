package com.eltevio.dgc;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltevio.dgc.activity.AccountSecurityActivity;
import com.eltevio.dgc.activity.ApplyForVActivity;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.SettingActivity;
import com.eltevio.dgc.activity.ZXingScannerActivity;
import com.eltevio.dgc.entity.api.SearchAppApi;
import com.eltevio.dgc.photoselector.PhotoItem;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.jni.SMSCodeJni;
import com.eltevio.xiaonei.activity.SoulAppDetailActivity;
import com.eltevio.xiaonei.home.Community;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;
import standin.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Landing and clipboard invite, app detail, choose an account's community, create a
 * community app, scan, phone check, language, apply for V.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityAppsJobsTest {

    private ServerStandIn server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = AppRun.server();
        community("selnotia_xingqiu", "星球社");
        JsonObject code = new JsonObject();
        code.addProperty("uid", "u7");
        code.addProperty("app_kind", "selnotia_xingqiu");
        code.addProperty("invite_pw", "Y1234");
        server.table("invite_codes").add(code);
    }

    private JsonObject community(String kind, String name) {
        JsonObject c = new JsonObject();
        c.addProperty("app_kind", kind);
        c.addProperty("app_name", name);
        c.addProperty("app_desc", name + "的介绍");
        server.table("communities").add(c);
        return c;
    }

    private JsonObject account(String kind, String uid, String phone, String pwd) {
        JsonObject u = new JsonObject();
        u.addProperty("app_kind", kind);
        u.addProperty("uid", uid);
        u.addProperty("phone", phone);
        u.addProperty("pwd", StringUtils.md5(pwd));
        u.addProperty("name", "阿星");
        server.table("app_users").add(u);
        return u;
    }

    /** What the last LoadingDialog says. */
    public static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.retInfo)).getText().toString();
    }

    private static SearchAppApi.AppDetailInfo info(Activity detail) {
        return detail.getIntent().getParcelableExtra("target_app_kind");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private String smsCode(String phone) {
        String code = null;
        for (JsonObject row : server.table("sms_codes")) {
            code = phone.equals(row.get("phone").getAsString()) ? row.get("code").getAsString() : code;
        }
        return code;
    }

    /** The landing page, 300 ms after it shows (when it reads the clipboard). */
    private static HopeMainActivity landing() {
        HopeMainActivity hope = AppRun.launch(HopeMainActivity.class);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        AppRun.settle();
        return hope;
    }

    /** the landing page reads an invite from the clipboard → the community's page → enter → log in. */
    @Test
    public void clipboardInviteOpensTheCommunityAndEntering() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "随便一句话"));
        HopeMainActivity hope = landing();
        assertNull(Shadows.shadowOf(hope).getNextStartedActivity());
        assertEquals("没有找到邀请口令", dialogText());

        clipboard.setPrimaryClip(ClipData.newPlainText("", "复制这条消息，打开「星球社」 邀请口令：Y1234"));
        hope = landing();
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        SoulAppDetailActivity detail = AppRun.next(hope);
        assertEquals("星球社", info(detail).app_name);
        assertTrue(AppRun.texts(detail).contains("星球社的介绍"));
        AppRun.click(detail.findViewById(R.id.btn_enter));
        assertEquals(LoginActivity.class.getName(), AppRun.next(detail).getClass().getName());
        assertEquals("selnotia_xingqiu", PrefsHelper.getInstance().getAppKind());

        AppRun.click(hope.findViewById(R.id.rl_scan));
        assertEquals(ZXingScannerActivity.class.getName(), Shadows.shadowOf(hope).getNextStartedActivity().getComponent().getClassName());
    }

    /** communities from the landing page's search; channels and posts from the community's search. */
    @Test
    public void searchesCommunitiesChannelsAndPosts() {
        community("selnotia_leyuan", "星球乐园");
        community("selnotia_other", "别的社");
        HopeMainActivity hope = landing();
        AppRun.click(hope.findViewById(R.id.rl_search));
        Activity search = AppRun.next(hope);
        type(search, R.id.et_search, "星球");
        AppRun.click(search.findViewById(R.id.tv_search));
        AppRun.waitFor(() -> AppRun.texts(search).contains("星球乐园"));
        assertTrue(AppRun.texts(search).containsAll(java.util.Arrays.asList("星球社", "星球乐园")));
        assertFalse(AppRun.texts(search).contains("别的社"));

        // this community's channels and post, and a post of another community's channel
        Community.channel(server, "31", "攻略频道", 1).addProperty("app_kind", "selnotia_gamecommunity");
        Community.channel(server, "32", "闲聊", 1).addProperty("app_kind", "selnotia_gamecommunity");
        Community.channel(server, "33", "星球频道", 1).addProperty("app_kind", "selnotia_xingqiu");
        Community.post(server, "1", "u1", "31", 1, "新手攻略", 60, null);
        Community.post(server, "2", "u7", "33", 1, "星球攻略", 60, null);
        Activity change = AppRun.launch(com.eltevio.xiaonei.activity.SoulChangeActivity.class);
        type(change, R.id.et_search, "攻略");
        AppRun.click(change.findViewById(R.id.tv_search));
        List<String> found = AppRun.texts(change);
        assertTrue(found.toString(), found.containsAll(java.util.Arrays.asList("攻略频道", "新手攻略", "新手攻略的内容")));
        assertEquals(found.toString(), 2, found.stream().filter("攻略频道"::equals).count()); // the channel, and the post's channel
        assertFalse(found.toString(), found.contains("闲聊") || found.contains("星球攻略") || found.contains("null"));
    }

    /** an account this community doesn't have → its communities → one chosen → logged in there. */
    @Test
    public void accountOfAnotherCommunityChoosesItAndLogsIn() {
        account("selnotia_xingqiu", "u9", "13900000009", "pass99");
        LoginActivity login = AppRun.launch(LoginActivity.class);
        type(login, R.id.et_phone, "13900000009");
        type(login, R.id.et_pwd, "pass99");
        AppRun.click(login.findViewById(R.id.tv_login_in));
        Activity choose = AppRun.next(login);
        android.widget.ListView list = choose.findViewById(R.id.lv_community_list);
        assertEquals(1, list.getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        SoulAppDetailActivity detail = AppRun.next(choose);
        AppRun.click(detail.findViewById(R.id.btn_enter));
        AppRun.waitFor(() -> "u9".equals(PrefsHelper.getInstance().getSUdid()));
        assertEquals("u9", PrefsHelper.getInstance().getSUdid());
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        ServerStandIn.Request request = server.requests().stream().filter(r -> "c/login_app_comm2".equals(r.action)).reduce((a, b) -> b).get();
        JsonObject sent = com.google.gson.JsonParser.parseString(new String(java.util.Base64.getUrlDecoder().decode(request.get("key").trim()),
                java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(com.eltevio.dgc.entity.Constants.XQ_INNER_VER, sent.get("s_client").getAsString());
    }

    /** the landing page's create: account and app info, English name from the Chinese one → logged in there. */
    @Test
    public void createsACommunityApp() throws Exception {
        HopeMainActivity hope = AppRun.launch(HopeMainActivity.class);
        AppRun.click(hope.findViewById(R.id.btn_create_app));
        Activity create = AppRun.next(hope);
        type(create, R.id.et_phone, "13700000007");
        AppRun.click(create.findViewById(R.id.tv_get_auth_code));
        type(create, R.id.et_auth_code, smsCode("13700000007") + "0");
        type(create, R.id.et_pwd, "abc123");
        type(create, R.id.et_re_pwd, "abc123");
        type(create, R.id.et_nickname, "老大");
        type(create, R.id.et_qq, "12345");
        AppRun.click(create.findViewById(R.id.tv_next));
        type(create, R.id.et_desc, "喜欢游戏的人");
        type(create, R.id.et_community_name, "游戏乐园");
        AppRun.waitFor(() -> "youxileyuan".equals(((TextView) create.findViewById(R.id.et_en_name)).getText().toString()));
        assertEquals("youxileyuan", ((TextView) create.findViewById(R.id.et_en_name)).getText().toString());
        AppRun.click(create.findViewById(R.id.iv_add_cover));
        Shadows.shadowOf(create).receiveResult(Shadows.shadowOf(create).getNextStartedActivityForResult().intent, 79,
                new Intent().putExtra("chosen_head_photo_data", png(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).getPath()));
        AppRun.settle();

        AppRun.click(create.findViewById(R.id.tv_create));
        assertEquals("验证码错误", dialogText());
        type(create, R.id.et_auth_code, smsCode("13700000007"));
        AppRun.click(create.findViewById(R.id.tv_create));
        AppRun.waitFor(create::isFinishing);
        assertEquals("selnotia_youxileyuan", PrefsHelper.getInstance().getAppKind());
        assertEquals("游戏乐园", server.find("communities", "app_kind", "selnotia_youxileyuan").get("app_name").getAsString());
        assertEquals(server.find("app_users", "phone", "13700000007").get("uid").getAsString(), PrefsHelper.getInstance().getSUdid());
        Intent started = Shadows.shadowOf(create).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // its member tab: the creator, its owner
        MainActivity main = AppRun.launch(MainActivity.class, started);
        AppRun.click(main.tabs.stream().filter(t -> MainActivity.TAB_MEMBER.equals(t.key)).findFirst().get().button);
        AppRun.waitFor(() -> AppRun.texts(main).contains("老大"));
        assertTrue(AppRun.texts(main).toString(), AppRun.texts(main).containsAll(List.of("群老大", "老大")));
    }

    private static File png(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /** a QR picture from the album: the app's own invite link opens that community; other text is shown. */
    @Test
    public void scansInviteQrFromTheAlbum() throws Exception {
        ZXingScannerActivity scanner = AppRun.launch(ZXingScannerActivity.class);
        pick(scanner, qr("http://example.com/hello"));
        assertEquals("http://example.com/hello", ((TextView) scanner.findViewById(R.id.tv_scanner_result)).getText().toString());
        assertNull(Shadows.shadowOf(scanner).getNextStartedActivity());

        String key = new SMSCodeJni().getRequestParams(app, "{\"uid\":\"u7\",\"user_name\":\"阿七\"}");
        pick(scanner, qr("http://xingqiu.invite.example/invite/wap_invite.php?key=" + key));
        AppRun.waitFor(() -> Shadows.shadowOf(scanner).peekNextStartedActivity() != null);
        SoulAppDetailActivity detail = AppRun.next(scanner);
        assertEquals("selnotia_xingqiu", info(detail).app_kind);
        assertTrue(scanner.isFinishing());
    }

    private static void pick(ZXingScannerActivity scanner, Bitmap picture) throws Exception {
        AppRun.click(scanner.findViewById(R.id.tv_scanner_album));
        Shadows.shadowOf(scanner).getNextStartedActivity();
        Shadows.shadowOf(scanner).receiveResult(Shadows.shadowOf(scanner).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(picture))));
        AppRun.settle();
    }

    /** settings the first time keep the language; another language restarts; the phone is checked. */
    @Test
    public void settingsLanguageAndPhoneCheck() {
        account("selnotia_gamecommunity", "u5", "13600000005", "pass55");
        LoginActivity login = AppRun.launch(LoginActivity.class);
        type(login, R.id.et_phone, "13600000005");
        type(login, R.id.et_pwd, "pass55");
        AppRun.click(login.findViewById(R.id.tv_login_in));

        SettingActivity setting = AppRun.launch(SettingActivity.class);
        assertFalse(setting.isFinishing());
        assertNull(Shadows.shadowOf(setting).getNextStartedActivity());
        AppRun.click(setting.findViewById(R.id.account_security_rl));
        AccountSecurityActivity security = AppRun.next(setting);
        AppRun.click(security.findViewById(R.id.account_security_phone_ll));
        Activity phone = AppRun.next(security);
        AppRun.click(phone.findViewById(R.id.tv_phone_verify_get_code));
        type(phone, R.id.et_phone_verify_code, smsCode("13600000005") + "1");
        AppRun.click(phone.findViewById(R.id.tv_phone_verify_submit));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_phone_verify_code, smsCode("13600000005"));
        AppRun.click(phone.findViewById(R.id.tv_phone_verify_submit));
        assertEquals(1, PrefsHelper.getInstance().getPhoneVerified());
        assertTrue(phone.isFinishing());

        ((Spinner) setting.findViewById(R.id.setting_language_spinner)).setSelection(1);
        AppRun.settle();
        assertEquals(1, PrefsHelper.getInstance().getAppLanguage());
        Intent restart = Shadows.shadowOf(setting).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("RESTART_APP_AS_LANGUAGE", false));
        assertTrue(setting.isFinishing());
        setting = AppRun.launch(SettingActivity.class);
        assertEquals("繁體中文", ((Spinner) setting.findViewById(R.id.setting_language_spinner)).getSelectedItem().toString());
        assertNull(Shadows.shadowOf(setting).getNextStartedActivity());

        // the logout question open while the page is recreated (a rotation): the page comes back without it
        org.robolectric.android.controller.ActivityController<SettingActivity> page = org.robolectric.Robolectric.buildActivity(SettingActivity.class).setup();
        AppRun.click(page.get().findViewById(R.id.setting_login_btn));
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().size());
        page.recreate();
        AppRun.settle();
        assertTrue(page.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    /** the form and three pictures are sent; while it is reviewed the form says so. */
    @Test
    public void appliesForV() throws Exception {
        PrefsHelper.getInstance().putString("app_kind", "selnotia_gamecommunity");
        PrefsHelper.getInstance().setSUdid("u6");
        account("selnotia_gamecommunity", "u6", "13600000006", "pass66");
        ApplyForVActivity apply = AppRun.launch(ApplyForVActivity.class);
        AppRun.click(apply.findViewById(R.id.tv_next));
        assertEquals("请输入有效的个人信息", ShadowToast.getTextOfLatestToast());
        String[][] form = {{"" + R.id.et_name, "王五"}, {"" + R.id.et_phone, "13600000006"}, {"" + R.id.et_identity_number, "110101199001011234"},
                {"" + R.id.et_industry, "游戏"}, {"" + R.id.et_company, "星球工作室"}, {"" + R.id.et_position, "策划"}};
        for (String[] f : form) {
            type(apply, Integer.parseInt(f[0]), f[1]);
        }
        AppRun.click(apply.findViewById(R.id.tv_next));
        int[] adds = {R.id.iv_add_1, R.id.iv_add_2, R.id.iv_add_3};
        for (int add : adds) {
            AppRun.click(apply.findViewById(add));
            PhotoItem photo = new PhotoItem(png(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).getPath(), PhotoItem.TYPE_LOCAL);
            Shadows.shadowOf(apply).receiveResult(Shadows.shadowOf(apply).getNextStartedActivityForResult().intent, 99,
                    new Intent().putExtra("chosen_photos_data", new ArrayList<>(Collections.singletonList(photo))));
            AppRun.settle();
        }
        AppRun.click(apply.findViewById(R.id.tv_next));
        JsonObject auth = server.find("user_auth", "key", "selnotia_gamecommunity/u6");
        assertEquals("星球工作室策划", auth.get("auth_name").getAsString());
        assertEquals(2, auth.getAsJsonArray("identity_img_id").size());
        assertTrue(apply.isFinishing());

        apply = AppRun.launch(ApplyForVActivity.class);
        assertTrue(AppRun.texts(apply).contains("正在审核中"));
        assertEquals("王五", ((TextView) apply.findViewById(R.id.et_name)).getText().toString());
    }
}
