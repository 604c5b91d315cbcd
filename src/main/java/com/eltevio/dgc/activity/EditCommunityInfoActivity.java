/*
 * Lets the user edit a community's name, description and logo, then saves all three to the server
 * together. initData loads the current values into communityPage and the screen. Name and
 * description edits return through onActivityResult and are written into communityPage before
 * saveCommunityInfo sends them. A new logo is uploaded first, and its URL is then stored in
 * communityPage and saved the same way. The loading dialog shown before each save or upload is
 * dismissed by the matching callback.
 */
package com.eltevio.dgc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.graphics.Bitmap;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.eltevio.api.ApiClient;
import com.eltevio.api.ClientSingleCallback;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.RspBaseBean;
import com.eltevio.dgc.entity.api.CommunityPageApi;
import com.eltevio.dgc.mvp.presenter.UploadPicPresenter;
import com.eltevio.dgc.mvp.view.UploadListener;
import com.eltevio.dgc.photoselector.AddPhotosActivity;
import com.eltevio.dgc.photoselector.PhotoItem;
import com.eltevio.dgc.util.ErrorCodeTools;
import com.eltevio.xiaonei.common.FileUtils;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.AuthPhoneDialog;
import com.eltevio.dgc.widget.ShapeImageView;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditCommunityInfoActivity extends BaseFragmentActivity implements View.OnClickListener {

    TextView nameText;

    TextView enNameText;

    TextView descText;

    ShapeImageView appIconView;

    /**
     * URL of the logo currently shown; set on load and after each successful upload, and passed to
     * the icon chooser.
     */
    String logoUrl;
    /**
     * Null until initData's request succeeds; the name and description rows ignore clicks until
     * then, and every save reads all fields from it.
     */
    CommunityPageApi communityPage;
    //选择图片后上传图片的进度对话框
    LoadingDialog loadingDialog;

    /**
     * Presenter for the most recent upload; each call to uploadPhoto replaces it.
     */
    private UploadPicPresenter uploadPresenter;
    /**
     * In-flight uploads keyed by photo path; entries are put under the path and removed under the
     * aid the callbacks return.
     */
    private Map<String, UploadPicPresenter> uploadPresenters = new HashMap<>();

    @Override
    protected void initContentView() {
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            // If either call to switch the status bar to dark icons returns true, the bar takes
            // the title color; otherwise it falls back to black.
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_edit_community_info);
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        RelativeLayout nameLayout = (RelativeLayout) findViewById(R.id.rl_community_name);
        nameLayout.setOnClickListener(this);

        nameText = (TextView) findViewById(R.id.tv_community_name);
        enNameText = (TextView) findViewById(R.id.tv_community_en_name);
        descText = (TextView) findViewById(R.id.tv_community_desc);

        findViewById(R.id.rl_community_desc).setOnClickListener(this);

        appIconView = (ShapeImageView) findViewById(R.id.siv_app_icon);
        appIconView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //获取圈子基础信息数据
        ApiClient.getMainApi().getAppShequnPage(PrefsHelper.getInstance().getAppKind())
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new ClientSingleCallback<CommunityPageApi>() {
                    @Override
                    public void onSuccess(@NonNull CommunityPageApi response) {
                        communityPage = response;
                        nameText.setText(communityPage.getApp_name());
                        descText.setText(communityPage.getApp_desc());
                        // DiskCacheStrategy.NONE makes Glide fetch the logo again instead of
                        // showing a stale copy from disk.
                        Glide.with(EditCommunityInfoActivity.this).load(communityPage.getApp_logo())
                                .fitCenter().placeholder(R.drawable.po_usercenter_default_bg).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(appIconView);
                        logoUrl = communityPage.getApp_logo();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        showToast(getString(R.string.oc_obtain_data_error));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts the standard RESULT_OK and also the photo picker's own RESULT_PHOTOS code; any
        // other result, such as a cancel, changes nothing.
        if (resultCode != RESULT_OK && resultCode != AddPhotosActivity.RESULT_PHOTOS) {
            return;
        }
        // Request codes match those set in onClick, openPhotoSelector and showIconDialog: 0
        // description, 1 name, 2 photo picker; 99 from the icon chooser has no case here.
        switch (requestCode) {
            case 0://修改描述信息
                // The edited text is written into communityPage before saving, because
                // saveCommunityInfo sends every field from that object.
                loadingDialog.showLoading("保存信息中...");
                String descString = data.getStringExtra("extra_data");
                communityPage.setApp_desc(descString);
                saveCommunityInfo();
                break;
            case 1://修改名称信息
                loadingDialog.showLoading("保存信息中...");
                String nameString = data.getStringExtra("extra_data");
                communityPage.setApp_name(nameString);
                saveCommunityInfo();
                break;
            case 2://选择图片
                if (data != null) {
                    List<PhotoItem> lists = (List<PhotoItem>) data.getSerializableExtra("chosen_photos_data");

                    if (lists != null && lists.size() > 0) {
                        int size = lists.size();
                        loadingDialog.showLoading("正在上传图片中...");
                        for (int i = 0; i < size; i++) {
                            // The total count is passed so the success callback dismisses the
                            // dialog only when exactly one photo was chosen.
                            uploadPhoto(lists.get(i).getPath(), lists.size());
                        }
                    } else {
                        Toast.makeText(EditCommunityInfoActivity.this, getString(R.string.oc_post_add_picture_toast), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    /**
     * 上传图片
     *
     * @param photo_path
     * @param size
     */
    private void uploadPhoto(final String photo_path, final int size) {
        if (TextUtils.isEmpty(photo_path)) return;
        //如果内存小于2MB 弹窗提示
        long maxSize = (int) Runtime.getRuntime().maxMemory();
        long totalMemory = (int) Runtime.getRuntime().totalMemory();
        long free = (int) Runtime.getRuntime().freeMemory();
        long nodeMemory = maxSize - totalMemory + free;
        // The limit is 2 * 1024 * 1024 = 2,097,152 bytes; below it no upload starts and no
        // presenter is created.
        if (nodeMemory < 2 * 1024 * 1024) {
            //没有内存了
            Toast.makeText(this, R.string.xn_no_memory, Toast.LENGTH_SHORT).show();
        } else {
            uploadPresenter = new UploadPicPresenter(this, new UploadListener() {
                @Override
                public void onUploadProgress(String message) {
                }

                @Override
                public void onUploadSuccess(String url, String aid) {
                        // When size is 1 the upload dialog closes here, and the save that follows
                        // shows its own dialog.
                        if (size == 1) {
                            loadingDialog.dismiss();
                        }
                        uploadPresenters.remove(aid);
                        logoUrl = url;
                        // Saves a local copy of the new logo as a bitmap; the screen itself loads
                        // the URL separately just below.
                        cacheAppIcon(EditCommunityInfoActivity.this, url);
                        Glide.with(EditCommunityInfoActivity.this).load(url)
                                .fitCenter().placeholder(R.drawable.po_usercenter_default_bg).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(appIconView);
                        // The new logo is saved to the server only once the community data has
                        // loaded; otherwise it is just shown.
                        if (communityPage != null) {
                            communityPage.setApp_logo(url);
                            loadingDialog.showLoading("保存信息中...");
                            saveCommunityInfo();
                        }
                }

                @Override
                public void onUploadError(String aid, String message) {
                        uploadPresenters.remove(aid);
                        loadingDialog.dismiss();
                        showToast(getString(R.string.xn_upload_pic_failure));
                    }
            });
            uploadPresenters.put(photo_path, uploadPresenter);
            // The key is "post_" plus the hash code of the path's MD5, so the same path always
            // gives the same key.
            uploadPresenter.upload(photo_path, "post_" + StringUtils.md5(photo_path).hashCode(), true, 0, true);
        }
    }

    /**
     * 打开照片选取界面
     *
     * @param list
     * @param isStraightCamera
     */
    public void openPhotoSelector(List<PhotoItem> list, int isStraightCamera) {
        Intent intent = new Intent();
        intent.setClass(this, AddPhotosActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (list != null)
            intent.putExtra("chosen_photos_data", (Serializable) list);
        intent.putExtra("straight_camera", isStraightCamera);
        // Passes 1 as the picker's image count, and the result comes back under request code 2.
        intent.putExtra("can_add_image_count", 1);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.siv_app_icon://修改图标
                showIconDialog();
                break;
            case R.id.rl_community_name://修改名称
                // Ignored until communityPage has loaded, since the editor is seeded with its
                // current name.
                if (communityPage == null) break;
                Intent nameIntent = new Intent(EditCommunityInfoActivity.this, EditCommunityNameActivity.class);
                nameIntent.putExtra("extra_data", communityPage.getApp_name());
                startActivityForResult(nameIntent, 1);
                break;
            case R.id.rl_community_desc://修改描述
                if (communityPage == null) break;
                Intent descIntent = new Intent(EditCommunityInfoActivity.this, EditCommunityDescActivity.class);
                descIntent.putExtra("extra_data", communityPage.getApp_desc());
                startActivityForResult(descIntent, 0);
                break;
        }
    }

    /**
     * 保存圈子信息
     */
    final void saveCommunityInfo() {
        ApiClient.getMainApi()
                .saveAppInfo(PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid(),
                        PrefsHelper.getInstance().getSUdid(), communityPage.getApp_logo(), communityPage.getApp_name(),
                        communityPage.getApp_desc()).compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle())
                .subscribe(new ClientSingleCallback<RspBaseBean>() {
                    @Override
                    public void onSuccess(@NonNull RspBaseBean response) {
                        if (response.getError_code() == Constants.RESPONSE_CODE_SUCCESS) {
                            loadingDialog.dismiss();
                        } else {
                            loadingDialog.dismiss();
                            showToast(ErrorCodeTools.getErrorMessage(response.getError_code()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        loadingDialog.dismiss();
                        showToast(getString(R.string.oc_modify_user_info_error));
                    }
                });
    }

    /**
     * 修改图标对话框
     */
    private void showIconDialog() {
        AuthPhoneDialog.create(getSupportFragmentManager())
                .setViewBinder(new AuthPhoneDialog.ViewBinder() {
                    @Override
                    public void bindView(View v, AuthPhoneDialog dialog) {
                        v.findViewById(R.id.rl_choose_system_icon).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(EditCommunityInfoActivity.this, EditAppIconActivity.class);
                                intent.putExtra("logo_url", logoUrl);
                                startActivityForResult(intent, 99);
                                dialog.dismiss();
                            }
                        });

                        v.findViewById(R.id.rl_choose_native_icon).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                List<PhotoItem> photoItems = new ArrayList();
                                openPhotoSelector(photoItems, 1);
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setLayoutId(R.layout.dialog_edit_app_icon)
                .setDimAmount(0.5f)
                .show();
    }

    /**
     * Each call writes a new file named after the current time in milliseconds, so earlier copies
     * are not overwritten.
     */
    final void cacheAppIcon(Context context, final String url) {
        final String file = FileUtils.getImageCacheDir().getPath() + "/" + System.currentTimeMillis() + ".jpg";
        // Both caches are skipped so the bitmap comes fresh from the URL; Integer.MIN_VALUE for
        // both sizes asks Glide for the original image size.
        Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Runs in Glide's callback after the load finishes, so the file is written
                        // some time after this method has returned.
                        FileUtils.saveBitmap(resource, file);
                    }
                });
    }
}
