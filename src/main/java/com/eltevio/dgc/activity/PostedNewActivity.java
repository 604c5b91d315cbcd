/*
 * Lets the user write a channel post with a subject, content and up to nine pictures, and hands
 * the finished post to UploadFriendlyFileService. The channel comes from a Channel extra or, when
 * reopened from a failed-post notification, from three plain extras. Each picked picture is
 * uploaded at once through UploadPicPresenter. The shared pictures map links each local path to
 * its server image id, and this activity, as UploadListener, fills in ids or removes failed
 * entries. publish waits until every upload has an id and the service is bound, then appends image
 * tags to the content, builds a PostDraftInfo, submits it and finishes.
 */
package com.eltevio.dgc.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.content.PostDraftInfo;
import com.eltevio.dgc.mvp.presenter.UploadPicPresenter;
import com.eltevio.dgc.mvp.view.UploadListener;
import com.eltevio.dgc.photoselector.AddPhotosActivity;
import com.eltevio.dgc.photoselector.PhotoItem;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.util.text.ResourceStrings;
import com.eltevio.xiaonei.service.UploadFriendlyFileService;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import selnotia.gamecommunity.R;

/**
 * 在频道中发帖（文字 + 图片）。图片选好即上传，发布交给 UploadFriendlyFileService 在后台完成。
 * <p>
 * 传入：pindao_info 频道；从发帖失败的通知进入时 start_from_notification_kind（频道id）、
 * start_from_notification_kind_name（频道名）、start_from_notification_kind_type（频道类型）。
 */
public class PostedNewActivity extends BaseFragmentActivity implements UploadListener {
    /**
     * Request code that onActivityResult matches to pick out results coming back from the photo
     * picker.
     */
    static final int REQUEST_PHOTOS = 2;
    /**
     * The picker is told how many more images may be added: this limit minus the pictures already
     * held.
     */
    static final int MAX_PICTURES = 9;

