/*
 * Runs as a bound service that finishes a forum post or draft edit once its attached files are
 * uploaded. A caller binds, takes UploadBinder and calls startPost or startDraftPost; these store
 * the job in fields, show a progress notification, and then either submit at once when every
 * file's MD5 already has a result or hand pending files back to the UploadClient singleton. The
 * UploadCallback registered in onCreate collects results by MD5 and submits through the path
 * chosen by postType once the last file arrives. A failure after a start with missing files shows
 * a failure notification and stops the service.
 */
package com.eltevio.xiaonei.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import androidx.annotation.Nullable;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.PostedNewActivity;
import com.eltevio.dgc.entity.content.PostDraftInfo;
import com.eltevio.dgc.entity.content.UploadChunkFileResult;
import com.eltevio.dgc.mvp.callback.UploadListener2;
import com.eltevio.upload.UploadClient;
import selnotia.fileio.FileHelper;
import com.eltevio.xiaonei.common.NotificationHelper;
import com.waychel.tools.log.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//支持中断重传，与notification相结合。
public class UploadFriendlyFileService extends Service {
    private UploadBinder binder = new UploadBinder();
    /**
     * Static, so the set is shared by every instance of this service in the process; onFailure
     * adds to it and onSuccess removes from it.
     */
    private static final Set<String> cancelledFiles = new HashSet<>();
    protected List<String> fileList;
    private String uploadTag;
    private int requestCode;
    Class activityClass;
    /**
     * Reset to 0 after a reported failure, after which a later success submits neither kind.
     */
    int postType;//1发布话题，2发布草稿
    private PostDraftInfo draftInfo;
    /**
     * Upload results keyed by file MD5; lookups hash the local path, so each file is reread
     * whenever it is checked.
     */
    private Map<String, UploadChunkFileResult> uploadedResults;
    public boolean idle = true;
    /**
     * Set when a start finds files missing; from then on any upload failure ends the job instead
     * of just being recorded.
     */
    private boolean uploadFailed = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug("上传onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("上传onCreate");
        uploadedResults = new HashMap<>();
        UploadCallback callback = new UploadCallback();
        UploadClient.getInstance().setCallback(callback);
    }

    // 重新上传之前失败过的文件
    private void cancelPendingUploads() {
        if (fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {
                String key = fileList.get(i);
                if (cancelledFiles.contains(key)) {
                    UploadClient.getInstance().uploadChunksIfAbsent(this, key);
                }
            }
        }
    }

