package com.eltevio.dgc.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.activity.ZXingScannerActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

/** Scanning the QR code of the PC page logs that page in and shows the PC address to post from. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostFromPcJobTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** scans a picture of a QR code chosen from the album */
    private ZXingScannerActivity scan(String text) throws WriterException, IOException {
        // The album button starts a picker for a result; the picture is handed back by hand below,
        // so no camera frame is needed.
        ZXingScannerActivity scanner = AppRun.launch(ZXingScannerActivity.class);
        AppRun.click(scanner.findViewById(R.id.tv_scanner_album));
        // Kept so that receiveResult below can answer this exact request.
        Intent pick = Shadows.shadowOf(scanner).getNextStartedActivityForResult().intent;
        // Takes the album pick off the started-activity queue, so the next activity read from this
        // scanner is the one the scan opens.
        Shadows.shadowOf(scanner).getNextStartedActivity();
        // BitMatrix.get(x, y) is column x, row y, the same order setPixel takes; set modules are
        // opaque black, the rest opaque white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        File png = dir.newFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the decoder sees exactly the encoded modules; the quality
            // argument has no effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The scan counts as finished once the app has sent the decoded text to the server as
        // "url".
        AppRun.waitFor(() -> AppRun.server().requests().stream().anyMatch(r -> text.equals(r.get("url"))));
        AppRun.settle();
        return scanner;
    }

    @Test
    public void scannedPcPageIsLoggedInAndShown() throws Exception {
        ServerStandIn server = AppRun.server();
        // The uid the PC login is expected to be bound to.
        PrefsHelper.getInstance().setSUdid("u1");
        JsonObject login = new JsonObject();
        login.addProperty("function_id", "F77");
        // Only F77 is known to the server; F78 below is not.
        server.table("pc_logins").add(login);

        ZXingScannerActivity scanner = scan("http://p.portal.example/F77");
        PostPCRequestActivity pc = AppRun.next(scanner);
        assertTrue(AppRun.texts(pc).containsAll(java.util.Arrays.asList("电脑端访问", "p.portal.example/F77")));
        assertEquals("u1", login.get("uid").getAsString());
        AppRun.click(pc.findViewById(R.id.bt_start_scan));
        assertEquals(ZXingScannerActivity.class.getName(), Shadows.shadowOf(pc).getNextStartedActivity().getComponent().getClassName());

        // a code the server does not know only shows its text
        ZXingScannerActivity other = scan("p.portal.example/F78");
        // An unknown code leaves the scanner open rather than moving to another page.
        assertFalse(other.isFinishing());
        assertTrue(AppRun.texts(other).contains("p.portal.example/F78"));
    }
}
