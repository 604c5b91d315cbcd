/*
 * Shows a community's QR card and lets the user save it as an image. The CommunityPageApi passed
 * in the "community_info" extra fills the name, member and channel counts and the logo. initData
 * requests invite data, whose result goes to QrInfoSubscriber. Saving copies the drawing cache of
 * qrContainer into qrBitmap and writes it to the save directory. onDestroy frees the cache and the
 * bitmap.
 */
package com.eltevio.dgc.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.CommunityPageApi;
import com.eltevio.dgc.entity.api.InvitePWApi;
import com.eltevio.xiaonei.common.FileUtils;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import selnotia.widget.LoadingDialog;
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

public class CommunityQRActivity extends BaseFragmentActivity {

    LoadingDialog loadingDialog;

    private LinearLayout qrContainer;

    private Bitmap qrBitmap;
    InvitePWApi invitePwApi;
    ImageView qrImageView;

    @Override
    protected void initContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            }else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_community_qr);
    }


    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        // The extra must be present, since its getters are called below with no null check.
        CommunityPageApi communityInfo = (CommunityPageApi) getIntent().getParcelableExtra("community_info");
        findViewById(R.id.iv_back).setOnClickListener(new QrBackClickListener(this));
        qrContainer = (LinearLayout) findViewById(R.id.ll_qr_container);
        // Must be on before saveQrImage runs, because that method copies getDrawingCache().
        qrContainer.setDrawingCacheEnabled(true);
        ((TextView) findViewById(R.id.tv_community_name)).setText(communityInfo.getApp_name());
        ((TextView) findViewById(R.id.tv_mem_num)).setText("成员:" + communityInfo.getUser_cnt());
        ((TextView) findViewById(R.id.tv_channel_num)).setText("频道:" + communityInfo.getKind_cnt());
        ShapeImageView shapeImageView = (ShapeImageView) findViewById(R.id.iv_community);
        // Asks for a 200×200 logo; the URL also carries the app, session, device and location
        // values read from PrefsHelper.
        ImageLoader.load(this, ImageUrlBuilder.build(this, R.string.comm_cut_img_url, communityInfo.getApp_logo(), 200, 200, false, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity"), shapeImageView);
        qrImageView = (ImageView) findViewById(R.id.iv_QR);

        TextView tvSavePhoto = (TextView) findViewById(R.id.tv_save_photo);
        tvSavePhoto.setOnClickListener(new QrSaveClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // Frees the cache and the copied bitmap before super.onDestroy; qrBitmap is set to null so
        // the recycled bitmap is never used again.
        qrContainer.destroyDrawingCache();
        qrContainer.setDrawingCacheEnabled(false);
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        loadingDialog.showLoading("正在加载中...");
        ApiClient.getMainApi().getInvitePw(PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid())
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new QrInfoSubscriber(this));
    }

    /**
     * Same flow as the community page version, but without a loading dialog; a failed media scan
     * adds a second toast and does not undo the saved file.
     */
    private void saveBitmap(Bitmap bitmap, String filePath) {
        try {
            FileOutputStream fos = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            showToast(getString(R.string.xn_save_success) + "！");
            try {
                MediaScanner.scanFile(this, filePath);
            } catch (Exception e) {
                showToast(getString(R.string.xn_failed_to_refresh_gallery) + "：" + e.getMessage());
                Logger.error(e.getMessage(), e);
            }
        } catch (FileNotFoundException e) {
            showToast(getString(R.string.xn_save_failed) + "：" + e.getMessage());
        } catch (IOException e) {
            showToast(getString(R.string.xn_save_failed) + "：" + e.getMessage());
        }
    }

    final void saveQrImage() {
        // Names the file with the MD5 of a second-precision timestamp, so two saves within the
        // same second get the same path and the later one replaces the earlier.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");//格式化时间
        String time = dateFormat.format(new Date());//获取时间字符串
        String uuid = StringUtils.md5(time);
        String filePath = FileUtils.getSaveDir() + "/" + uuid + ".jpg";
        Logger.debug("CommunityPageActivity(社区页)--保存二维码图片地址：" + filePath);
        // Copies the cache into its own bitmap, which onDestroy later recycles.
        qrBitmap = Bitmap.createBitmap(qrContainer.getDrawingCache());
        saveBitmap(qrBitmap, filePath);
    }


}
