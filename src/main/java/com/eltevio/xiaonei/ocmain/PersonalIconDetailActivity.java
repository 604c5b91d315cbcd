/*
 * Shows the signed-in user's avatar and lets it be replaced or saved as an image file. initViews
 * sets up the title bar, the upload presenter and the capture layout, and initData loads the
 * avatar from a URL built from stored preference values. Clicks and the picker dialog are handled
 * by helper classes that get this activity, and captureAndSave can snapshot the visible layout to
 * disk. When the photo picker returns a head photo, the file is uploaded, passed through a
 * function step, and then handled by a subscriber. onDestroy releases the drawing cache and the
 * last captured bitmap.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.mvp.presenter.UploadPicPresenter;
import com.eltevio.dgc.mvp.view.UploadListener;
import com.eltevio.dgc.photoselector.AddPhotosActivity;
import com.eltevio.xiaonei.common.FileUtils;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.AuthPhoneDialog;
import selnotia.widget.LoadingDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.MediaScanner;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;

/**
 * 个人信息-头像界面
 */
public class PersonalIconDetailActivity extends BaseFragmentActivity implements UploadListener {

    private OCTitleLayout titleLayout;
    ImageView iconImage;
    private UploadPicPresenter uploadPresenter;
    /**
     * Holds the bitmap from the most recent captureAndSave so onDestroy can recycle it; it stays
     * null until a capture happens.
     */
    private Bitmap drawingBitmap;
    private LinearLayout captureLayout;
    String imagePath = "";

    @Override
    protected void initContentView() {
        // Status bar tinting is set only on KitKat and later. The dark-icon call runs only when
        // the dark-mode call returns false, and the title colour is used if either call succeeds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_personal_icon_detail);
    }

    @Override
    protected void initViews() {
        // Created before any upload can start, with this activity passed as both arguments so it
        // can also get the UploadListener callbacks.
        uploadPresenter = new UploadPicPresenter(this, this);
        titleLayout = (OCTitleLayout) findViewById(R.id.octl_personal_icon_detail);
        titleLayout.setTitleText("个人头像");
        titleLayout.getRightBtn().setText("修改");
        titleLayout.getRightBtn().setTextColor(getResources().getColor(R.color.oc_blue));
        titleLayout.setVisibility(View.VISIBLE);
        titleLayout.setOnClickListener(new IconDetailClickListener(this));


        iconImage = (ImageView) findViewById(R.id.iv_personal_icon_detail_icon);
        captureLayout = (LinearLayout) findViewById(R.id.ll_personal_icon_detail);
        // The drawing cache must be on before captureAndSave reads getDrawingCache from this
        // layout.
        captureLayout.setDrawingCacheEnabled(true);
    }

    final void showIconPicker() {
        AuthPhoneDialog.create(getSupportFragmentManager())
                .setLayoutId(R.layout.modifier_icon)
                .setViewBinder(new IconDialogHandler(this))
                .show();
    }

    /**
     * The file name is the MD5 of a timestamp accurate to the second. Two captures in the same
     * second get the same name, so the second one overwrites the first.
     */
    void captureAndSave(boolean isSave) {
        String fileName = StringUtils.md5(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        String iconPath = FileUtils.getSaveDir() + "/" + fileName + ".jpg";
        // createBitmap copies the cache, so the saved bitmap stays valid after onDestroy destroys
        // the drawing cache.
        drawingBitmap = Bitmap.createBitmap(captureLayout.getDrawingCache());
        saveBitmap(drawingBitmap, iconPath, isSave);
    }

    /**
     * isSave only controls whether toasts are shown. With false, a failed write is silent, and
     * only a media-scan failure is logged.
     */
    private void saveBitmap(Bitmap bitmap, String filePath, boolean isSave) {
        try {
            FileOutputStream out = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

            if (isSave) {
                showToast(getString(R.string.xn_save_success) + "！");
            }
            // The gallery scan runs only after the file has been fully written and closed, so the
            // scanner sees the finished image.
            try {
                MediaScanner.scanFile(PersonalIconDetailActivity.this, filePath);
            } catch (Exception e) {
                if (isSave) {
                    showToast(getString(R.string.xn_failed_to_refresh_gallery) + "：" + e.getMessage());
                }
                Logger.error(e.getMessage(), e);
            }
        } catch (FileNotFoundException e) {
            if (isSave) {
                showToast(getString(R.string.xn_save_failed) + "：" + e.getMessage());
            }
        } catch (IOException e) {
            if (isSave) {
                showToast(getString(R.string.xn_save_failed) + "：" + e.getMessage());
            }
        }
    }

    @Override
    protected void initData() {
        // The avatar URL is built from the string resource and the preference values in this fixed
        // order, then loaded straight into iconImage.
        ImageLoader.load(this, ImageUrlBuilder.build(MainApplication.getAppContext(),R.string.comm_cut_img_url,
                PrefsHelper.getInstance().getImgId(),PrefsHelper.getInstance().getAppName(),
                PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),PrefsHelper.getInstance().getSUdid(),
                PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
                Constants.XQ_INNER_VER, "selnotia_gamecommunity"), iconImage);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("requestCode:" + requestCode + "resultCode:" + resultCode);
        // Only request code 1 with the head-photo result code is handled. Any other result,
        // including a cancel, is ignored and shows no dialog.
        if (requestCode == 1 && resultCode == AddPhotosActivity.RESULT_HEAD_PHOTO) {
            LoadingDialog loadingDialog = new LoadingDialog(getContext());
            loadingDialog.showLoading(getResources().getString(R.string.oc_loading));
            String filePath = data.getStringExtra("chosen_head_photo_data");
            // Scheduling is applied to the upload before flatMap, so the function and the
            // subscriber run after the IO step. Both get the same loading dialog that was shown
            // above.
            uploadPresenter.upload(filePath, "user_icon", false, 0, false)
                    .compose(SchedulerTransformers.ioMainDelayError())
                    .flatMap(new PersonalIconUploadFunc(this, loadingDialog))
                    .subscribe(new PersonalIconSaveSubscriber(this, loadingDialog));
        }
    }

    /**
     * The UploadListener callbacks do nothing here. Upload results are handled through the
     * Observable chain in onActivityResult.
     */
    @Override
    public void onUploadError(String key, String message) {
    }

    @Override
    public void onUploadProgress(String message) {
    }

    @Override
    public void onUploadSuccess(String path, String resultPath) {

    }

    /**
     * Sends resultPath as the only non-null argument to modifyOcUser, so the other user fields are
     * passed as null. The call is package-visible so the helper classes can use it.
     */
    final Observable<ResultApi> updateUserIcon(String resultPath) {
        return ApiClient.getMainApi().modifyOcUser(null, resultPath, null, null)
                .compose(SchedulerTransformers.ioMainDelayError());
    }

    @Override
    protected void onDestroy() {
        // The cache is destroyed before it is disabled, and the copied bitmap is recycled and set
        // to null before super.onDestroy.
        captureLayout.destroyDrawingCache();
        captureLayout.setDrawingCacheEnabled(false);
        if (drawingBitmap != null) {
            drawingBitmap.recycle();
            drawingBitmap = null;
        }
        super.onDestroy();
    }
}
