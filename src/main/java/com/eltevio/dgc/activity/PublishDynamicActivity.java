/*
 * Screen for writing and publishing a dynamic post made of text plus up to nine pictures, shown in
 * a three-column grid that starts with a single add-picture cell. Photos chosen in
 * AddPhotosActivity come back under request code 2, and each path is uploaded by its own
 * UploadPicPresenter. Uploaded remote URLs gather in uploadedUrls, which publishDynamic sends to
 * the forum API along with the editor text. An upload service is started and bound when the views
 * are set up, and unbound in onDestroy. The button, dialog, text and upload listeners are each
 * built with this activity, so they can reach its package-visible fields and methods.
 */
package com.eltevio.dgc.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.adapter.DynamicPicAdapter;
import com.eltevio.dgc.emoji.EmojiManager;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.DynamicPicListEntity;
import com.eltevio.dgc.mvp.presenter.UploadPicPresenter;
import com.eltevio.dgc.photoselector.AddPhotosActivity;
import com.eltevio.dgc.photoselector.PhotoItem;
import com.eltevio.dgc.photoselector.PhotosPreviewActivity;
import com.eltevio.xiaonei.common.FileUtils;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.AuthPhoneDialog;
import com.eltevio.dgc.widget.custom.GridSpacingDecoration;
import selnotia.widget.LoadingDialog;
import com.eltevio.xiaonei.common.AlertDialogUtils;
import com.eltevio.xiaonei.service.UploadFriendlyFileService;
import com.eltevio.xiaonei.widget.content.PostContentView;
import com.eltevio.xiaonei.widget.content.editview.EditViewItem;
import com.eltevio.xiaonei.widget.content.editview.RichSrcollVIew;

import com.waychel.tools.util.StatusBarTintManager;

import selnotia.fileio.DensityUtil;
import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;
import selnotia.widget.CommEditText;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发表动态页面
 */
public class PublishDynamicActivity extends BaseFragmentActivity implements PostContentView.PostContentCallback, RichSrcollVIew.RichContentCallback {
    /**
     * Created only on KitKat and later; on older systems it stays null.
     */
    private StatusBarTintManager tintManager;
    TextView cancelButton;
    TextView publishButton;
    RichSrcollVIew richEditView;
    PostContentView postContentView;
    LoadingDialog loadingDialog;

    boolean isReady = true;
    private InputMethodManager inputMethodManager;
    /**
     * Holds only the most recently created presenter. presenterMap keeps one presenter per local
     * path, and uploading the same path again replaces its earlier entry.
     */
    private UploadPicPresenter uploadPresenter;
    private Map<String, UploadPicPresenter> presenterMap = new HashMap<>();

    /**
     * Backs picAdapter; initViews puts an add-picture placeholder as its first element.
     */
    List<DynamicPicListEntity> picList;
    DynamicPicAdapter picAdapter;

    private Intent serviceIntent;

    /**
     * Remote URLs sent with the publish request; their count also limits how many more photos the
     * chooser allows.
     */
    List<String> uploadedUrls = new ArrayList<>();
    List<String> selectedPaths = new ArrayList<>();
    /**
     * openPhotoPreview reads this map with keys "w" + path and "h" + path, and each value must
     * parse as an int.
     */
    Map<String, String> imageSizes = new HashMap<>();
    int uploadedCount = 0;

