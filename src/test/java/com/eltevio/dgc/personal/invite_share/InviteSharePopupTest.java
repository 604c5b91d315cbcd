package com.eltevio.dgc.personal.invite_share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * The admin sets the points an invite earns (1～1000); other input is refused and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteSharePopupTest {

    @Test
    public void savesOnlyPointsInRange() {
        ServerStandIn server = AppRun.server();
        // The table is emptied so the isEmpty check proves the refused inputs sent nothing.
        server.table("invite_settings").clear();
        PrefsHelper.getInstance().setSUdid("u7");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger set = new AtomicInteger();
        // The callback receives the points once they are saved.
        InviteSharePopup popup = new InviteSharePopup(host, set::set);
        // The popup opens with the current points (5) filled in and dims the window to 0.7.
        popup.show(host.getWindow().getDecorView(), 5);
        EditText score = (EditText) popup.getContentView().findViewById(R.id.et_score);
        View save = popup.getContentView().findViewById(R.id.tv_save);
        assertEquals("5", score.getText().toString());
        assertEquals(0.7f, host.getWindow().getAttributes().alpha, 0.001f);

        // Non-numeric input and out-of-range input get different toasts.
        score.setText("1a");
        AppRun.click(save);
        assertEquals("请输入正确的积分", ShadowToast.getTextOfLatestToast());
        // Both 0 and 1001 are refused; only 1 to 1000 is accepted.
        for (String bad : new String[]{"0", "1001"}) {
            score.setText(bad);
            AppRun.click(save);
            assertEquals("设置的积分范围在0～1000之间", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(server.table("invite_settings").isEmpty());

        score.setText("20");
        AppRun.click(save);
        AppRun.waitFor(() -> set.get() == 20);
        assertEquals(20, server.find("invite_settings", "uid", "u7").get("integ").getAsInt());
        // A successful save closes the popup, and the window's alpha returns to 1.
        assertEquals(1f, host.getWindow().getAttributes().alpha, 0.001f);
    }
}
