/*
 * Builds the server requests for a chunked upload and keeps the listener that hears the outcomes.
 * uploadChunk sends one chunk through uploadImageChunk, and its ChunkStatusMapper calls mergeFile
 * once the local store reports status 1. uploadChunkAsync sends chunks through uploadVideoChunk,
 * and checkFile merges chunks sent that way. Each merge reply passes through a mapper and then a
 * subscriber that reports to the listener. checkUploaded and deleteUploaded return their replies
 * through an UploadCallback instead of the listener.
 */
package com.eltevio.upload.task;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.eltevio.api.ApiClient;
import com.eltevio.api.CountingRequestBody;
import com.eltevio.api.ProgressRequestBody;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.db.bean.UploadInfo;
import com.eltevio.dgc.entity.content.UploadChunkFileResult;
import com.eltevio.dgc.mvp.callback.UploadListener2;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.upload.UploadClient;
import selnotia.fileio.FileHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 文件上传任务的操作器
 */
class UploadWorker {

    private Context context;
    /**
     * Keyed by chunk file path. Sending the same chunk path again replaces the earlier
     * Subscription in this HashMap.
     */
    private Map<String, Subscription> subscriptions;
    /**
     * Package-private so the mappers and subscribers in this package can report through it. Every
     * use null-checks it, so leaving it unset silences all reports.
     */
    UploadListener2<UploadChunkFileResult> listener;

    UploadWorker(Context context) {
        this.context = context;
        subscriptions = new HashMap<>();
    }

    /**
     * Those helpers read the field when results arrive, so a new listener also receives results
     * from requests already in flight.
     */
    void setListener(UploadListener2<UploadChunkFileResult> listener) {
        this.listener = listener;
    }

    /**
     * 上传分块
     */
    public void uploadChunk(final UploadInfo uploadInfo) {
        // Two files are involved. The chunk file supplies the bytes sent, and the whole original
        // file supplies the name, extension, MD5 and size that describe the upload.
        String chunkFilePath = uploadInfo.getChunk_file_path();
        String filePath = uploadInfo.getFile_path();
        final File saveFile = new File(filePath);

        final File file = new File(chunkFilePath);

        // A missing chunk is reported with the chunk path rather than the file path, and nothing
        // is sent or stored.
        if (!file.exists()) {
            if (listener != null) {
                listener.onFailure("指定路径找不到文件", chunkFilePath);
            }
            return;
        }

        //分块文件封装成请求体
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //包装请求体以记录上传进度
        ProgressRequestBody wrappedRequestBody = new ProgressRequestBody(requestBody, new UploadProgressLogger(this));
        //构造文件部分
        MultipartBody.Part part1 = MultipartBody.Part.createFormData("file", saveFile.getName(), wrappedRequestBody);

        //create a  form request body
        RequestBody requestBodythis = RequestBody.create(null, PrefsHelper.getInstance().getAppKind());
        RequestBody requestBodyudid = RequestBody.create(null, PrefsHelper.getInstance().getSUdid());
        RequestBody requestBodyfileName = RequestBody.create(null, saveFile.getName());
        String fileExt = FileHelper.getExtension(saveFile);
        // The extension part stays null when the file has no extension, and it is handed to the
        // request as null.
        RequestBody requestBodyfileExt = null;
        if (!TextUtils.isEmpty(fileExt)) {
            requestBodyfileExt = RequestBody.create(null, fileExt);
        }
        // This is the MD5 of the whole original file, computed again for each chunk sent, not the
        // chunk's own hash.
        RequestBody requestBodyfileMD5 = RequestBody.create(null, FileHelper.getFileMd5(saveFile));
        // Numbers travel as decimal text: a 5242880-byte file is sent as "5242880", and chunk
        // order 2 of 5 as "2" and "5".
        RequestBody requestBodyfileSize = RequestBody.create(null, saveFile.length()+"");
        RequestBody requestBodyChunkFileOrder = RequestBody.create(null, uploadInfo.getChunk_file_order()+"");
        RequestBody requestBodyFileChunkNum = RequestBody.create(null, uploadInfo.getFile_chunk_num()+"");
        //end create

        Subscription subscription = ApiClient.getForumApi().uploadImageChunk(part1, requestBodythis, requestBodyudid, requestBodyfileExt, requestBodyfileMD5, requestBodyfileSize, requestBodyChunkFileOrder, requestBodyFileChunkNum, requestBodyfileName, requestBodyfileMD5)
                .retry(1L)
                .map(new ChunkStatusMapper(this, uploadInfo))
                .doOnSubscribe(new UploadStartAction(this))
                .subscribe(new ChunkUploadSubscriber(this, uploadInfo));

        // The entry is stored after subscribe returns, so the request is already running. Because
        // retry(1) comes before map, a failed attempt is resubscribed once, and
        // ChunkUploadSubscriber.onError fires only after two failures. ChunkStatusMapper sees only
        // a reply that arrived.
        subscriptions.put(chunkFilePath, subscription);
    }

