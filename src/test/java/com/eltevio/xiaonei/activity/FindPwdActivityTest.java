package com.eltevio.xiaonei.activity;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.eltevio.dgc.AppRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;
import standin.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Find the password of a community account: SMS code to the phone, new password with that code.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {

    private ServerStandIn server;
    private JsonObject account;
    private FindPwdActivity activity;

    @Before
    public void setUp() {
        server = AppRun.server();
        // The row goes into the table as this same object, and the assertions read the password
        // back through it.
        account = new JsonObject();
        account.addProperty("app_kind", "selnotia_gamecommunity");
        account.addProperty("uid", "u1");
        account.addProperty("phone", "13900000002");
        // Passwords are stored as MD5 hashes, so every check compares against StringUtils.md5 of
        // the plain text.
        account.addProperty("pwd", StringUtils.md5("oldpass1"));
        server.table("app_users").add(account);
        activity = AppRun.launch(FindPwdActivity.class);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the code of the last SMS row for the test phone, or null when no code was sent.
     */
    private String sentCode() {
        String code = null;
        for (JsonObject row : server.table("sms_codes")) {
            if ("13900000002".equals(row.get("phone").getAsString())) {
                code = row.get("code").getAsString();
            }
        }
        return code;
    }

    @Test
    public void codeFromTheSmsSetsTheNewPassword() {
        assertEquals("China +86", String.valueOf(activity.spinner.getSelectedItem()));
        type(R.id.et_phone, "13900000002");
        AppRun.click(activity.findViewById(R.id.tv_get_auth_code));
        // Requesting a code disables the button. The refused case below checks that it stays
        // enabled when nothing was sent.
        assertFalse(activity.authCodeButton.isEnabled());

        type(R.id.et_auth_code, sentCode());
        type(R.id.et_pwd, "newpass1");
        AppRun.click(activity.findViewById(R.id.tv_sure));

        assertEquals(StringUtils.md5("newpass1"), account.get("pwd").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongCodeLeavesThePasswordAndTheScreen() {
        type(R.id.et_phone, "13900000002");
        AppRun.click(activity.findViewById(R.id.tv_get_auth_code));
        // Appending a digit gives a code that can never equal the one sent.
        type(R.id.et_auth_code, sentCode() + "9");
        type(R.id.et_pwd, "newpass1");
        AppRun.click(activity.findViewById(R.id.tv_sure));

        assertEquals(StringUtils.md5("oldpass1"), account.get("pwd").getAsString());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void missingInputIsRefusedBeforeAnythingIsSent() {
        // Counts server requests first, so the last check proves that neither refused tap reached
        // the server.
        int before = server.requests().size();
        AppRun.click(activity.findViewById(R.id.tv_get_auth_code));
        assertEquals(activity.getString(R.string.oc_login_phone_error), ShadowToast.getTextOfLatestToast());
        type(R.id.et_phone, "13900000002");
        type(R.id.et_pwd, "newpass1");
        AppRun.click(activity.findViewById(R.id.tv_sure));
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());
        assertTrue(activity.authCodeButton.isEnabled());
    }
}
