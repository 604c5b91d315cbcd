package com.eltevio.dgc.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/**
 * A picture sent in a chat holds a QR code; long-pressing it and choosing 识别图中二维码 fetches the picture from
 * the server (comm_cut_img) and opens the code's link, or the community its invite code names; a picture without a
 * code is refused with a toast.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrImageJobTest {

    /**
     * Each test gets its own folder, so picture names such as "qr.png" can be reused across tests
     * without clashing.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Writes a 300×300 PNG and returns it. With a non-null qr the code fills the whole picture;
     * with null the picture stays plain white, so there is no code to find. PNG is lossless, so
     * the black and white modules reach the reader unchanged.
     */
    File picture(String name, String qr) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (qr != null) {
            // The code is asked for at the bitmap's own size, so each matrix cell matches exactly
            // one pixel in the loop below.
            BitMatrix matrix = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        File file = dir.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** picks a picture from the gallery as the chat's photo button asks, and long-presses it once it is sent */
    static void sendAndScan(FriendMsgActivity chat, File file) {
        // The next sent record will sit at this index, and the wait below expects exactly one new
        // record.
        int sent = chat.records.size();
        AppRun.click(chat.findViewById(R.id.iv_msg_chat_new_photo));
        ShadowActivity shadow = Shadows.shadowOf(chat);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // Reading the pick intent from the plain queue as well empties that queue. The later waits
        // for a started activity then see only what the scan opens.
        assertEquals(Intent.ACTION_PICK, shadow.getNextStartedActivity().getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppRun.waitFor(() -> chat.records.size() == sent + 1);
        // Builds a fresh row for the sent record and long-presses its image. The long-press
        // handler is attached by the adapter.
        View image = chat.adapter.getView(sent, null, chat.listView).findViewById(R.id.msg_img);
        image.performLongClick();
        AppRun.settle();
        // The scan-or-save dialog is tagged with its layout id written as a string.
        DialogFragment dialog = (DialogFragment) chat.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.layout.dialog_scan_or_save));
        AppRun.click(dialog.getDialog().findViewById(R.id.tv_scan_img));
    }

    @Test
    public void longPressedPictureOpensItsCode() throws Exception {
        ServerStandIn server = AppRun.server();
        People.member(server, "u1", "王五");
        People.member(server, "u2", "李四");
        People.login("u1", "王五");
        FriendMsgActivity chat = FriendMsgActivityTest.open("u2", "李四");

        sendAndScan(chat, picture("qr.png", "http://qrweb.example/hello"));
        // The fetch and decode run off the main thread, so the test waits for an activity to be
        // started.
        AppRun.waitFor(() -> Shadows.shadowOf(chat).peekNextStartedActivity() != null);
        Intent opened = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(MoreInfoWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://qrweb.example/hello", opened.getBundleExtra("data").getString("load_url"));

        // any other code is asked of the server: a community's invite code opens that community's page
        com.google.gson.JsonObject community = new com.google.gson.JsonObject();
        community.addProperty("app_kind", "selnotia_xingqiu");
        community.addProperty("app_name", "星球社");
        server.table("communities").add(community);
        // The invite-code row is a copy of the community row, so it carries the same app_kind and
        // app_name. Adding invite_pw to the copy leaves the community row unchanged.
        com.google.gson.JsonObject code = community.deepCopy();
        code.addProperty("invite_pw", "Y1234");
        server.table("invite_codes").add(code);
        sendAndScan(chat, picture("invite.png", "邀请口令：Y1234"));
        AppRun.waitFor(() -> Shadows.shadowOf(chat).peekNextStartedActivity() != null);
        opened = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals("星球社", ((com.eltevio.dgc.entity.api.SearchAppApi.AppDetailInfo) opened.getParcelableExtra("target_app_kind")).app_name);

        // A null code gives a white picture, which must end in the refusal toast.
        sendAndScan(chat, picture("plain.png", null));
        AppRun.waitFor(() -> "不能识别该图片！".equals(ShadowToast.getTextOfLatestToast()));
        // Waiting for the toast first ensures the scan has finished before checking that nothing
        // was opened.
        assertNull(Shadows.shadowOf(chat).getNextStartedActivity());
        assertEquals("不能识别该图片！", ShadowToast.getTextOfLatestToast());
    }
}