    /**
     * Null until onServiceConnected runs, which is why stopUploadService checks it.
     */
    UploadFriendlyFileService.UploadBinder uploadBinder;
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            uploadBinder = (UploadFriendlyFileService.UploadBinder) service;
        }

        // The binder reference is kept even after a disconnect.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Maps each path to a PhotoItem with a sized image URL and opens the preview at pathToShow's
     * index. If pathToShow is absent the index stays 0, and if it appears twice the last match
     * wins. A path without both size entries makes Integer.parseInt throw.
     */
    void openPhotoPreview(String pathToShow, List<String> paths, Map<String, String> sizes) {
        List<PhotoItem> pathsToShow = new ArrayList<>();
        int position = 0;
        String[] allPath = new String[paths.size()];
        for (int i = 0; i < allPath.length; i++) {
            allPath[i] = paths.get(i);
            // For paths [a, b, c] with pathToShow b, position ends at 1.
            position = allPath[i].equals(pathToShow) ? i : position;

            int w = Integer.parseInt(sizes.get("w" + paths.get(i)));
            int h = Integer.parseInt(sizes.get("h" + paths.get(i)));
            PhotoItem item = new PhotoItem();
            item.setPath(allPath[i]);
            item.setType(0);
            // The URL comes from the comm_cut_img_url string resource, the path, the parsed width
            // and height, and the current PrefsHelper values.
            String bigUrl = ImageUrlBuilder.build(this, R.string.comm_cut_img_url, allPath[i], w, h, true, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
            item.setUrl(bigUrl);
            pathsToShow.add(item);
        }

        Intent intent = new Intent();
        intent.setClass(this, PhotosPreviewActivity.class);
        // NEW_TASK is set here because startActivity is called with no result expected.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", "preview_photos_action");
        intent.putExtra("photos_data", (Serializable) pathsToShow);
        intent.putExtra("chosen_position", position);
        intent.putExtra("save_photos_path", FileUtils.getSaveDir());
        startActivity(intent);
    }

    @Override
    protected void initContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            tintManager = new StatusBarTintManager(this);
            // enable status bar tint
            tintManager.setStatusBarTintEnabled(true);
            // enable navigation bar tint
            tintManager.setNavigationBarTintEnabled(true);
            // set a custom tint color for all system bars
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_publish_dynamic);
        // This can run before initViews. openPhotoChooserFrom allows for that by skipping the
        // image count while richEditView is still null.
        if (getIntent().getBooleanExtra("is_open_choose_pic", false)) {
            openPhotoChooser(null);
        }
    }

    /**
     * 弹出手机号验证对话框
     */
    final void showAuthPhoneDialog() {
        // Shown through the fragment manager under the tag "auth_phone".
        new AuthPhoneDialog()
                .setLayoutId(R.layout.dialog_auth_phone)
                .setViewBinder(new PublishAuthPhoneListener(this))
                .show(getSupportFragmentManager(), "auth_phone");
    }

    @Override
    protected void initViews() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        loadingDialog = new LoadingDialog(this);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new PublishCancelClickListener(this));
        publishButton = (TextView) findViewById(R.id.tv_publish);
        publishButton.setOnClickListener(new PublishSubmitClickListener(this));
        // Publishing starts disabled; the hint and the text watcher below attach to whichever edit
        // text has focus at this point.
        publishButton.setEnabled(false);
        richEditView = (RichSrcollVIew) findViewById(R.id.rich_edit);
        richEditView.initEditText();
        richEditView.getCurFousEditText().setHint("有新动态与想法，来分享一下吧！");
        richEditView.setOnTouchListener(new PublishEditTouchListener(this));
        richEditView.setOnContentClickCallBackListener(this);
        richEditView.getCurFousEditText().addTextChangedListener(new PublishTextWatcher(this));
        postContentView = (PostContentView) findViewById(R.id.posted_group_widget);
        postContentView.setShowFunction(1);
        postContentView.setResultCallBack(this);
        RecyclerView picRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        picRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Spacing of 6dp, converted to pixels, between the three columns.
        picRecyclerView.addItemDecoration(new GridSpacingDecoration(3, DensityUtil.dip2px(MainApplication.getAppContext(), 6.0F), false));
        picRecyclerView.setItemAnimator(new DefaultItemAnimator());
        picList = new ArrayList<>();
        // The placeholder cell that lets the user add pictures.
        DynamicPicListEntity addPicEntity = new DynamicPicListEntity();
        addPicEntity.isAddPicIcon = true;
        picList.add(addPicEntity);
        picAdapter = new DynamicPicAdapter(picList);
        picAdapter.setDeleteListener(new PublishPicDeleteListener(this));
        picAdapter.setClickListener(new PublishPicClickListener(this));
        picRecyclerView.setAdapter(picAdapter);
        serviceIntent = new Intent(this, UploadFriendlyFileService.class);
        // Because the service is started as well as bound, unbinding in onDestroy does not stop
        // it. Only stopUploadService's stopService call does.
        startService(serviceIntent);
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 发布动态
     */
    final void publishDynamic() {
        // The loading dialog is left for the subscriber to close. bindToLifecycle ends the request
        // along with this activity, and "1" is sent exactly as written.
        loadingDialog.showLoading("正在发布动态中...");
        ApiClient.getForumApi().publishDynamic(
                PrefsHelper.getInstance().getSUdid(),
                richEditView.getCurFousEditText().getText().toString(),
                uploadedUrls,
                "1")
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new PublishResultSubscriber(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key on key-down and asks for confirmation instead of closing right
        // away.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 显示退出对话框
     */
    final void showExitDialog() {
        AlertDialogUtils.showDialogByIdWithCancel(this, R.string.exit_editor, R.string.exit, R.string.cancel,
                new PublishExitConfirmListener(this),
                new PublishExitCancelListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Matches the request code used by openPhotoChooserFrom when no fragment is given.
            case 2:
                if (resultCode == AddPhotosActivity.RESULT_PHOTOS && data != null) {
                    List<PhotoItem> list = (List<PhotoItem>) data.getSerializableExtra("chosen_photos_data");
                    if (list != null && list.size() > 0) {
                        int size = list.size();
                        // Each upload gets the full count of the list, even if uploadPhoto later
                        // skips some paths for being empty or for low memory.
                        loadingDialog.showLoading("正在上传图片中...");
                        for (int i = 0; i < size; i++) {
                            uploadPhoto(list.get(i).getPath(), list.size());
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.oc_post_add_picture_toast), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
    }

    /**
     * @param selectedPath 图片本地路径
     * @param imageCount   本次选取图片数量
     */
    private void uploadPhoto(String selectedPath, int imageCount) {
        if (!TextUtils.isEmpty(selectedPath)) {
            // Usable heap is max minus total plus free. For example, 256 MB max, 100 MB total and
            // 20 MB free give 176 MB.
            long avalidHeap = (long) (int) Runtime.getRuntime().maxMemory() - (int) Runtime.getRuntime().totalMemory() + (int) Runtime.getRuntime().freeMemory();
            // Below 2 MiB (2,097,152 bytes) this path is skipped with a toast, and the other paths
            // are still tried.
            if (avalidHeap < 2 * 1024 * 1024) {
                Toast.makeText(PublishDynamicActivity.this, R.string.xn_no_memory, Toast.LENGTH_SHORT).show();
                return;
            }
            uploadPresenter = new UploadPicPresenter(this, new PublishUploadCallback(this, imageCount));
            presenterMap.put(selectedPath, uploadPresenter);
            // The upload key is "post_" followed by the hashCode of the path's MD5 string, so the
            // same path always gives the same key.
            uploadPresenter.upload(
                    selectedPath,
                    "post_" + StringUtils.md5(selectedPath).hashCode(),
                    true,
                    0,
                    false);
        }
    }

    @Override
    public void insertEmoji(int emoji) {
        // Assumes the focused edit text is a CommEditText; any other type makes this cast throw.
        CommEditText commEditText = (CommEditText) richEditView.getCurFousEditText();
        // The delete-emoji drawable removes an emoji instead of inserting one.
        if (emoji == R.drawable.del_emoji) {
            commEditText.deleteEmoji();
        } else {
            String cpCharSeq = EmojiManager.INSTANCE.emojiParser.findEmojiName(emoji);
            // Ids with no emoji name are ignored.
            if (!TextUtils.isEmpty(cpCharSeq)) {
                commEditText.insertEmoji(cpCharSeq);
            }
        }
    }

    @Override
    public void onVideoClick() {
    }

    @Override
    public void onAudioDeleted() {

    }

    @Override
    public void onPanelVisibilityChanged(boolean isReady) {
    }

    @Override
    public void onFileClick() {

    }

    @Override
    public void openPhotoSelector() {
        openPhotoChooser(null);
    }

    public void openPhotoChooser(List<PhotoItem> list) {
        openPhotoChooserFrom(list, null);
    }

    public void openPhotoChooserFrom(List<PhotoItem> list, Fragment fromFragment) {
        Intent intent = new Intent();
        intent.setClass(this, AddPhotosActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (list != null) {
            intent.putExtra("chosen_photos_data", (Serializable) list);
        }
        if (richEditView != null) {
            intent.putExtra("have_add_image_count", richEditView.getImageCount());
        }
        if (fromFragment == null) {
            // Allows at most 9 pictures in total, so with 4 already uploaded the chooser offers 5.
            int restCount = 9 - uploadedUrls.size();//选择图片也最多9张
            intent.putExtra("can_add_image_count", restCount);
            startActivityForResult(intent, 2);
        } else {
            // When called from a fragment, the limit is a fixed 3 and the result goes to that
            // fragment rather than through this activity's case 2.
            intent.putExtra("can_add_image_count", 3);
            fromFragment.startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onImageSelected(File uploadFile, String remoteUrl) {

    }

    @Override
    public void onAudioRecorded(String url, String localPath, long progress) {

    }


    @Override
    public void onContentClick(EditViewItem lastChildItem) {
        // Compares enum ordinals, so the panel hides only when the tapped item is of CONTENT type.
        if (lastChildItem.getViewType().ordinal() == EditViewItem.EditViewItemType.CONTENT.ordinal()) {
            postContentView.hidePanel();
        }
    }

    @Override
    protected void onDestroy() {
        // Temporary files are deleted before teardown. The unbind that follows is wrapped because
        // it throws if the service was never bound.
        FileUtils.deleteRecursively(FileUtils.getTempDir());
        super.onDestroy();
        try {
            unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void stopUploadService() {
        // If the service never connected, neither clearState nor stopService runs here.
        if (uploadBinder != null) {
            uploadBinder.clearState();
            try {
                stopService(serviceIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public BitmapFactory.Options getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the width and height are decoded into outWidth and outHeight; no pixels are loaded,
        // and decodeFile's null return is ignored.
        options.inJustDecodeBounds = true;//只读取图片宽高
        BitmapFactory.decodeFile(path, options);
        return options;
    }
}
