package com.eltevio.xiaonei.ocmain;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.common.AesCipher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;
import standin.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Landing → log in → platform home (3 tabs, version check); its socket.io messages: SocketMessagingTest.
 * The chain's screens are looked up by name: they compile once the web page screen is in.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformAccountTest {

    /**
     * The user's password is stored as the md5 of "secret1", and tests log in with the plain text.
     */
    private ServerStandIn server;

    @Before
    public void setUp() {
        server = AppRun.server();
        JsonObject user = new JsonObject();
        user.addProperty("oc_id", "77");
        user.addProperty("oc_s_id", "s77");
        user.addProperty("phone", "13800000001");
        user.addProperty("nation_code", "86");
        user.addProperty("pwd", StringUtils.md5("secret1"));
        user.addProperty("user_name", "小明");
        server.table("oc_users").add(user);
    }

    /**
     * A screen class that is missing fails the test with its name, not with a bare
     * ClassNotFoundException.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screen(String name) {
        try {
            return (Class<? extends Activity>) Class.forName("com.eltevio.xiaonei.ocmain." + name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(name + " not compiled", e);
        }
    }

    private Activity loginScreen() {
        Activity landing = AppRun.launch(screen("OCNoLoginActivity"));
        AppRun.click(landing.findViewById(R.id.tv_occ_no_login_login));
        return AppRun.next(landing);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void logInOpensPlatformHomeWithThreeTabs() {
        // The version row holds ver 200 for this app kind. After logging in, the version check
        // stores it as "last_version".
        JsonObject version = new JsonObject();
        version.addProperty("app_kind", "selnotia_gamecommunity");
        version.addProperty("ver", 200);
        version.addProperty("update_info", "修复若干问题");
        server.table("app_versions").add(version);

        Activity login = loginScreen();
        Spinner nations = login.findViewById(R.id.spinner_login_new);
        // The country picker defaults to China +86, matching the user's nation_code.
        assertEquals("China +86", String.valueOf(nations.getSelectedItem()));
        type(login, R.id.et_login_new_phone, "13800000001");
        type(login, R.id.et_login_new_pwd, "secret1");
        AppRun.click(login.findViewById(R.id.tv_login_new_login));

        Activity home = AppRun.next(login);
        assertEquals("OCMainActivity", home.getClass().getSimpleName());
        assertTrue(login.isFinishing());
        assertEquals("77", PrefsHelper.getInstance().getOcId());
        assertEquals("s77", PrefsHelper.getInstance().getOcSId());

        AppRun.click(home.findViewById(R.id.rl_occ_main__msg));
        assertTrue(AppRun.texts(home).contains("访客"));
        AppRun.click(home.findViewById(R.id.ll_occ_main_me));
        assertTrue(AppRun.texts(home).contains("小明"));

        // The version check finishes after the home screen opens, so the test waits for the value.
        AppRun.waitFor(() -> "200".equals(PrefsHelper.getInstance().getStringOrEmpty("last_version")));
        assertEquals("200", PrefsHelper.getInstance().getStringOrEmpty("last_version"));
    }

    /** logs in from the landing page and shows where it led */
    private Activity logIn(String phone, String pwd) {
        Activity login = loginScreen();
        type(login, R.id.et_login_new_phone, phone);
        type(login, R.id.et_login_new_pwd, pwd);
        AppRun.click(login.findViewById(R.id.tv_login_new_login));
        return AppRun.next(login);
    }

    /** register with the SMS code the server sent (a wrong code is refused), then log in as the new account */
    @Test
    public void registersWithAnSmsCodeThenLogsIn() {
        Activity landing = AppRun.launch(screen("OCNoLoginActivity"));
        AppRun.click(landing.findViewById(R.id.tv_occ_no_login_register));
        Activity register = AppRun.next(landing);
        type(register, R.id.et_register_new_nick, "小红");
        type(register, R.id.et_register_new_qq, "12345678");
        type(register, R.id.et_register_new_phone, "13800000009");
        type(register, R.id.et_register_new_pwd, "secret9");
        AppRun.click(register.findViewById(R.id.tv_register_new_get_verification));
        // The code is read from what the server stored for this phone. The wrong attempt always
        // differs from it: 000001 when the real code is 000000, otherwise 000000.
        String code = server.find("sms_codes", "phone", "13800000009").get("code").getAsString();
        type(register, R.id.et_register_new_verification, code.equals("000000") ? "000001" : "000000");
        AppRun.click(register.findViewById(R.id.tv_register_new_register));
        assertEquals("验证码错误", com.eltevio.dgc.CommunityAppsJobsTest.dialogText());
        type(register, R.id.et_register_new_verification, code);
        AppRun.click(register.findViewById(R.id.tv_register_new_register));
        // Registering leads to the login screen rather than logging in. The login that follows
        // proves the new password works.
        assertEquals("LoginNewActivity", AppRun.next(register).getClass().getSimpleName());
        assertEquals("小红", server.find("oc_users", "phone", "13800000009").get("user_name").getAsString());
        assertEquals("OCMainActivity", logIn("13800000009", "secret9").getClass().getSimpleName());
    }

    /** a forgotten password reset with an SMS code; then changed in account security (the old one must be right) */
    @Test
    public void resetsAForgottenPasswordThenChangesIt() {
        Activity login = loginScreen();
        AppRun.click(login.findViewById(R.id.tv_login_new_forget));
        Activity forgot = AppRun.next(login);
        type(forgot, R.id.et_forget_pwd_new_phone, "13800000001");
        AppRun.click(forgot.findViewById(R.id.tv_forget_pwd_new_get_code));
        type(forgot, R.id.et_forget_pwd_new_code, server.find("sms_codes", "phone", "13800000001").get("code").getAsString());
        type(forgot, R.id.et_forget_pwd_new_pwd, "newpass1");
        AppRun.click(forgot.findViewById(R.id.tv_forget_pwd_new_submit));
        assertTrue(forgot.isFinishing());
        assertEquals("OCMainActivity", logIn("13800000001", "newpass1").getClass().getSimpleName());

        Activity security = AppRun.launch(com.eltevio.dgc.activity.AccountSecurityActivity.class);
        AppRun.click(security.findViewById(R.id.account_security_password_rl));
        Activity change = AppRun.next(security);
        // After the reset, "secret1" is no longer the old password, so the first attempt is
        // refused and the screen stays open. The second attempt, with "newpass1", saves "third33".
        for (String old : new String[]{"secret1", "newpass1"}) {
            type(change, R.id.et_modifier_pwd_old, old);
            type(change, R.id.et_modifier_pwd_new, "third33");
            type(change, R.id.et_modifier_pwd_again, "third33");
            AppRun.click(change.findViewById(R.id.tv_modifier_pwd_submit));
        }
        assertTrue(change.isFinishing());
        // The server keeps the md5 of the new password.
        assertEquals(StringUtils.md5("third33"), server.find("oc_users", "oc_id", "77").get("pwd").getAsString());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnythingIsSent() {
        Activity login = loginScreen();
        // Requests are counted before the click. An unchanged count shows the empty phone was
        // refused without contacting the server.
        int before = server.requests().size();
        type(login, R.id.et_login_new_pwd, "secret1");
        AppRun.click(login.findViewById(R.id.tv_login_new_login));
        assertEquals(login.getString(R.string.oc_login_phone_error), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());
    }

    @Test
    public void wrongPasswordKeepsTheLoginScreen() {
        Activity login = loginScreen();
        type(login, R.id.et_login_new_phone, "13800000001");
        type(login, R.id.et_login_new_pwd, "wrong11");
        AppRun.click(login.findViewById(R.id.tv_login_new_login));
        assertFalse(login.isFinishing());
        assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
        // A failed login leaves the stored oc id empty.
        assertEquals("", PrefsHelper.getInstance().getOcId());
    }

    @Test
    public void encryptedKeysRoundTripWithTheKeyStringsTheAppPasses() throws Exception {
        String key = AesCipher.encrypt("{\"phone\":\"1\"}", "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER".getBytes());
        assertEquals("{\"phone\":\"1\"}", AesCipher.decrypt(key, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER".getBytes()));
    }
}
