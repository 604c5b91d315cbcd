package com.eltevio.dgc.mvp.presenter;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.dgc.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SMS code (register, forgot password, create community): one code per 60 s, token first when asked.
 */
@RunWith(RobolectricTestRunner.class)
public class SendCodePresenterTest {

    @Test
    public void sendsOneCodeWithTokenThenCountsDownAndEnablesAgain() {
        ServerStandIn server = AppRun.server();
        Application app = RuntimeEnvironment.getApplication();
        EditText phone = new EditText(app);
        TextView button = new TextView(app);
        phone.setText("13800000001");
        // true here leads to the sms_tokens row checked below; the other test passes false and no
        // token is expected.
        SendCodePresenter presenter = new SendCodePresenter(app, new PlainTextPresenter(phone, button), true);

        presenter.requestCode();
        AppRun.waitFor(() -> server.table("sms_codes").size() == 1);
        // During the 60 s countdown a second request sends nothing.
        presenter.requestCode(); // still counting down: nothing sent
        AppRun.settle();

        assertEquals(1, server.table("sms_codes").size());
        assertEquals(1, server.table("sms_tokens").size());
        assertEquals("13800000001", server.table("sms_codes").get(0).get("phone").getAsString());
        assertFalse(button.isClickable());
        assertTrue(button.getText().toString().endsWith("秒后重发"));

        // Running 61 s of main-looper time lets the whole 60 s countdown finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(button.isClickable());
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void emptyPhoneIsRefusedWithoutRequest() {
        ServerStandIn server = AppRun.server();
        Application app = RuntimeEnvironment.getApplication();
        EditText phone = new EditText(app);
        TextView button = new TextView(app);
        // Starting clickable makes the final check show that the button was never disabled.
        button.setClickable(true);
        // A phone of only spaces counts as empty.
        phone.setText("   ");

        new SendCodePresenter(app, new PlainTextPresenter(phone, button), false, "86", 0).requestCode();
        AppRun.settle();

        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("sms_codes").size());
        assertTrue(button.isClickable());
    }
}
