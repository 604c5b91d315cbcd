/*
 * Lets the user pick one of six bundled icons, draws it into a 256-pixel square bitmap, uploads
 * that image and saves the returned URL as the community logo. initData fetches the community page
 * first, because saveLogo resends its current name and description unchanged. saveIcon refuses to
 * run until that page has arrived and an icon is selected. The flow goes saveIcon, drawIcon, the
 * upload presenter's success callback, then saveLogo, which on success returns the new URL under
 * "logo_url" with RESULT_OK.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.api.ApiClient;
import com.eltevio.api.ClientSingleCallback;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.RspBaseBean;
import com.eltevio.dgc.entity.api.CommunityPageApi;
import com.eltevio.dgc.mvp.presenter.UploadPicPresenter;
import com.eltevio.dgc.mvp.view.UploadListener;
import com.eltevio.dgc.util.ErrorCodeTools;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import com.eltevio.xiaonei.common.FileUtils;
import com.waychel.tools.util.StatusBarTintManager;

import java.io.File;

import selnotia.gamecommunity.R;
import selnotia.widget.LoadingDialog;

/**
 * 修改社区图标：从系统自带的图标中选一个，作为 logo 上传后保存到社区资料（社区名称、介绍保持不变）。
 * 打开时带 "logo_url"（当前图标）；保存成功后以 RESULT_OK 返回，"logo_url" 为新图标。
 */
public class EditAppIconActivity extends BaseFragmentActivity {

    /** 系统图标 */
    static final int[] SYSTEM_ICONS = {R.drawable.ic_system_app_icon_1, R.drawable.ic_system_app_icon_2,
            R.drawable.ic_system_app_icon_3, R.drawable.ic_system_app_icon_4, R.drawable.ic_system_app_icon_5,
            R.drawable.ic_system_app_icon_6};
    /** 上传的图标边长（像素） */
    static final int ICON_SIZE = 256;

    /**
     * Opened when the upload starts; it is dismissed when the upload fails or when saveLogo's
     * request ends.
     */
    LoadingDialog loadingDialog;
    ShapeImageView previewView;
    GridView iconGrid;
    IconAdapter iconAdapter;
    /**
     * Index into SYSTEM_ICONS of the chosen icon; -1 means nothing is chosen yet, which saveIcon
     * rejects.
     */
    int selectedIndex = -1;
    /**
     * Stays null until initData's request succeeds; saveIcon checks it before writing or uploading
     * anything.
     */
    CommunityPageApi communityPage;
    /**
     * Created anew by each saveIcon call.
     */
    private UploadPicPresenter uploadPresenter;

