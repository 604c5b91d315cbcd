package com.eltevio.upload;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.channel.file.FilePostThirdFragment;
import com.eltevio.dgc.channel.file.PostFileActivity;
import com.eltevio.dgc.channel.file.PostFileListFragment;
import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.activity.FileSelectActivity;
import com.eltevio.xiaonei.common.FileUtils;
import com.eltevio.xiaonei.common.PostContentRenderer;
import com.eltevio.xiaonei.home.Community;
import com.eltevio.xiaonei.widget.content.editview.RichFileView;
import com.eltevio.xiaonei.widget.content.editview.RichSrcollVIew;
import com.google.gson.Gson;
import com.eltevio.dgc.entity.content.UploadChunkFileResult;
import com.eltevio.dgc.mvp.callback.UploadListener2;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import selnotia.fileio.FileHelper;
import selnotia.gamecommunity.R;
import selnotia.lbbs.LbbsPostViewActivity;
import standin.ServerStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * A file goes to the server in 1 MB chunks, is merged there and checked against its MD5; a file the server
 * already has is not sent again. A post's attachment is downloaded (DownloadFileService, FileDownloader) from the URL
 * upload/get_signa answers; an attachment the server doesn't know can't be downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ChunkedUploadTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Keeps the upload outcome. The fields are volatile because the test thread polls them while
     * callbacks may arrive on another thread.
     */
    static class Result implements UploadListener2<UploadChunkFileResult> {
        volatile UploadChunkFileResult success;
        volatile String failure;

        @Override
        public void onProgress(String progress) {
        }

        @Override
        public void onSuccess(UploadChunkFileResult result, String filePath) {
            success = result;
        }

        @Override
        public void onFailure(String message, String filePath) {
            failure = message;
        }
    }

    private File file(String name, int size) throws IOException {
        byte[] data = new byte[size];
        // Seeding Random with the size gives the same content every time for a given size.
        new Random(size).nextBytes(data);
        File f = dir.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        return f;
    }

    private static long chunksSent(ServerStandIn server) {
        // Counts requests to the chunk endpoint. Tests compare against a count taken first, since
        // earlier requests may already be recorded.
        return server.requests().stream().filter(r -> r.path.endsWith("slice_upload_files.jsp")).count();
    }

    private Result upload(File f) {
        Result result = new Result();
        // UploadClient is a single shared instance, so the callback is set again before each
        // upload to route results to this Result.
        UploadClient.getInstance().setCallback(result);
        UploadClient.getInstance().uploadChunksIfAbsent(RuntimeEnvironment.getApplication(), f.getAbsolutePath());
        // Waits until one of the two callbacks has fired.
        AppRun.waitFor(() -> result.success != null || result.failure != null);
        return result;
    }

    @Test
    public void fileIsSentInChunksMergedAndNotSentTwice() throws IOException {
        ServerStandIn server = AppRun.server();
        int files = server.table("files").size();
        long sent = chunksSent(server);
        // 2 MB plus 4321 bytes makes three 1 MB chunks: two full ones and one of 4321 bytes.
        File f = file("report.pdf", 2 * 1024 * 1024 + 4321);
        String md5 = FileHelper.getFileMd5(f);

        Result first = upload(f);
        assertNull(first.failure);
        JsonObject stored = server.find("files", "file_md5", md5);
        assertNotNull(stored);
        assertEquals(f.length(), stored.get("file_size").getAsLong());
        assertEquals(stored.get("id").getAsInt(), first.success.getId());
        // Three chunk requests beyond the count taken before this upload.
        assertEquals(3, chunksSent(server) - sent);

        // Sending the same bytes again is matched by MD5: the same id, no new chunk request and no
        // new files row.
        Result again = upload(f);
        assertEquals(first.success.getId(), again.success.getId());
        assertEquals(3, chunksSent(server) - sent);
        assertEquals(files + 1, server.table("files").size());
    }

    @Test
    public void postAttachmentDownloadsTheUploadedBytes() throws IOException {
        AppRun.server();
        PrefsHelper.getInstance().setSUdid("u5");
        PrefsHelper.getInstance().setUdidUserName("小明");
        // 300 KB plus 7 bytes fits in a single chunk.
        File f = file("读书笔记.pdf", 300 * 1024 + 7);
        int id = upload(f).success.getId();

        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout content = new LinearLayout(page);
        content.setOrientation(LinearLayout.VERTICAL);
        page.setContentView(content);
        PostContentRenderer renderer = new PostContentRenderer(page);
        PostsDetailsApi post = new Gson().fromJson("{\"post_id\":\"300\",\"k_status\":0,\"pay_value\":\"0\"}", PostsDetailsApi.class);
        // Display names are found under the key file_name_ followed by the file id.
        renderer.setFileInfo(new HashMap<>(Collections.singletonMap("file_name_" + id, "读书笔记.pdf")), "300");
        // The tag form is [file:id:size]; id 999 has no server record. The two file views end up
        // as children 1 and 2.
        renderer.renderContent(page, "附件[file:" + id + ":" + f.length() + "][file:999:10]", content, "300", "1",
                new ArrayList<>(), new HashMap<>(), new ArrayList<>(), post, true);
        TextView download = ((RichFileView) content.getChildAt(1)).getOperateButton();
        TextView unknown = ((RichFileView) content.getChildAt(2)).getOperateButton();
        // The buttons get their click listeners only later, after an answer for each file, so wait
        // for both.
        AppRun.waitFor(() -> download.hasOnClickListeners() && unknown.hasOnClickListeners());

        AppRun.click(unknown);
        // The attachment the server doesn't know only shows a toast.
        assertEquals(page.getString(R.string.oc_unknown_file), ShadowToast.getTextOfLatestToast());
        AppRun.click(download);
        // The button text turns to open once the download has finished.
        AppRun.waitFor(() -> page.getString(R.string.oc_open).contentEquals(download.getText()));
        // Downloads are saved in a folder named after the logged-in uid, u5 here.
        File saved = new File(FileUtils.getDownloadDir() + File.separator + "u5", "读书笔记.pdf");
        assertArrayEquals(Files.readAllBytes(f.toPath()), Files.readAllBytes(saved.toPath()));
    }

    /** the view of the editor's step of this kind */
    private static View step(PostFileActivity editor, Class<?> kind) {
        return editor.getSupportFragmentManager().getFragments().stream().filter(kind::isInstance).findFirst().get().getView();
    }

    /** a file post the app publishes shows its file on its page, which downloads it */
    @Test
    public void filePostPublishedByTheAppDownloadsFromItsPage() throws IOException {
        ServerStandIn server = Community.create();
        // A points channel, matching the channel passed to the editor below.
        Community.channel(server, "71", "资料", PostFileActivity.TYPE_POINTS);
        Channel channel = new Channel();
        channel.setId("71");
        channel.setKind_id("71");
        channel.setTitle("资料");
        channel.setK_status(PostFileActivity.TYPE_POINTS);
        PostFileActivity editor = AppRun.launch(PostFileActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PostFileActivity.class).putExtra("page", "section_main").putExtra("pindao_info", channel));
        File f = file("铁匠铺地图.txt", 1500 * 1024);
        // Each step of the editor is a fragment, found by its class.
        View files = step(editor, PostFileListFragment.class), text = step(editor, FilePostThirdFragment.class);
        AppRun.click(files.findViewById(R.id.tv_add_file));
        Intent pick = Shadows.shadowOf(editor).getNextStartedActivityForResult().intent;
        // The picker's result is handed straight back as an AccessoryFile extra, without running
        // the picker.
        Shadows.shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("file", FileSelectActivity.toAccessoryFile(f)));
        AppRun.click(files.findViewById(R.id.tv_next));
        ((RichSrcollVIew) text.findViewById(R.id.scrollView)).getCurFousEditText().setText("铁匠铺地图\n城里各家铺子");
        AppRun.click(text.findViewById(R.id.tv_next));
        // Publishing includes sending the 1.5 MB file in chunks, so this wait has a longer limit
        // of 20000.
        AppRun.waitFor(() -> !server.table("posts").isEmpty(), 20000);
        JsonObject post = server.table("posts").get(0);
        post.addProperty("payment", true); // its points paid: no endpoint marks a payment, only a test

        LbbsPostViewActivity page = AppRun.launch(LbbsPostViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LbbsPostViewActivity.class).putExtra("post_id", post.get("post_id").getAsString()));
        ArrayList<View> shown = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(shown, "铁匠铺地图.txt", View.FIND_VIEWS_WITH_TEXT);
        // The file name shows exactly once on the page, and its parent is the RichFileView.
        assertEquals(1, shown.size());
        TextView download = ((RichFileView) shown.get(0).getParent()).getOperateButton();
        AppRun.waitFor(download::hasOnClickListeners);
        AppRun.click(download);
        AppRun.waitFor(() -> page.getString(R.string.oc_open).contentEquals(download.getText()));
        // Downloads go into a per-user folder, here 102.
        File saved = new File(FileUtils.getDownloadDir() + File.separator + "102", "铁匠铺地图.txt");
        assertArrayEquals(Files.readAllBytes(f.toPath()), Files.readAllBytes(saved.toPath()));
    }
}
