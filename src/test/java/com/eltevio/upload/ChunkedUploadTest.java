package com.eltevio.upload;

import com.eltevio.dgc.AppRun;
import com.eltevio.dgc.entity.content.UploadChunkFileResult;
import com.eltevio.dgc.mvp.callback.UploadListener2;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import selnotia.fileio.FileHelper;
import standin.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * S4/J43: a file goes to the server in 1 MB chunks, is merged there and checked against its MD5; a file the server
 * already has is not sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class ChunkedUploadTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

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
        new Random(size).nextBytes(data);
        File f = dir.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        return f;
    }

    private static long chunksSent(ServerStandIn server) {
        return server.requests().stream().filter(r -> r.path.endsWith("slice_upload_files.jsp")).count();
    }

    private Result upload(File f) {
        Result result = new Result();
        UploadClient.getInstance().setCallback(result);
        UploadClient.getInstance().uploadChunksIfAbsent(RuntimeEnvironment.getApplication(), f.getAbsolutePath());
        AppRun.waitFor(() -> result.success != null || result.failure != null);
        return result;
    }

    @Test
    public void fileIsSentInChunksMergedAndNotSentTwice() throws IOException {
        ServerStandIn server = AppRun.server();
        int files = server.table("files").size();
        long sent = chunksSent(server);
        File f = file("report.pdf", 2 * 1024 * 1024 + 4321);
        String md5 = FileHelper.getFileMd5(f);

        Result first = upload(f);
        assertNull(first.failure);
        JsonObject stored = server.find("files", "file_md5", md5);
        assertNotNull(stored);
        assertEquals(f.length(), stored.get("file_size").getAsLong());
        assertEquals(stored.get("id").getAsInt(), first.success.getId());
        assertEquals(3, chunksSent(server) - sent);

        Result again = upload(f);
        assertEquals(first.success.getId(), again.success.getId());
        assertEquals(3, chunksSent(server) - sent);
        assertEquals(files + 1, server.table("files").size());
    }
}