    @Override
    protected void initContentView() {
        // The status bar and navigation bar are tinted only on API 19 and above; earlier versions
        // keep the default bars.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            // If either dark-status-bar call reports success, the bar uses the title colour;
            // otherwise it is black.
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_edit_app_icon);
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_save).setOnClickListener(v -> saveIcon());

        previewView = (ShapeImageView) findViewById(R.id.siv_app_icon);
        String logoUrl = getIntent().getStringExtra("logo_url");
        // A missing or empty URL leaves the preview unloaded. DiskCacheStrategy.NONE keeps the
        // image out of Glide's disk cache.
        if (logoUrl != null && logoUrl.length() > 0) {
            Glide.with(this).load(logoUrl).fitCenter().placeholder(R.drawable.po_usercenter_default_bg)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(previewView);
        }

        iconGrid = (GridView) findViewById(R.id.gv_system_icons);
        iconAdapter = new IconAdapter();
        iconGrid.setAdapter(iconAdapter);
        iconGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used directly as the SYSTEM_ICONS index. Notifying the
                // adapter redraws every cell, so only the new choice is fully opaque.
                selectedIndex = position;
                previewView.setImageResource(SYSTEM_ICONS[position]);
                iconAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches the current community page for the app kind. On failure communityPage stays null and
     * saving is blocked with the same error message.
     */
    @Override
    protected void initData() {
        //保存时需要社区现有的名称和介绍
        ApiClient.getMainApi().getAppShequnPage(PrefsHelper.getInstance().getAppKind())
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new ClientSingleCallback<CommunityPageApi>() {
                    @Override
                    public void onSuccess(@NonNull CommunityPageApi response) {
                        communityPage = response;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        showToast(getString(R.string.oc_obtain_data_error));
                    }
                });
    }

    /**
     * 把选中的图标画成图片上传，再保存为社区 logo
     */
    final void saveIcon() {
        // Both checks run before any file is written. No selection shows a hint. A missing
        // community page would leave saveLogo without the name and description it must resend.
        if (selectedIndex < 0) {
            showToast(getString(R.string.edit_app_icon_none));
            return;
        }
        if (communityPage == null) {
            showToast(getString(R.string.oc_obtain_data_error));
            return;
        }
        // The cache file name depends only on the index, so choosing icon 2 twice overwrites
        // app_icon_2.jpg.
        File file = new File(FileUtils.getImageCacheDir(), "app_icon_" + selectedIndex + ".jpg");
        // If writing the bitmap fails, the upload is not attempted and no loading dialog is shown.
        if (!FileUtils.saveBitmap(drawIcon(SYSTEM_ICONS[selectedIndex]), file.getPath())) {
            showToast(getString(R.string.xn_upload_pic_failure));
            return;
        }
        loadingDialog.showLoading(getString(R.string.edit_app_icon_uploading));
        uploadPresenter = new UploadPicPresenter(this, new UploadListener() {
            @Override
            public void onUploadProgress(String message) {
            }

            @Override
            public void onUploadSuccess(String url, String aid) {
                // The uploaded URL goes straight to saveLogo, which keeps the dialog open until
                // its save request ends.
                saveLogo(url);
            }

            @Override
            public void onUploadError(String aid, String message) {
                loadingDialog.dismiss();
                showToast(getString(R.string.xn_upload_pic_failure));
            }
        });
        // The upload name carries the current time in milliseconds, so successive uploads get
        // different names.
        uploadPresenter.upload(file.getPath(), "logo_" + System.currentTimeMillis(), true);
    }

    /**
     * Draws a drawable resource into a new ICON_SIZE by ICON_SIZE ARGB bitmap, stretched to fill
     * the whole square.
     */
    final Bitmap drawIcon(int resId) {
        Drawable drawable = ContextCompat.getDrawable(this, resId);
        Bitmap bitmap = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling with opaque white first makes any transparent parts of the icon come out white
        // in the saved image.
        canvas.drawColor(0xFFFFFFFF);
        drawable.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Sends the new logo URL with the community's existing name and description, so only the logo
     * changes; getSUdid() fills two of the parameters.
     */
    final void saveLogo(final String logo) {
        ApiClient.getMainApi()
                .saveAppInfo(PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid(),
                        PrefsHelper.getInstance().getSUdid(), logo, communityPage.getApp_name(),
                        communityPage.getApp_desc()).compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle())
                .subscribe(new ClientSingleCallback<RspBaseBean>() {
                    @Override
                    public void onSuccess(@NonNull RspBaseBean response) {
                        loadingDialog.dismiss();
                        // Only RESPONSE_CODE_SUCCESS counts as saved. Any other code shows its
                        // mapped message and keeps the screen open for another try.
                        if (response.getError_code() == Constants.RESPONSE_CODE_SUCCESS) {
                            communityPage.setApp_logo(logo);
                            setResult(RESULT_OK, new Intent().putExtra("logo_url", logo));
                            finish();
                        } else {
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
     * 系统图标网格，选中的图标不透明，其余半透明
     */
    class IconAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The cell count equals the length of SYSTEM_ICONS, six entries.
            return SYSTEM_ICONS.length;
        }

        @Override
        public Object getItem(int position) {
            return SYSTEM_ICONS[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView only when it is already an ImageView; otherwise a new one is
            // created.
            ImageView icon = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            // The cell side is 72 dp converted to pixels, e.g. 144 pixels at density 2.0.
            int size = (int) (72 * parent.getResources().getDisplayMetrics().density);
            icon.setLayoutParams(new AbsListView.LayoutParams(size, size));
            icon.setImageResource(SYSTEM_ICONS[position]);
            // Alpha follows selectedIndex, so while nothing is selected every icon is drawn at
            // half opacity.
            icon.setAlpha(position == selectedIndex ? 1f : 0.5f);
            return icon;
        }
    }
}
