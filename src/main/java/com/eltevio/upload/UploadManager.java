/*
 * Splits a file into 1 MiB chunk files named by index under a directory derived from the file's
 * MD5. It queues one task per chunk on a shared single-thread executor. Each task copies its slice
 * of the source, records the chunk's MD5, size and time, and skips chunks whose local record is
 * already complete and under three days old; other chunks are uploaded. The last chunk's task then
 * checks whether every record for the file is complete and, if so, triggers the final server step.
 * The two entry points run the same steps and differ only in which remote calls they use.
 */
package com.eltevio.upload;

import android.content.Context;

import com.eltevio.db.bean.UploadInfo;
import com.eltevio.xiaonei.common.FileUtils;
import selnotia.fileio.FileHelper;
import com.waychel.tools.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadManager {

    /**
     * A path is added on the calling thread when splitting starts and removed from the executor
     * thread by onUploadFinished. Splitting the same path twice adds it twice.
     */
    private final List<String> uploadingFiles = new ArrayList<>();

    /**
     * Static with one worker, so tasks from every split run one at a time in submission order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private UploadManager() {
    }

    private static final UploadManager instance = new UploadManager();


    public static UploadManager getInstance() {
        return instance;
    }

    /**
     * 文件->分割->上传服务器
     *
     * @param path 文件路径
     */
    void splitAndUpload(Context context, String path) {
        File sourceFile = new File(path);
        final int blockSize = 1024 * 1024;
        // A 2,621,440-byte file gives 2.5, which rounds up to 3 chunks at offsets 0, 1,048,576 and
        // 2,097,152, with a last chunk of 524,288 bytes. An empty file gives 0 chunks, so no task
        // runs and the path is never removed.
        int chunks = (int) Math.ceil((sourceFile.length() / (double) blockSize));
        String fileMd5 = FileHelper.getFileMd5(sourceFile);
        String chunkPathPrefix = FileUtils.getChunkDir(fileMd5);
        uploadingFiles.add(path);
        for (int i = 0; i < chunks; i++) {
            String chunkPath = chunkPathPrefix + File.separator + i + ".part";
            Logger.debug("分割文件名==============" + chunkPath);
            UploadInfo uploadInfo = new UploadInfo();
            uploadInfo.setFile_path(path);
            uploadInfo.setFile_md5(fileMd5);
            uploadInfo.setFile_chunk_num(chunks);
            uploadInfo.setChunk_file_order(i);
            uploadInfo.setChunk_file_path(chunkPath);

            executor.execute(new ChunkUploadTask(context, blockSize,
                    i * blockSize, chunkPath, sourceFile, uploadInfo));
        }
    }

    /**
     * Used by ServerCheckFallbackCallback when the server has no merged file. Its tasks use
     * uploadChunk and checkChunks instead of upload and mergeChunks.
     */
    void splitAndResume(Context context, String path) {
        File sourceFile = new File(path);
        final int blockSize = 1024 * 1024;
        int chunks = (int) Math.ceil((sourceFile.length() / (double) blockSize));
        String fileMd5 = FileHelper.getFileMd5(sourceFile);
        String chunkPathPrefix = FileUtils.getChunkDir(fileMd5);
        uploadingFiles.add(path);
        for (int i = 0; i < chunks; i++) {
            String chunkPath = chunkPathPrefix + File.separator + i + ".part";
            Logger.debug("分割文件名==============" + chunkPath);
            UploadInfo uploadInfo = new UploadInfo();
            uploadInfo.setFile_path(path);
            uploadInfo.setFile_md5(fileMd5);
            uploadInfo.setFile_chunk_num(chunks);
            uploadInfo.setChunk_file_order(i);
            uploadInfo.setChunk_file_path(chunkPath);

            executor.execute(new RetryChunkUploadTask(context, blockSize,
                    i * blockSize, chunkPath, sourceFile, uploadInfo));
        }
    }

    /**
     * Carries one chunk's slice position and its prefilled UploadInfo, which the task completes
     * with the chunk's MD5, size and time.
     */
    private static class ChunkUploadTask implements Runnable {
        private Context context;
        File sourceFile;
        String chunkPath;
        int offset;
        int chunkSize;
        UploadInfo uploadInfo;

        ChunkUploadTask(Context context, int buffSize, int offset, String filePath, File sourceFile, UploadInfo uploadInfo) {
            this.offset = offset;
            this.chunkSize = buffSize;
            this.chunkPath = filePath;
            this.sourceFile = sourceFile;
            this.uploadInfo = uploadInfo;
            this.context = context;
        }

        @Override
        public void run() {
            try {
                File chunk = new File(chunkPath);
                if (!chunk.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    chunk.createNewFile();
                }
                RandomAccessFile rfile = new RandomAccessFile(sourceFile, "r");
                // A single read fills at most one block. Only the l bytes actually read are
                // written, so the last chunk is shorter.
                byte[] buf = new byte[chunkSize];
                rfile.seek(offset);
                // FileOutputStream truncates any existing chunk file, so content left by an
                // earlier run is replaced.
                OutputStream out = new FileOutputStream(chunkPath);

                int l = rfile.read(buf);
                out.write(buf, 0, l);
                out.flush();
                out.close();
                rfile.close();

                if (chunk.exists()) {
                    uploadInfo.setChunk_file_md5(FileHelper.getFileMd5(chunk));
                    uploadInfo.setChunk_file_size(chunk.length());
                    uploadInfo.setCreate_time(System.currentTimeMillis());
                }
                //检测：状态 1 表示已上传完成，2 表示上传中
                UploadInfo temp = UploadClient.getInstance().getLocalStore().findByChunkMd5(uploadInfo.getChunk_file_md5());
                // A chunk is uploaded again when it has no record, when its record is not status
                // 1, or when its record is over three days old or dated in the future.
                if (null == temp || temp.getUpload_status() != 1 || isExpired(temp.getCreate_time())) {
                    // The record is saved with status 2 before the upload call. Nothing in this
                    // class sets status 1.
                    uploadInfo.setUpload_status(2);
                    UploadClient.getInstance().getLocalStore().save(uploadInfo);
                    UploadClient.getInstance().getRemoteStore().upload(uploadInfo);
                    Logger.debug("块不存在，重新上传");
                } else {
                    Logger.debug("块存在，跳过");
                }


                // Only the final chunk's task runs this check. Because the executor is
                // single-threaded, every earlier chunk task of the file has finished its run by
                // then.
                if (uploadInfo.getChunk_file_order() == uploadInfo.getFile_chunk_num() - 1) {
                    List<UploadInfo> uploads = UploadClient.getInstance().getLocalStore().findByFileMd5(uploadInfo.getFile_md5());
                    int uploadedCounts = 0;
                    int len = uploads.size();
                    for (int i = 0; i < len; i++) {
                        if (uploads.get(i).getUpload_status() == 1) {
                            uploadedCounts++;
                        }
                    }
                    // Every record for the file's MD5 must be status 1. An empty list also passes,
                    // since 0 equals 0.
                    if (uploadedCounts == len) {
                        Logger.debug("全部都已经上传成功了，不会执行上面的上传代码，需要手动调用合并接口");
                        UploadClient.getInstance().getRemoteStore().mergeChunks(uploadInfo);
                        // After the merge is requested, the path is removed from the in-progress
                        // list.
                        UploadManager.getInstance().onUploadFinished(uploadInfo.getFile_path());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onUploadFinished(String filePath) {
        // Removes a single occurrence, so a path added twice stays listed once.
        uploadingFiles.remove(filePath);

    }

    /**
     * Follows the same steps as ChunkUploadTask but calls uploadChunk for pending chunks and
     * checkChunks once all are complete.
     */
    private static class RetryChunkUploadTask implements Runnable {
        private Context context;
        File sourceFile;
        String chunkPath;
        int offset;
        int chunkSize;
        UploadInfo uploadInfo;

        RetryChunkUploadTask(Context context, int buffSize, int offset, String filePath,
                             File sourceFile, UploadInfo uploadInfo) {
            this.offset = offset;
            this.chunkSize = buffSize;
            this.chunkPath = filePath;
            this.sourceFile = sourceFile;
            this.uploadInfo = uploadInfo;
            this.context = context;
        }

        @Override
        public void run() {
            try {
                File chunk = new File(chunkPath);
                if (!chunk.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    chunk.createNewFile();
                }
                RandomAccessFile rfile = new RandomAccessFile(sourceFile, "r");
                byte[] buf = new byte[chunkSize];
                rfile.seek(offset);
                OutputStream out = new FileOutputStream(chunkPath);

                int l = rfile.read(buf);
                out.write(buf, 0, l);
                out.flush();
                out.close();
                rfile.close();

                if (chunk.exists()) {
                    uploadInfo.setChunk_file_md5(FileHelper.getFileMd5(chunk));
                    uploadInfo.setChunk_file_size(chunk.length());
                    uploadInfo.setCreate_time(System.currentTimeMillis());
                }
                //检测：状态 1 表示已上传完成，2 表示上传中
                UploadInfo temp = UploadClient.getInstance().getLocalStore().findByChunkMd5(uploadInfo.getChunk_file_md5());
                if (null == temp || temp.getUpload_status() != 1 || isExpired(temp.getCreate_time())) {
                    uploadInfo.setUpload_status(2);
                    UploadClient.getInstance().getLocalStore().save(uploadInfo);
                    UploadClient.getInstance().getRemoteStore().uploadChunk(uploadInfo);
                    Logger.debug("块不存在，重新上传");
                } else {
                    Logger.debug("块存在，跳过");
                }


                if (uploadInfo.getChunk_file_order() == uploadInfo.getFile_chunk_num() - 1) {
                    List<UploadInfo> uploads = UploadClient.getInstance().getLocalStore().findByFileMd5(uploadInfo.getFile_md5());
                    int uploadedCounts = 0;
                    int len = uploads.size();
                    for (int i = 0; i < len; i++) {
                        if (uploads.get(i).getUpload_status() == 1) {
                            uploadedCounts++;
                        }
                    }
                    if (uploadedCounts == len) {
                        Logger.debug("全部都已经上传成功了，不会执行上面的上传代码，需要手动调用合并接口");
                        UploadClient.getInstance().getRemoteStore().checkChunks(uploadInfo);
                        UploadManager.getInstance().onUploadFinished(uploadInfo.getFile_path());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The limit is 259,200,000 ms, which is three days and fits in an int. A record four days old
     * gives 345,600,000, so it is expired. A negative gap, meaning a timestamp in the future, also
     * counts as expired.
     */
    private static boolean isExpired(long timestamp) {
        long now = System.currentTimeMillis();
        long gap = now - timestamp;
        return gap > 3 * 24 * 60 * 60 * 1000 || gap < 0;
    }
}
