/*
 * Lets the user write either a new question or an answer to an existing question, chosen by the
 * "TYPE_PUBLISH" extra, with emoji, up to three pictures and one attached file. Pictures come back
 * from AddPhotosActivity as request 2 and are uploaded one by one through a single shared
 * UploadPicPresenter. The attachment comes back from MyFileActivity as request 66 and is sent in
 * chunks through UploadClient, whose onSuccess adds its id to fileIds. submitAnswer sends imgIds
 * and fileIds as they stand, and loadingDialog is shared by the upload and submit steps.
 */
package com.eltevio.xiaonei.faqs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.db.bean.AccessoryFile;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.MyFileActivity;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.emoji.EmojiManager;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.DynamicPicListEntity;
import com.eltevio.dgc.entity.SimpleFAQsApi;
import com.eltevio.dgc.entity.content.UploadChunkFileResult;
import com.eltevio.dgc.mvp.callback.UploadListener2;
import com.eltevio.dgc.mvp.presenter.UploadPicPresenter;
import com.eltevio.dgc.photoselector.AddPhotosActivity;
import com.eltevio.dgc.photoselector.PhotoItem;
import com.eltevio.dgc.photoselector.PhotosPreviewActivity;
import com.eltevio.xiaonei.common.FileUtils;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.AuthPhoneDialog;
import selnotia.widget.CommTextView;
import selnotia.widget.LoadingDialog;
import com.eltevio.upload.UploadClient;
import com.eltevio.xiaonei.common.AlertDialogUtils;
import com.eltevio.xiaonei.dynamic.DynamicPicAdapter;
import com.eltevio.xiaonei.service.UploadFriendlyFileService;
import com.eltevio.xiaonei.widget.content.PostContentView;
import com.eltevio.xiaonei.widget.content.editview.EditViewItem;
import com.eltevio.xiaonei.widget.content.editview.RichNoBlankEditText;
import com.eltevio.xiaonei.widget.content.editview.RichSrcollVIew;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;
import selnotia.widget.CommEditText;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;

/**
 * Receives three kinds of callbacks: chunked file upload results through UploadListener2,
 * registered with UploadClient in initViews; tool-panel actions from PostContentView; and content
 * taps from the rich editor.
 */
public class PublishFAQsActivity extends BaseFragmentActivity implements UploadListener2<UploadChunkFileResult>, PostContentView.PostContentCallback, RichSrcollVIew.RichContentCallback {

    RichNoBlankEditText contentEdit;
    TextView nextButton;
    TextView cancelButton;
    /**
     * Read once in initViews; any value other than 0 takes the answer branch, which also reads
     * dataId for submitAnswer.
     */
    int publishType; // 0发布问题; 1 回复问题
    TextView limitView;
    boolean can_publish = true;
    /**
     * Server ids of uploaded pictures; openPhotoChooser subtracts its size from three to cap
     * further picks, and submitAnswer sends it with the answer.
     */
    List<String> imgIds = new ArrayList<>(4);
    /**
     * Attachment ids added in onSuccess; onFileClick refuses a second file while the attachment
     * row is visible.
     */
    List<String> fileIds = new ArrayList<>(1);


    /**
     * Maps each picture path to the presenter uploading it; every entry points at the same
     * uploadPresenter instance.
     */
    private Map<String, UploadPicPresenter> presenterMap = new HashMap<>(4);

    /**
     * Created on the first picture upload and then reused, so its UploadCallback keeps the batch
     * size passed on that first call.
     */
    private UploadPicPresenter uploadPresenter;
    private GridView picGridView;
    private TextView fileNameView;
    private TextView deleteView;
    List<DynamicPicListEntity> picList;
    DynamicPicAdapter picAdapter;
    DynamicPicListEntity addPicEntity;
    private TextView fileSizeView;
    RelativeLayout fileLayout;
    PostContentView postContentView;
    LoadingDialog loadingDialog;
    String dataId;
    List<String> pendingPaths = new ArrayList<>();
    Map<String, String> imageSizeMap = new HashMap<>();
    private String redPacketNum;

    @Override
    protected void initContentView() {
        // Tinting is applied only on API 19 and above; the title colour is used when either
        // dark-mode helper succeeds, otherwise black.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_publish_faqs);
        // With this extra the photo picker opens at once; imgIds is still empty here, so three
        // pictures are allowed.
        if (getIntent().getBooleanExtra("is_open_choose_pic", false)) {
            openPhotoChooser((List<PhotoItem>) null);
        }
    }


