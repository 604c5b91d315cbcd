package com.eltevio.xiaonei.ocmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * The title bar's right button (完成) reaches the listener the screen sets on its title bar: an empty QQ number is
 * refused, a valid one is sent to oc/modify_oc_user; the back button closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifierQQMailActivityTest {

    @Test
    public void rightButtonSubmitsAndBackCloses() {
        ServerStandIn server = AppRun.server();
        ModifierQQMailActivity activity = AppRun.launch(ModifierQQMailActivity.class);
        OCTitleLayout title = activity.findViewById(R.id.octl_modifier_qq_mail);

        // An empty QQ number must be refused before any request goes out.
        AppRun.click(title.getRightBtn());
        assertEquals("QQ号码为空。", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());

        activity.mailEditText.setText("123456789");
        AppRun.click(title.getRightBtn());
        // The request is sent asynchronously, so the test waits for it before reading it.
        AppRun.waitFor(() -> !server.requests().isEmpty());
        ServerStandIn.Request sent = server.requests().get(0);
        assertEquals("oc/modify_oc_user", sent.action);
        assertEquals("123456789", sent.get("qq"));

        AppRun.click(title.getLeftBtn());
        assertTrue(activity.isFinishing());
    }
}
