/*
 * Screen for writing a dynamic post made of text plus pictures. initViews wires the rich editor,
 * the publish and cancel buttons, a picture grid that starts with a single add-icon entry, and
 * starts and binds the upload service. Picking photos goes out through openPhotoPicker with
 * request code 2 and comes back in onActivityResult. That method filters the returned paths,
 * checks memory headroom and starts one UploadPicPresenter per path. publishDynamic later sends
 * the focused editor's text together with uploadedUrls, and onDestroy removes the temp directory
 * and unbinds the service.
 */
package com.eltevio.xiaonei.dynamic;

import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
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
import selnotia.widget.LoadingDialog;
import com.eltevio.xiaonei.common.AlertDialogUtils;
import com.eltevio.xiaonei.service.UploadFriendlyFileService;
import com.eltevio.xiaonei.widget.content.PostContentView;
import com.eltevio.xiaonei.widget.content.editview.EditViewItem;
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

public class PublishDynamicActivity2 extends BaseFragmentActivity implements PostContentView.PostContentCallback,
        RichSrcollVIew.RichContentCallback {
    RichSrcollVIew richEditView;
    TextView publishButton;
    TextView cancelButton;
    PostContentView postContentView;
    UploadFriendlyFileService.UploadBinder uploadService;
    LoadingDialog loadingDialog;
    private InputMethodManager inputMethodManager;

    List<DynamicPicListEntity> picList;
    DynamicPicAdapter picAdapter;
    boolean canPublish = true;
    private Intent serviceIntent;
    private UploadPicPresenter picPresenter;
    /**
     * Keyed by image path, so picking the same path again replaces the earlier presenter entry.
     */
    private Map<String, UploadPicPresenter> uploadPresenters = new HashMap<>();
    /**
     * Sent as the picture list by publishDynamic, and its size caps how many more photos the
     * picker allows (9 minus this size).
     */
    List<String> uploadedUrls = new ArrayList<>(10);
    List<String> uploadedPaths = new ArrayList<>(10);
    Map<String, String> photoSizes = new HashMap<>();
    /**
     * Sentinel grid entry flagged with isAddPicIcon; initViews puts it first in picList before any
     * real picture.
     */
    DynamicPicListEntity addPicEntity;
    /**
     * Receives this activity; it is bound in initViews and unbound in onDestroy.
     */
    ServiceConnection serviceConnection = new PublishActivityConnection(this);
    int pendingUploads = 0;
    private StatusBarTintManager statusBarConfig;

    @Override
    protected void initContentView() {
        // The tint manager is only set up on API 19 and above; older devices keep the default
        // bars.
        if (Build.VERSION.SDK_INT >= 19) {
            statusBarConfig = new StatusBarTintManager(this);
            statusBarConfig.setStatusBarTintEnabled(true);
            statusBarConfig.setNavigationBarTintEnabled(true);
            // setStatusBarDarkIcon is tried only if setStatusBarDarkMode returns false. If either
            // call succeeds the bar takes the title colour, and if both fail it falls back to
            // black.
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                statusBarConfig.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                statusBarConfig.setStatusBarTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_publish_dynamic2);

        //直接打开选择图片
        if(getIntent().getBooleanExtra("is_open_choose_pic",false)){
            // If richEditView is not assigned yet at this point, openPhotoPicker just leaves out
            // have_add_image_count.
            openPhotoPicker((List<PhotoItem>)null);
        }
    }

    final void showAuthDialog() {
        new AuthPhoneDialog()
                  .setLayoutId(R.layout.dialog_auth_phone)
                  .setViewBinder(new PublishLimitDialogCallback(this))
                  .show(getSupportFragmentManager(), "auth_phone");
    }

    @Override
    protected void initViews() {
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        loadingDialog = new LoadingDialog(this);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new PublishButtonClickListener(this));
        publishButton = (TextView) findViewById(R.id.tv_publish);
        publishButton.setOnClickListener(new PublishSubmitClickListener(this));
        publishButton.setEnabled(false);

        richEditView = (RichSrcollVIew) findViewById(R.id.rich_edit);
        richEditView.initEditText();
        // The hint and the text watcher go only to the edit text that has focus at this moment,
        // not to edit texts the editor adds later.
        richEditView.getCurFousEditText().setHint("有新动态与想法，来分享一下吧！");
        richEditView.setOnTouchListener(new EditTextTouchListener(this));
        richEditView.setOnContentClickCallBackListener(this);
        richEditView.getCurFousEditText().addTextChangedListener(new ContentTextWatcher(this));

        postContentView = (PostContentView) findViewById(R.id.posted_group_widget);
        postContentView.setShowFunction(1);
        postContentView.setResultCallBack(this);

        GridView picListView = (GridView) findViewById(R.id.gv_pic_list);
        picList = new ArrayList<>();
        addPicEntity = new DynamicPicListEntity();
        addPicEntity.isAddPicIcon = true;
        // The add icon is the grid's only item until pictures arrive.
        picList.add(addPicEntity);

        picAdapter = new DynamicPicAdapter(picList);
        picListView.setAdapter(picAdapter);
        picListView.setOnItemClickListener(new PicGridItemClickListener2(this));
        picAdapter.setListener(new PicDeleteCallback(this));

        serviceIntent = new Intent(this, UploadFriendlyFileService.class);
        // The service is started before it is bound, so it keeps running after onDestroy unbinds;
        // only stopUploadService stops it.
        startService(serviceIntent);
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Builds one PhotoItem per path in imgSizes and opens the previewer at the tapped path. Each
     * width and height is read from imgSizes2 under the keys "w"+path and "h"+path, for example
     * "w/a.jpg" -> "640". A missing or non-numeric entry makes parseInt throw
     * NumberFormatException.
     */
    void previewPhotos(String imagePath, List<String> imgSizes, Map<String, String> imgSizes2) {
        List<PhotoItem> showImgs = new ArrayList<>();
        int index = 0;
        String[] allImgs = new String[imgSizes.size()];
        for (int i = 0; i < allImgs.length; i++) {
            allImgs[i] = imgSizes.get(i);
            // If imagePath occurs more than once the last match wins; if it is absent the preview
            // opens at index 0.
            if (allImgs[i].equals(imagePath))
                index = i;
            int width = Integer.parseInt(imgSizes2.get("w" + imgSizes.get(i)));
            int height = Integer.parseInt(imgSizes2.get("h" + imgSizes.get(i)));
            PhotoItem pi = new PhotoItem();
            pi.setPath(allImgs[i]);
            pi.setType(0);

            String xqInnerVer = Constants.XQ_INNER_VER;
            String module = "selnotia_gamecommunity";
            // The preview URL is built from the comm_cut_img_url template, the image path, its
            // size and the current PrefsHelper values.
            pi.setUrl(ImageUrlBuilder.build(this, R.string.comm_cut_img_url, allImgs[i], width, height, true,
                    PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                    PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                    PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                    PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                    PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),
                    PrefsHelper.getInstance().getLongitude(),xqInnerVer,module));
            showImgs.add(pi);
        }
        Intent intent = new Intent();
        intent.setClass(this, PhotosPreviewActivity.class);
        // NEW_TASK is needed only when starting from a non-activity context; here it also makes
        // the previewer start in a task chosen by its affinity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", "preview_photos_action");
        intent.putExtra("photos_data", (Serializable) showImgs);
        intent.putExtra("chosen_position", index);
        intent.putExtra("save_photos_path", FileUtils.getSaveDir());
        startActivity(intent);
    }

    /**
     * Only the currently focused edit text's content is sent, together with every URL collected in
     * uploadedUrls. bindToLifecycle ties the subscription to this activity's lifecycle, so
     * PublishDynamicSubscriber is not called once that lifecycle has ended.
     */
    final void publishDynamic() {
        loadingDialog.showLoading("正在发布动态中...");
        ApiClient.getForumApi().publishDynamic(PrefsHelper.getInstance().getSUdid(), richEditView.getCurFousEditText().getText().toString(),
                uploadedUrls, "1")
                  .compose(SchedulerTransformers.ioMainDelayError())
                  .compose(bindToLifecycle())
                  .subscribe(new PublishDynamicSubscriber(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on ACTION_DOWN and turned into the exit prompt, so the screen never
        // closes straight away. All other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void confirmExit() {
        // The exit button runs PublishCancelClickListener, and the cancel button runs
        // NoopClickListener.
        AlertDialogUtils.showDialogByIdWithCancel(this, R.string.exit_editor, R.string.exit,
                R.string.cancel, new PublishCancelClickListener(this), new NoopClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super routes results of picks that a fragment started to that fragment. Only picks
        // started by this activity are handled by the code below.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == AddPhotosActivity.RESULT_PHOTOS && data != null) {
            List<PhotoItem> picList = (List<PhotoItem>) data.getSerializableExtra("chosen_photos_data");
            // A null or empty selection shows the "add a picture" toast. A selection whose paths
            // are all empty returns silently.
            if (picList != null && picList.size() > 0) {
                int size = picList.size();
                List<String> paths = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    String path = picList.get(i).getPath();
                    if (!TextUtils.isEmpty(path)) {
                        paths.add(path);
                    }
                }
                if (paths.isEmpty()) {
                    return;
                }
                // Headroom is max minus total plus free heap. For example, 256 MB max, 64 MB total
                // and 16 MB free gives 208 MB, which passes the 2 MB minimum.
                long memoryCapacity = (long) (int) Runtime.getRuntime().maxMemory() - (int) Runtime.getRuntime().totalMemory() + (int) Runtime.getRuntime().freeMemory();
                if (memoryCapacity < 2 * 1024 * 1024) {
                    Toast.makeText(this, R.string.xn_no_memory, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The loading dialog is shown once for the whole batch. Each upload receives the
                // batch size, which is passed to its PicUploadCallback.
                loadingDialog.showLoading("正在上传图片中...");
                for (int i = 0; i < paths.size(); i++) {
                    uploadPhoto(paths.get(i), paths.size());
                }
            } else {
                Toast.makeText(this, getString(R.string.oc_post_add_picture_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void uploadPhoto(String imagePath, int pic_cnt) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        // The memory check runs again for each image, so later images in a batch can be skipped
        // with a toast while earlier ones are already uploading.
        long memoryCapacity = (long) (int) Runtime.getRuntime().maxMemory() - (int) Runtime.getRuntime().totalMemory() + (int) Runtime.getRuntime().freeMemory();
        if (memoryCapacity < 2 * 1024 * 1024) {
            Toast.makeText(this, R.string.xn_no_memory, Toast.LENGTH_SHORT).show();
            return;
        }
        // picPresenter holds only the most recent presenter; every presenter stays reachable
        // through uploadPresenters by its path.
        picPresenter = new UploadPicPresenter(this, new PicUploadCallback(this, pic_cnt));
        uploadPresenters.put(imagePath, picPresenter);
        // The key is "post_" plus the hashCode of the path's md5 string, so the same path always
        // gives the same key, and the number may be negative.
        picPresenter.upload(imagePath, "post_" + StringUtils.md5(imagePath).hashCode(), true, 0, false);
    }

    @Override
    public void insertEmoji(int res) {
        CommEditText et = (CommEditText) (richEditView.getCurFousEditText());
        // The delete-emoji drawable removes an emoji. Any other resource is looked up by name, and
        // an unknown resource inserts nothing.
        if (res == R.drawable.del_emoji) {
            et.deleteEmoji();
        } else {
            String name = EmojiManager.INSTANCE.emojiParser.findEmojiName(res);
            if (!TextUtils.isEmpty(name)) {
                et.insertEmoji(name);
            }
        }
    }

    @Override
    public void openPhotoSelector() {
        openPhotoPicker((List<PhotoItem>) null);
    }

    public void openPhotoPicker(List<PhotoItem> photoItemList) {
        openPhotoPicker(photoItemList, null);
    }

    /**
     * A pick started by this activity allows 9 minus the number of uploaded URLs, so 4 uploaded
     * leaves 5. A pick started through a fragment always allows 3. Both use request code 2.
     */
    public void openPhotoPicker(List<PhotoItem> photoItemList, Fragment fragment) {
        Intent intent = new Intent();
        intent.setClass(this, AddPhotosActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (photoItemList != null)
            intent.putExtra("chosen_photos_data", (Serializable) photoItemList);

        if (richEditView != null)
            intent.putExtra("have_add_image_count", richEditView.getImageCount());

        if (fragment == null) {
            intent.putExtra("can_add_image_count", 9 - uploadedUrls.size());
            startActivityForResult(intent, 2);
        } else {
            intent.putExtra("can_add_image_count", 3);
            fragment.startActivityForResult(intent, 2);
        }
    }

    /**
     * These PostContentView and editor callbacks are left empty, so those actions do nothing on
     * this screen.
     */
    @Override
    public void onImageSelected(File file, String fileName) {

    }

    @Override
    public void onAudioRecorded(String filePathName, String fileUrl, long time) {
    }

    @Override
    public void onAudioDeleted() {
    }

    @Override
    public void onVideoClick() {
    }

    @Override
    public void onPanelVisibilityChanged(boolean isPostOpen) {
    }

    @Override
    public void onFileClick() {
    }

    @Override
    public void onContentClick(EditViewItem clickedItem) {
        // Comparing ordinals gives the same result as comparing the enum values. Only a tap on a
        // CONTENT item hides the panel.
        if (clickedItem.getViewType().ordinal() == EditViewItem.EditViewItemType.CONTENT.ordinal()) {
            postContentView.hidePanel();
        }
    }

    @Override
    protected void onDestroy() {
        // The temp directory is cleared before super.onDestroy. unbindService is wrapped in try
        // because it throws if the connection is not bound.
        FileUtils.deleteRecursively(FileUtils.getTempDir());
        super.onDestroy();
        try {
            unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only once uploadService has been assigned. It clears the binder's state first and then
     * stops the started service, logging any failure to stop.
     */
    protected void stopUploadService() {
        if (uploadService != null) {
            uploadService.clearState();
            try {
                stopService(serviceIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 读取指定图片文件的 Bounds
     */
    public BitmapFactory.Options readImageBounds(String pathName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        return options;
    }
}