    /**
     * A null list gives false and an empty list gives true; otherwise the scan stops with false at
     * the first file whose MD5 has no stored result.
     */
    public boolean allFilesUploaded(List<String> fileList) {
        if (fileList != null) {
            int len = fileList.size();
            String path;
            for (int i = 0; i < len; i++) {
                path = fileList.get(i);
                String md5 = FileHelper.getFileMd5(new File(path));
                if (uploadedResults.get(md5) == null) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }


    private void submitDraft(PostDraftInfo draftInfo) {
        // File tags are rewritten to server ids, and the draft object itself receives the
        // rewritten content before the edit is sent.
        String content = replaceFileTags(draftInfo.getContent());
        draftInfo.setContent(content);
        ApiClient.getForumApi().editPost(draftInfo.getUser_id(), draftInfo.getUid(), draftInfo.getSubject(),
                content, draftInfo.getPost_id(), draftInfo.getXid(), draftInfo.getXkind(), draftInfo.getXlen(),
                draftInfo.getSimple(), draftInfo.getPay_value(), draftInfo.getImg_id(), draftInfo.getPost_num())
                .observeOn(rx.schedulers.Schedulers.io()).compose(SchedulerTransformers.ioMainDelayError()).subscribe(new DraftPostSubscriber(this, draftInfo));
    }

    private void submitPostWithFiles(PostDraftInfo postInfo, String memberName, int postId, Class activity) {
        int fileId;
        // The local fileList holds the JSON string sent to the API and shadows the field, which
        // the loop below reads as this.fileList.
        String fileMD5,
                fileContent,
                fileList = null;
        JSONArray UploadFiles = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        // A file list is built only for postId 1024 or 8192, as {"list":[{"file_id":id},...]} in
        // list order, skipping files without a result; any other postId sends null.
        if (postId == 1024 || postId == 8192) {
            for (int i = 0; i < this.fileList.size(); i++) {
                fileMD5 = FileHelper.getFileMd5(new File(this.fileList.get(i)));
                UploadChunkFileResult uploadFile = uploadedResults.get(fileMD5);
                if (uploadFile != null) {
                    fileId = uploadFile.getId();
                    try {
                        JSONObject fileObj = new JSONObject();
                        fileObj.put("file_id", fileId);
                        UploadFiles.put(fileObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                jsonObj.put("list", UploadFiles);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fileList = jsonObj.toString();
        }
        fileContent = replaceFileTags(postInfo.getContent());
        Logger.debug("福建话题内容===" + fileContent);
        ApiClient.getForumApi().createPost(postInfo.getUid(), postInfo.getSubject().trim(), fileContent, postInfo.getKind_id(),
                postInfo.getGps_lng(), postInfo.getGps_lat(), postInfo.getAddr(), "0", postInfo.getXid(), "audio",
                postInfo.getXlen(), postInfo.getNm_post(), postInfo.getSimple(), postInfo.getPay_value(), postInfo.getImg_ids(),
                postInfo.getPost_num(), fileList, postId).observeOn(rx.schedulers.Schedulers.io()).flatMap(new PostSubscribeAction(this))
                 .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new PostResultSubscriber(this, postInfo, memberName, activity, postId));
    }

    private String replaceFileTags(String s) {
        // The group takes everything after "file:" up to the next "]" as a local path of at least
        // two characters. Example: "see [file:/sdcard/a.jpg]" with a stored result of id 42 and
        // size 1024 becomes "see [file:42:1024]"; a tag whose file has no result stays unchanged.
        Pattern tagPatter = Pattern.compile("\\[file:(.[^\\]]+)\\]");
        Matcher matcher = tagPatter.matcher(s);
        // The matcher keeps scanning the original string while s is rebuilt, and String.replace
        // swaps every copy of the same tag at once.
        while (matcher.find()) {
            String path = matcher.group(1);
            String md5 = FileHelper.getFileMd5(new File(path));
            UploadChunkFileResult file = uploadedResults.get(md5);
            if (file != null) {
                String tag = "[file:" + file.getId() + ":" + file.getFile_size() + "]";
                s = s.replace(matcher.group(), tag);
            }
        }
        return s;
    }


    public class UploadBinder extends Binder {

        public void cancelUpload(String path) {
            // Makes the same uploadChunksIfAbsent call that cancelPendingUploads makes for each
            // pending file.
            UploadClient.getInstance().uploadChunksIfAbsent(UploadFriendlyFileService.this, path);
        }

        public void clearState() {

        }

        /**
         * Every argument is kept in fields because UploadCallback needs them later to submit once
         * the uploads complete.
         */
        public void startPost(PostDraftInfo postDraftInfo, String memberName, int postId, Class activity) {
            uploadTag = memberName;
            requestCode = postId;
            activityClass = activity;
            fileList = postDraftInfo.getFileList();
            draftInfo = postDraftInfo;
            postType = 1;
            NotificationHelper.getInstance().showNotification(UploadFriendlyFileService.this, null, "发布话题中..", "");
            // If every file already has a result, the post is sent now; otherwise uploadFailed is
            // raised so that the next reported failure ends the job, and pending files are handed
            // back to UploadClient.
            if (allFilesUploaded(fileList)) {
                submitPostWithFiles(postDraftInfo, memberName, postId, activity);
            } else {
                uploadFailed = true;
                cancelPendingUploads();
            }
            idle = false;
        }

        /**
         * Same flow as startPost for a draft edit; uploadTag and requestCode keep whatever an
         * earlier startPost left in them.
         */
        public void startDraftPost(PostDraftInfo draftPostInfo, Class<? extends PostedNewActivity> activity) {
            fileList = draftPostInfo.getFileList();
            draftInfo = draftPostInfo;
            activityClass = activity;
            postType = 2;
            NotificationHelper.getInstance().showNotification(UploadFriendlyFileService.this, null, "发布话题中..", "");
            if (allFilesUploaded(fileList)) {
                Logger.debug("全部上传玩了");
                submitDraft(draftPostInfo);
            } else {
                Logger.debug("有文件没上传完");
                uploadFailed = true;
                cancelPendingUploads();
            }
            idle = false;
        }

        public boolean isIdle() {
            return idle;
        }

    }

    private class UploadCallback implements UploadListener2<UploadChunkFileResult> {
        @Override
        public void onProgress(String path) {

        }

        @Override
        public void onSuccess(UploadChunkFileResult uploadFile, String path) {
            // Stored under the server-reported MD5, which allFilesUploaded compares with MD5s
            // computed from the local files.
            uploadedResults.put(uploadFile.getFile_md5(), uploadFile);
            Logger.debug("上传文件成功");
            // Each success rechecks the whole list, and submission happens on the success that
            // completes it.
            if (allFilesUploaded(fileList)) {
                if (postType == 1) {
                    submitPostWithFiles(draftInfo, uploadTag, requestCode, activityClass);
                }

                if (postType == 2) {
                    submitDraft(draftInfo);
                }
            }
            cancelledFiles.remove(path);
        }

        @Override
        public void onFailure(String path, String fileMd5) {
            Logger.debug("上传文件失败 " + fileMd5);
            // Once a start has found missing files, a failure cancels the progress notification,
            // shows a failure notification for a post or a draft, clears postType and stops the
            // service; before that, only the MD5 is recorded.
            if (uploadFailed) {
                idle=true;
                NotificationHelper.getInstance().cancelNotification(UploadFriendlyFileService.this,10);
                if (postType==1){
                    NotificationHelper.getInstance().showPostFailure(UploadFriendlyFileService.this,draftInfo.getSubject(),draftInfo.getKind_id(),
                            uploadTag,activityClass, requestCode);
                }else if (postType==2){
                    NotificationHelper.getInstance().showDraftFailure(UploadFriendlyFileService.this,draftInfo.getSubject(),activityClass,draftInfo);
                }
                postType=0;
                stopSelf();
            } else {
                cancelledFiles.add(fileMd5);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("上传onDestroy");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.debug("上传onUnbind");
        return super.onUnbind(intent);
    }
}
