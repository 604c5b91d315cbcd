package com.eltevio.dgc.activity.message.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.eltevio.dgc.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.ServerStandIn;

/**
 * Hold-to-talk: a recording under a second is dropped without uploading; an uploaded recording comes back as the
 * server's voice id with its length in seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageVoiceButtonTest {

    @Test
    public void dropsShortRecordingsAndUploadsOthers() throws IOException {
        ServerStandIn server = AppRun.server();
        MessageVoiceButton button = new MessageVoiceButton(RuntimeEnvironment.getApplication());
        List<String> finished = new ArrayList<>();
        button.setRecordListener(new MessageVoiceButton.RecordListener() {
            @Override
            public void onUploadStart() {
                finished.add("start");
            }

            @Override
            public void onRecordFinished(String xid, Long xlen) {
                finished.add(xid + "/" + xlen);
            }
        });

        // DOWN and UP at the same instant make a zero-length recording, which is under the
        // one-second minimum.
        long now = SystemClock.uptimeMillis();
        button.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        assertTrue(finished.isEmpty());
        // A dropped recording makes no request at all.
        assertTrue(server.requests().isEmpty());

        File voice = File.createTempFile("voice", ".amr");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            // The file starts with the AMR header, so the upload carries real .amr content.
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        }
        // Uploads directly with a length of 3 seconds, skipping the recording step.
        button.upload(voice, 3);
        // Two callbacks are expected, in order: start, then the finished id with its length.
        AppRun.waitFor(() -> finished.size() == 2);
        // The id is assigned by the server, so read it from the files table.
        String xid = server.table("files").get(0).get("xid").getAsString();
        assertEquals("[start, " + xid + "/3]", finished.toString());
    }
}
