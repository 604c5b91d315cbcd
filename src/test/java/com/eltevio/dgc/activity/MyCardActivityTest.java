package com.eltevio.dgc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.fragment.chat.People;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * My business card: name and phone are required; the card is kept by the server and shown again next time.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCardActivityTest {

    @Test
    public void savesCardAndShowsItAgain() {
        ServerStandIn server = AppRun.server();
        People.login("u1", "王五");
        MyCardActivity activity = AppRun.launch(MyCardActivity.class);

        ((EditText) activity.findViewById(R.id.et_card_name)).setText("王五");
        // Saving with only a name gives a "请填写…" toast, and nothing reaches the server.
        AppRun.click(activity.findViewById(R.id.btn_card_save));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请填写"));
        assertNull(server.find("cards", "uid", "u1"));

        ((EditText) activity.findViewById(R.id.et_card_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_card_qq)).setText("10001");
        AppRun.click(activity.findViewById(R.id.btn_card_save));
        // A successful save finishes the page.
        AppRun.waitFor(activity::isFinishing);
        JsonObject card = server.find("cards", "uid", "u1");
        assertEquals("13800000000", card.get("phone").getAsString());
        assertEquals("10001", card.get("qq").getAsString());

        MyCardActivity again = AppRun.launch(MyCardActivity.class);
        EditText name = again.findViewById(R.id.et_card_name);
        // The saved card is fetched asynchronously, so the name field fills in only after loading.
        AppRun.waitFor(() -> name.length() > 0);
        assertEquals("王五", name.getText().toString());
    }
}
