package com.eltevio.dgc.mvp.presenter;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.api.CommUpImgApi;
import com.eltevio.dgc.mvp.view.UploadListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import selnotia.gamecommunity.R;
import standin.ServerStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * Pictures of a post go to comm/comm_up_img; the listener hears the server's image id keyed by the local path; the
 * picture is then served at the app's own image address (comm_cut_img).
 */
@RunWith(RobolectricTestRunner.class)
public class UploadPicPresenterTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Keeps success and error calls in order; progress messages are ignored.
     */
    static class Events implements UploadListener {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onUploadProgress(String message) {
        }

        @Override
        public void onUploadSuccess(String imgId, String imgKey) {
            seen.add("ok " + imgId + " " + imgKey);
        }

        @Override
        public void onUploadError(String imgKey, String message) {
            seen.add("error " + imgKey);
        }
    }

    @Test
    public void uploadsAndReportsTheImageIdOnce() throws IOException {
        ServerStandIn server = AppRun.server();
        // The upload's row will be at this index, so it is read with get(before).
        int before = server.table("images").size();
        File picture = dir.newFile("cat.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The five bytes are not a real image. The server must send them back unchanged.
            out.write(new byte[]{1, 2, 3, 4, 5});
        }
        Events events = new Events();
        UploadPicPresenter presenter = new UploadPicPresenter(RuntimeEnvironment.getApplication(), events);
        // as PersonalIconDetailActivity: the returned result is read again, without a second upload
        List<CommUpImgApi> replayed = new ArrayList<>();
        // The result is subscribed to again here, yet the images table must grow by exactly one.
        presenter.upload(picture.getAbsolutePath(), "user_icon", false, 0, false).subscribe(replayed::add);
        AppRun.waitFor(() -> !events.seen.isEmpty() && !replayed.isEmpty());

        String imgId = server.table("images").get(before).get("img_id").getAsString();
        // The listener hears success once, keyed by the local absolute path.
        assertEquals("[ok " + imgId + " " + picture.getAbsolutePath() + "]", events.seen.toString());
        assertEquals(imgId, replayed.get(0).getImg_id());
        // The stored file name is the given key plus the local file's extension.
        assertEquals("user_icon.png", server.table("images").get(before).get("file_name").getAsString());
        assertEquals(before + 1, server.table("images").size());

        // served back at the address the app builds for it; an unknown id is not found
        HttpURLConnection served = open(imgId);
        assertEquals(200, served.getResponseCode());
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, served.getInputStream().readAllBytes());
        // An id the server never issued gets 404.
        assertEquals(404, open("no_such_img").getResponseCode());
    }

    static HttpURLConnection open(String imgId) throws IOException {
        String url = ImageUrlBuilder.build(RuntimeEnvironment.getApplication(), R.string.comm_cut_img_url, imgId, 200, 200, false);
        return (HttpURLConnection) new URL(url).openConnection();
    }

    @Test
    public void missingPictureIsReportedAndNotSent() {
        ServerStandIn server = AppRun.server();
        // Counts taken before the call show that a missing file makes no request and stores no
        // image.
        int before = server.requests().size();
        int images = server.table("images").size();
        Events events = new Events();
        String path = new File(dir.getRoot(), "gone.jpg").getAbsolutePath();
        new UploadPicPresenter(RuntimeEnvironment.getApplication(), events).upload(path, "post_1");
        AppRun.waitFor(() -> !events.seen.isEmpty());
        // The error is keyed by the missing file's path.
        assertEquals("[error " + path + "]", events.seen.toString());
        assertEquals(before, server.requests().size());
        assertEquals(images, server.table("images").size());
    }
}