    EditText subjectEdit;
    EditText contentEdit;
    LinearLayout picturesLayout;
    TextView titleView;
    /**
     * Protected so subclasses such as PicCirclePostActivity can fill it from their own extras when
     * no channel was passed.
     */
    protected String kindId;
    String channelName;
    /**
     * Channel type handed to the upload service with the draft; stays 0 when no source supplies
     * it.
     */
    int kStatus;
    /** 本地路径 -> 服务器图片id（上传中为 null） */
    final Map<String, String> pictures = new LinkedHashMap<>();
    /**
     * Null until the bound service connects and again after a disconnect; publish refuses to
     * submit while it is null.
     */
    protected UploadFriendlyFileService.UploadBinder uploadService;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            uploadService = (UploadFriendlyFileService.UploadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            uploadService = null;
        }
    };

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_posted_new);
    }

    @Override
    protected void initViews() {
        subjectEdit = (EditText) findViewById(R.id.posted_subject);
        contentEdit = (EditText) findViewById(R.id.posted_content);
        picturesLayout = (LinearLayout) findViewById(R.id.posted_pictures);
        titleView = (TextView) findViewById(R.id.posted_title);
        findViewById(R.id.posted_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.posted_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        findViewById(R.id.posted_add_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotoSelector();
            }
        });

        Intent intent = getIntent();
        Channel channel = (Channel) intent.getParcelableExtra("pindao_info");
        if (channel != null) {
            // A channel without a kind_id falls back to its id.
            kindId = TextUtils.isEmpty(channel.getKind_id()) ? channel.getId() : channel.getKind_id();
            channelName = channel.getTitle();
            // A null k_status is treated as 0.
            kStatus = channel.getK_status() == null ? 0 : channel.getK_status();
        } else if (intent.getBooleanExtra("start_from_notification", false)) {
            // If neither a channel nor the notification flag is present, kindId and channelName
            // stay null and the plain title is shown.
            kindId = intent.getStringExtra("start_from_notification_kind");
            channelName = intent.getStringExtra("start_from_notification_kind_name");
            kStatus = intent.getIntExtra("start_from_notification_kind_type", 0);
        }
        titleView.setText(TextUtils.isEmpty(channelName) ? getString(R.string.w_posted_new_title)
                : getString(R.string.w_posted_new_title) + " · " + channelName);
    }

    @Override
    protected void initData() {
        // Started as well as bound, so the service keeps running after onDestroy unbinds it and
        // can finish a post in the background.
        Intent service = new Intent(this, UploadFriendlyFileService.class);
        startService(service);
        bindService(service, connection, Context.BIND_AUTO_CREATE);
    }

    void openPhotoSelector() {
        Intent intent = new Intent(this, AddPhotosActivity.class);
        // Example: with 3 pictures already held, the picker may return up to 6 more.
        intent.putExtra("can_add_image_count", MAX_PICTURES - pictures.size());
        startActivityForResult(intent, REQUEST_PHOTOS);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, other result codes and a missing data Intent are ignored.
        if (requestCode == REQUEST_PHOTOS && resultCode == AddPhotosActivity.RESULT_PHOTOS && data != null) {
            List<PhotoItem> items = (List<PhotoItem>) data.getSerializableExtra("chosen_photos_data");
            for (PhotoItem item : items) {
                // A path already in the map is skipped, so picking the same image twice does not
                // upload it twice.
                if (!pictures.containsKey(item.getPath())) {
                    // Null marks the entry as still uploading until onUploadSuccess stores the
                    // server id.
                    pictures.put(item.getPath(), null);
                    // The upload key is "post_" plus the absolute hash of the path; a new
                    // presenter is made for each picture and reports back to this activity.
                    new UploadPicPresenter(this, this).upload(item.getPath(),
                            "post_" + Math.abs(item.getPath().hashCode()), true, item.getUploadMode(), false);
                }
            }
            showPictures();
        }
    }

    private void showPictures() {
        // Rebuilds the list from scratch in map insertion order; names still uploading get a
        // trailing marker.
        picturesLayout.removeAllViews();
        for (Map.Entry<String, String> picture : pictures.entrySet()) {
            TextView view = new TextView(this);
            String name = new File(picture.getKey()).getName();
            view.setText(picture.getValue() == null ? name + " …" : name);
            picturesLayout.addView(view);
        }
    }

    @Override
    public void onUploadProgress(String message) {
    }

    @Override
    public void onUploadSuccess(String imgId, String path) {
        // A result for a path no longer in the map is ignored, so a removed entry is not added
        // back.
        if (pictures.containsKey(path)) {
            pictures.put(path, imgId);
            showPictures();
        }
    }

    @Override
    public void onUploadError(String path, String message) {
        // A failed picture is dropped entirely, so it does not block publish and the user can pick
        // it again.
        pictures.remove(path);
        showPictures();
        showToast(message);
    }

    /**
     * 检查输入后交给后台发布
     */
    protected void publish() {
        String subject = subjectEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(subject)) {
            showToast(getString(R.string.w_posted_subject_empty));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.w_posted_content_empty));
            return;
        }
        // Any null value means an upload is still running; publishing then would leave that
        // image's id out of the post.
        if (pictures.containsValue(null)) {
            showToast(getString(R.string.w_posted_uploading));
            return;
        }
        if (uploadService == null) {
            showToast(getString(R.string.w_posted_service_not_ready));
            return;
        }
        // Each server image id becomes an inline tag appended after the text in map order, so
        // images follow the text in the order they were picked.
        StringBuilder tags = new StringBuilder();
        for (String imgId : pictures.values()) {
            tags.append(ResourceStrings.toImageTag(imgId));
        }
        // The draft is handed to the service and the activity finishes at once; the post itself
        // completes in the background.
        submit(buildDraft(subject, content + tags));
        showToast(getString(R.string.w_posted_in_background));
        finish();
    }

    /**
     * The image ids are joined with commas in map order, and the file list is always empty.
     */
    protected PostDraftInfo buildDraft(String subject, String content) {
        PostDraftInfo draft = new PostDraftInfo()
                .setUid(PrefsHelper.getInstance().getSUdid())
                .setKind_id(kindId)
                .setSubject(subject)
                .setImg_ids(TextUtils.join(",", pictures.values()))
                .setFileList(new ArrayList<String>());
        draft.setContent(content);
        return draft;
    }

    /**
     * 新帖：后台发布（发布失败的通知点回本页面）
     */
    void submit(PostDraftInfo draft) {
        // getClass passes the runtime class, so a PicCirclePostActivity hands over its own class
        // for the failed-post notification to reopen.
        uploadService.startPost(draft, channelName, kStatus, getClass());
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy releases the connection made in initData; the started
        // service is not stopped here.
        unbindService(connection);
        super.onDestroy();
    }
}