    /**
     * 整合文件
     */
    public void mergeFile(final UploadInfo uploadInfo) {
        // Called from ChunkStatusMapper once the store reports 1. It sends the MD5 stored in
        // UploadInfo alongside a fresh MD5 of the file on disk, plus size, name and extension.
        // This request is not kept in subscriptions.
        File saveFile = new File(uploadInfo.getFile_path());
        String fileMD5 = FileHelper.getFileMd5(saveFile);

        ApiClient.getForumApi().mergeFiles(
                PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSUdid(),
                uploadInfo.getFile_md5(),
                fileMD5,
                saveFile.length(),
                saveFile.getName(),
                FileHelper.getExtension(saveFile))
                .map(new ChunkDeleteMapper(this, uploadInfo))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new FileMergeRetrySubscriber(this, uploadInfo));
    }

    /**
     * Builds the same form fields as uploadChunk. Progress goes through CountingRequestBody with
     * ChunkProgressRelay, and the request goes to uploadVideoChunk. The reply passes
     * RetryStatusMapper and then ChunkUploadRetrySubscriber, with no doOnSubscribe start action
     * and no compose step.
     */
    public void uploadChunkAsync(final UploadInfo uploadInfo) {
        String chunkFilePath = uploadInfo.getChunk_file_path();
        String filePath = uploadInfo.getFile_path();
        final File saveFile = new File(filePath);

        final File file = new File(chunkFilePath);

        if (!file.exists()) {
            if (listener != null) {
                listener.onFailure("指定路径找不到文件", chunkFilePath);
            }
            return;
        }

        //分块文件封装成请求体
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //包装请求体以回报上传进度
        CountingRequestBody wrappedRequestBody = new CountingRequestBody(requestBody, new ChunkProgressRelay(this));
        //构造文件部分
        MultipartBody.Part part1 = MultipartBody.Part.createFormData("file", saveFile.getName(), wrappedRequestBody);

        //create a  form request body
        RequestBody requestBodythis = RequestBody.create(null, PrefsHelper.getInstance().getAppKind());
        RequestBody requestBodyudid = RequestBody.create(null, PrefsHelper.getInstance().getSUdid());
        RequestBody requestBodyfileName = RequestBody.create(null, saveFile.getName());
        String fileExt = FileHelper.getExtension(saveFile);
        RequestBody requestBodyfileExt = null;
        if (!TextUtils.isEmpty(fileExt)) {
            requestBodyfileExt = RequestBody.create(null, fileExt);
        }
        RequestBody requestBodyfileMD5 = RequestBody.create(null, FileHelper.getFileMd5(saveFile));
        RequestBody requestBodyfileSize = RequestBody.create(null, saveFile.length()+"");
        RequestBody requestBodyChunkFileOrder = RequestBody.create(null, uploadInfo.getChunk_file_order()+"");
        RequestBody requestBodyFileChunkNum = RequestBody.create(null, uploadInfo.getFile_chunk_num()+"");
        //end create

        Subscription subscription = ApiClient.getForumApi().uploadVideoChunk(part1, requestBodythis, requestBodyudid, requestBodyfileExt, requestBodyfileMD5, requestBodyfileSize, requestBodyChunkFileOrder, requestBodyFileChunkNum, requestBodyfileName, requestBodyfileMD5)
                .retry(1L)
                .map(new RetryStatusMapper(this, uploadInfo))
                .subscribe(new ChunkUploadRetrySubscriber(this, uploadInfo));

        // Shares the path-keyed map with uploadChunk, so a path sent by both methods keeps only
        // the later Subscription.
        subscriptions.put(chunkFilePath, subscription);
    }

    /**
     * 整合文件（分块由uploadChunkAsync上传）
     */
    public void checkFile(final UploadInfo uploadInfo) {
        // Mirrors mergeFile, but calls mergeVideos and routes the reply through ChunkCleanupMapper
        // and FileMergeSubscriber.
        File saveFile = new File(uploadInfo.getFile_path());
        String fileMD5 = FileHelper.getFileMd5(saveFile);

        ApiClient.getForumApi().mergeVideos(PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSUdid(),
                uploadInfo.getFile_md5(),
                fileMD5,
                saveFile.length(),
                saveFile.getName(),
                FileHelper.getExtension(saveFile))
                .map(new ChunkCleanupMapper(this, uploadInfo))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new FileMergeSubscriber(this, uploadInfo));
    }

    /**
     * Looks up every UploadInfo the local store holds under this upload's file MD5 and deletes
     * each one's chunk file. This covers all chunks of the file, not only the one passed in. A
     * null or empty lookup does nothing, and chunk files already gone are skipped.
     */
    final void deleteChunkFiles(UploadInfo uploadInfo) {
        List<UploadInfo> uploadInfos = UploadClient.getInstance().getLocalStore().findByFileMd5(uploadInfo.getFile_md5());

        if (uploadInfos != null && uploadInfos.size() > 0) {
            for (int i = 0; i < uploadInfos.size(); i++) {
                String chunkPath = uploadInfos.get(i).getChunk_file_path();
                File file = new File(chunkPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Sends the app kind and device id from PrefsHelper with the file name and stored MD5.
     * CheckUploadSubscriber hands the reply to the callback; neither the listener nor the
     * subscriptions map is used.
     */
    public void checkUploaded(UploadInfo uploadInfo, UploadController.UploadCallback callback) {
        File saveFile = new File(uploadInfo.getFile_path());

        ApiClient.getForumApi().uploadFile(PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSUdid(),
                saveFile.getName(),
                uploadInfo.getFile_md5())
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new CheckUploadSubscriber(this, callback));
    }

    /**
     * Sends the same four values as checkUploaded, through uploadVideo. DeleteUploadSubscriber
     * turns the reply into callback.onResult(ret, result), or into (false, null) on error.
     */
    public void deleteUploaded(UploadInfo uploadInfo, UploadController.UploadCallback callback) {
        File saveFile = new File(uploadInfo.getFile_path());

        ApiClient.getForumApi().uploadVideo(PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSUdid(),
                saveFile.getName(),
                uploadInfo.getFile_md5())
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new DeleteUploadSubscriber(this, callback));
    }
}