    @Override
    protected void initViews() {
        // Registers this activity for chunked upload results, which arrive in onSuccess and
        // onFailure below.
        UploadClient.getInstance().setCallback(this);
        publishType = getIntent().getIntExtra("TYPE_PUBLISH", 0);
        loadingDialog = new LoadingDialog(this);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new PublishClickListener(this));
        nextButton = (TextView) findViewById(R.id.tv_next);
        nextButton.setOnClickListener(new SubmitClickListener(this));
        nextButton.setEnabled(false);
        contentEdit = (RichNoBlankEditText) findViewById(R.id.rich_edit);
        limitView = (TextView) findViewById(R.id.tv_limit);
        if (publishType == 0) {
            contentEdit.getEditText().setHint("快把问题抛出来吧！");
            limitView.setText("300/字");
        } else { //回复问题
            // Answer mode reads three extras: the question text shown above the editor, the
            // question id kept in dataId, and the red packet count.
            String question = getIntent().getStringExtra("extra_data_two");
            CommTextView questionView = (CommTextView) findViewById(R.id.tv_question);
            questionView.setVisibility(View.VISIBLE);
            questionView.setText("要回答的问题:\n" + question);
            contentEdit.getEditText().setHint("快来回答这个问题吧，被采纳将获得最大的红包奖励！");
            dataId = getIntent().getStringExtra("extra_data");
            nextButton.setText("提交回答");
            titleView.setText("我要回答这个问题");
            limitView.setText("600/字");
            redPacketNum = getIntent().getStringExtra("extra_red_packet_num");

        }
        contentEdit.getEditText().setOnTouchListener(new HideKeyboardTouchListener(this));
        fileLayout = (RelativeLayout) findViewById(R.id.rl_extra_file);
        fileNameView = (TextView) findViewById(R.id.tv_file_name);
        fileSizeView = (TextView) findViewById(R.id.tv_file_size);
        deleteView = (TextView) findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(new HideViewClickListener(this));
        contentEdit.getEditText().addTextChangedListener(new CharCountWatcher(this));
        postContentView = (PostContentView) findViewById(R.id.posted_group_widget);
        postContentView.setShowFunction(65);
        postContentView.setResultCallBack(this);
        picGridView = (GridView) findViewById(R.id.gv_pic_list);
        picList = new ArrayList<>();
        // The grid list starts with only the add-picture tile, and the adapter is built on that
        // same list.
        addPicEntity = new DynamicPicListEntity();
        addPicEntity.isAddPicIcon = true;
        picList.add(addPicEntity);
        picAdapter = new DynamicPicAdapter(picList);
        picGridView.setAdapter(picAdapter);
        picGridView.setOnItemClickListener(new PicItemClickListener(this));
        picAdapter.setListener(new PicRemoveListener(this));
    }

    @Override
    protected void initData() {

    }

    /**
     * Connection for the upload service; onDestroy unbinds it and catches the exception raised
     * when it was never bound.
     */
    ServiceConnection uploadConnection = new UploadServiceConnection(this);
    UploadFriendlyFileService.UploadBinder uploadBinder;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back-key press opens the exit confirmation instead of closing; every other key goes to
        // the default handling, whose result is returned.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showExitDialog();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    final void showExitDialog() {
        AlertDialogUtils.showDialogByIdWithCancel(this, R.string.exit_editor, R.string.exit, R.string.cancel, new CloseClickListener(this), new NoOpClickListener(this));
    }

    int uploadCount = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) { //选择相册返回
            // Each chosen photo is uploaded separately with the batch size passed along, under one
            // loading dialog for the whole batch; an empty selection only shows a toast and a null
            // intent is ignored.
            if (resultCode == AddPhotosActivity.RESULT_PHOTOS) {//来自添加相片页面
                if (data != null) {
                    List<PhotoItem> imageList = (List<PhotoItem>) data.getSerializableExtra("chosen_photos_data");
                    if (imageList != null && imageList.size() > 0) {
                        int len = imageList.size();
                        loadingDialog.showLoading("正在上传图片中...");
                        for (int i = 0; i < len; i++) {
                            uploadPic(imageList.get(i).getPath(), imageList.size());
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.oc_post_add_picture_toast), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        } else if (requestCode == 66 && resultCode == RESULT_OK) { //文件选择器返回文件
            // The file picker started in onFileClick returns its choice as a parcelable under
            // "file".
            AccessoryFile accessoryFile = data.getParcelableExtra("file");
            handleFileSelected(accessoryFile);
        } else {
            // A RESULT_OK reply to request 99 also closes this screen.
            if (resultCode == RESULT_OK && requestCode == 99) {
                finish();
            }
        }
    }

    private void handleFileSelected(AccessoryFile accessoryFile) {
        // Files over 50 MiB (52,428,800 bytes) are rejected with a toast; nothing is shown or
        // uploaded.
        if (accessoryFile.getFile_size() > 50 * 1024 * 1024) {
            showToast(getString(R.string.oc_file_size_limit));
        } else {
            fileLayout.setVisibility(View.VISIBLE);
            fileNameView.setText(accessoryFile.getFile_name());
            fileSizeView.setText(FileUtils.formatFileSize(accessoryFile.getFile_size().longValue()));
            // The dialog is rebuilt if null; onSuccess dismisses it or onFailure turns it into an
            // error.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.showLoading("正在上传文件...");
            // The chunk upload reports back through the callback set in initViews.
            UploadClient.getInstance().uploadChunksIfAbsent(getApplicationContext(), accessoryFile.getPath());
        }
    }


    private void uploadPic(final String picPath, final int size) { //上传之后返回图片id
        if (!TextUtils.isEmpty(picPath)) {
            // Headroom is max heap minus allocated heap plus its free part; e.g. max 256 MB, total
            // 100 MB, free 20 MB gives 176 MB, far above the 2 MiB floor below which the picture
            // is skipped with a toast.
            if ((long) (int) Runtime.getRuntime().maxMemory() - (int) Runtime.getRuntime().totalMemory() + (int) Runtime.getRuntime().freeMemory() < 1024 * 1024 * 2) {
                Toast.makeText(this, R.string.xn_no_memory, Toast.LENGTH_SHORT).show();
            } else {
                if (uploadPresenter == null)
                    uploadPresenter = new UploadPicPresenter(this, new UploadCallback(this, size));
                presenterMap.put(picPath, uploadPresenter);
                // The key is "post_" plus the hash code of the path's MD5, so the same path always
                // yields the same key.
                uploadPresenter.upload(picPath, "post_" + StringUtils.md5(picPath).hashCode(), true, 0, false);
            }
        }
    }

    @Override
    public void insertEmoji(int type) {
        CommEditText editText = (CommEditText) contentEdit.getEditText();
        // The delete drawable removes one emoji; any other id is mapped to its emoji name, and an
        // id with no name inserts nothing.
        if (type == R.drawable.del_emoji) {
            editText.deleteEmoji();
        } else {
            String str = EmojiManager.INSTANCE.emojiParser.findEmojiName(type);
            if (!TextUtils.isEmpty(str)) {
                editText.insertEmoji(str);
            }
        }
    }

    @Override
    public void openPhotoSelector() {
        openPhotoChooser((List<PhotoItem>) null);
    }

    public void openPhotoChooser(List<PhotoItem> dataList) {
        openPhotoChooser(dataList, (Fragment) null);
    }

    @Override
    public void onImageSelected(File file, String path) {

    }

    @Override
    public void onAudioRecorded(String key, String path, long progress) {

    }

    /**
     * The fragment variant is used when a fragment must receive the picker result; the activity
     * variant routes it to onActivityResult here.
     */
    public void openPhotoChooser(List<PhotoItem> dataList, Fragment fragment) {
        Intent intent = new Intent();
        intent.setClass(this, AddPhotosActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (dataList != null) {
            intent.putExtra("chosen_photos_data", (Serializable) dataList);
        }
        if (fragment == null) {
            // Without a fragment the picker may add three minus pictures already uploaded, e.g.
            // two ids in imgIds leave one; with a fragment the full three is offered.
            intent.putExtra("can_add_image_count", 3 - imgIds.size());
            startActivityForResult(intent, 2);
        } else {
            intent.putExtra("can_add_image_count", 3);
            fragment.startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onAudioDeleted() {

    }

    @Override
    public void onVideoClick() {

    }

    @Override
    public void onPanelVisibilityChanged(boolean isShow) {

    }

    @Override
    public void onFileClick() {
        // The attachment row is visible once a file is chosen, so a second file is refused.
        if (fileLayout.getVisibility() == View.VISIBLE) {
            showToast("最多只能上传一个附件...");
        } else {
            Intent intent = new Intent(this, MyFileActivity.class);
            intent.putExtra("can_edit", false);
            // The choice returns as request 66 in onActivityResult.
            startActivityForResult(intent, 66);
        }
    }

    @Override
    public void onContentClick(EditViewItem editViewItem) {
        // Ordinals are compared so that only taps on the text content area hide the bottom panel.
        if (editViewItem.getViewType().ordinal() == EditViewItem.EditViewItemType.CONTENT.ordinal()) {
            postContentView.hidePanel();
        }
    }

    /**
     * Shows a one-button dialog whose text and label are bound by ConfirmDialogBinder, under the
     * tag "dialog_single_button".
     */
    void showSingleButtonDialog(String content, String button, int layoutId) {
        new AuthPhoneDialog().setLayoutId(R.layout.dialog_single_button)
                .setViewBinder(new ConfirmDialogBinder(this, content, button)).show(getSupportFragmentManager(), "dialog_single_button");
    }

    @Override
    protected void onDestroy() {
        // Temporary files are removed before the superclass teardown; the unbind after it
        // tolerates a connection that was never bound.
        FileUtils.deleteRecursively(FileUtils.getTempDir());
        super.onDestroy();
        try {
            unbindService(uploadConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void stopUploadService() {
        // Acts only once the service connection has set uploadBinder; state is cleared before the
        // service is stopped, and a stop failure is printed rather than thrown.
        if (uploadBinder != null) {
            uploadBinder.clearState();
            try {
                stopService(uploadIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Intent uploadIntent;


    final void submitAnswer() {
        // Sends the answer for dataId with the current text and the ids gathered so far, so
        // pictures or files still uploading are left out; results arrive on the main thread and
        // the subscription ends with this activity.
        loadingDialog.showLoading("正在发表回答...");
        ApiClient.getForumApi().addAnswer(dataId, contentEdit.getEditText().getText().toString(), imgIds, fileIds)
                .compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle()).subscribe(new PublishSubscriber(this));
    }

    void grabRedPacket(SimpleFAQsApi api) {
        // The progress dialog is passed to the subscriber together with this activity.
        ProgressDialog dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        dialog.setMessage("正在抢红包中,请耐心等待...");
        dialog.show();
        // interval ticks once a second; FetchFaqsFunc maps each tick to a new request for api, and
        // bindToLifecycle ends the polling with this activity.
        Observable<SimpleFAQsApi> observable = Observable.interval(1L, TimeUnit.SECONDS)
                .flatMap(new FetchFaqsFunc(this, api));
        RedPacketSubscriber subscriber = new RedPacketSubscriber(this, dialog);
        observable.compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle()).subscribe(subscriber);
    }

    /**
     * Decodes only the header: with inJustDecodeBounds the returned options carry outWidth and
     * outHeight, or -1 if the file cannot be decoded, without allocating pixels.
     */
    public BitmapFactory.Options decodeBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    @Override
    public void onProgress(String url) {

    }

    AtomicBoolean submitting = new AtomicBoolean(false);

    @Override
    public void onSuccess(final UploadChunkFileResult result, final String genericId) {
        // On success the dialog closes and the numeric id is stored as a string; a failed result
        // keeps the dialog up showing the server message.
        if (result.isRet()) {
            loadingDialog.dismiss();
            fileIds.add(result.getId() + "");
        } else {
            loadingDialog.showError(result.msg);
        }
    }

    @Override
    public void onFailure(String key, String attr2) {
        // The first argument is what the user sees as the error text.
        loadingDialog.showError(key);
    }

    /**
     * chosen_position is the index of path in the list, 0 if it is absent, and the last match if
     * it repeats; wh must hold "w"+url and "h"+url as integer strings for every url, or parseInt
     * throws.
     */
    void openPhotoPreview(String path, List<String> photoUrlList, Map<String, String> wh) {
        List<PhotoItem> photoItemList = new ArrayList<>();
        String[] photoUrlArr = new String[photoUrlList.size()];
        int chosen_position = 0;
        for (int i = 0; i < photoUrlArr.length; i++) {
            photoUrlArr[i] = photoUrlList.get(i);
            if (photoUrlArr[i].equals(path)) {
                chosen_position = i;
            }
            int width = Integer.parseInt(wh.get("w" + photoUrlList.get(i)));
            int height = Integer.parseInt(wh.get("h" + photoUrlList.get(i)));
            PhotoItem photo_item = new PhotoItem();
            photo_item.setPath(photoUrlArr[i]);
            photo_item.setType(0);
            // Each item gets a cut-image url sized to that picture's width and height, built with
            // the user and device values from PrefsHelper.
            photo_item.setUrl(ImageUrlBuilder.build(this, R.string.comm_cut_img_url, photoUrlArr[i], width, height, true, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity"));
            photoItemList.add(photo_item);
        }
        Intent intent = new Intent();
        intent.setClass(this, PhotosPreviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", "preview_photos_action");
        intent.putExtra("photos_data", (Serializable) photoItemList);
        intent.putExtra("chosen_position", chosen_position);
        // The preview screen also receives the directory where saved photos go.
        intent.putExtra("save_photos_path", FileUtils.getSaveDir());
        startActivity(intent);
    }
}
