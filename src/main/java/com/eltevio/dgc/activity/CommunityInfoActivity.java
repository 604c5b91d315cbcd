/*
 * Shows a community's profile page: it tints the status and navigation bars, binds the header, QR,
 * statistics, share, manage and update views, then loads the community page cache-first and hands
 * each result to CommunityPageSubscriber. Click listeners and subscribers are separate classes
 * given this activity, and they can reach its package-private view fields and methods such as
 * openMoreInfo, checkUpdate, showSaveDialog and saveQrCode. The QR container keeps its drawing
 * cache enabled so that saveQrCode can copy it into a bitmap and write it to the save directory.
 * onDestroy releases that cache and the copied bitmap. A returning result with request code 0 and
 * RESULT_OK reruns initData.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.CommunityPageApi;
import com.eltevio.xiaonei.common.FileUtils;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.LogisticsDetailPhoneView;
import com.eltevio.dgc.widget.common.BottomPopupWindow;
import selnotia.widget.LoadingDialog;
import com.eltevio.cache.ApiTransformer;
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
import java.util.concurrent.TimeUnit;

public class CommunityInfoActivity extends BaseFragmentActivity implements NestedScrollView.OnScrollChangeListener {

    /**
     * On KitKat and later the bars are tinted, using the title colour only when one of the two
     * ThemeUtil calls returns true and black otherwise. The || short-circuits, so
     * setStatusBarDarkIcon runs only when setStatusBarDarkMode returns false.
     */
    @Override
    protected void initContentView() {
        //切换状态栏颜色
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);//状态栏
            tintManager.setNavigationBarTintEnabled(true);//导航栏
            if(ThemeUtil.setStatusBarDarkMode(this , true) || ThemeUtil.setStatusBarDarkIcon(this , true))
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            else
                tintManager.setStatusBarTintResource(R.color.black);
        }

        setContentView(R.layout.activity_community_info);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new InfoBackClickListener(this));//返回

        urlText = (TextView) findViewById(R.id.tv_url);//二维码下面的文字

        qrContainer = (FrameLayout) findViewById(R.id.fl_qr_container);
        qrContainer.setOnClickListener(new QrContainerClickListener(this));//保存二维码
        // The cache must be on before saveQrCode reads getDrawingCache from this container;
        // onDestroy turns it off again.
        qrContainer.setDrawingCacheEnabled(true);

        communityNameText = (TextView) findViewById(R.id.tv_community_name);//社区name
        enNameText = (TextView) findViewById(R.id.tv_en_name);//社区英文名
        communityLogo = (ImageView) findViewById(R.id.iv_community);//社区logo

        androidIcon = (ImageView) findViewById(R.id.iv_android);//安卓
        iosIcon = (ImageView) findViewById(R.id.iv_ios);//ios

        memNumText = (TextView) findViewById(R.id.tv_mem_num);//所有会员
        channelNumText = (TextView) findViewById(R.id.tv_channel_num);//社区子频道数量

        shareLayout = (LinearLayout) findViewById(R.id.ll_share_community);//分享社区
        shareLayout.setOnClickListener(new ShareCommunityClickListener(this));

        this.secondStepText = (TextView) findViewById(R.id.tv_second_step);//第二步 社区介绍
        introduceText = (TextView) findViewById(R.id.tv_introduce);//社区成员 名称

        communityMemNumText = (TextView) findViewById(R.id.tv_community_mem_num);//社区成员 数量

        this.manageLayout = (RelativeLayout) findViewById(R.id.rl_manage_community);//管理社区入口
        qrImage = (ImageView) findViewById(R.id.iv_QR);

        // The role is read once, when the views are built, so a change made while the page stays
        // open has no effect on the entry. Values -2 and 0 show it and every other value hides it.
        int userRole = PrefsHelper.getInstance().getSPm();
        if (userRole == -2 || userRole == 0) {//只有管理员才能进入管理后台
            manageLayout.setVisibility(View.VISIBLE);
        } else {
            manageLayout.setVisibility(View.GONE);
        }

        // The listener is attached even when the entry is GONE, and a gone view gets no taps.
        manageLayout.setOnClickListener(new ManageCommunityClickListener(this));//管理社区

        this.independentLayout = (RelativeLayout) findViewById(R.id.rl_independent);//安装独立app 按钮
        independentLayout.setOnClickListener(new IndependentAppClickListener(this));

        this.updateNowText = (TextView) findViewById(R.id.tv_immediately_update);//立即更新

        Intent intent = getIntent();
        // With no isUpdateApp extra the flag defaults to false and the update label stays hidden.
        if (intent != null) {
            boolean isUpdateApp = intent.getBooleanExtra("isUpdateApp", false);
            updateNowText.setVisibility(isUpdateApp ? View.VISIBLE : View.GONE);
            updateNowText.setClickable(false);
        }

        findViewById(R.id.rl_check_update).setOnClickListener(new CheckUpdateClickListener(this));
        updateNowText.setOnClickListener(new ImmediateUpdateClickListener(this));
    }

    /**
     * Created in initData, not initViews, and used by checkUpdate, so checkUpdate must not run
     * before initData.
     */
    LoadingDialog loadingDialog;

    /**
     * 检测更新
     */
    public void checkUpdate() {
        // The dialog appears at once, but the app info request for the fixed key is subscribed
        // only after a 2000 ms delay. The chain ends at the STOP lifecycle event, and the result
        // goes to UpdateCheckSubscriber.
        loadingDialog.showLoading("正在检测更新中...");
        ApiClient.getMainApi().getAppInfo("selnotia_gamecommunity")
                .delaySubscription(2000L, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(LifecycleEvent.STOP))//防止内存泄漏
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new UpdateCheckSubscriber(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The URL goes under load_url inside a nested Bundle stored as the extra data, so the receiver
     * must read the bundle first and then the string.
     */
    void openMoreInfo(String url){
        Intent intent = new Intent(this, MoreInfoWebViewActivity.class);
        Bundle data = new Bundle();
        data.putString("load_url", url);
        intent.putExtra("data", data);
        startActivity(intent);
    }

    TextView communityNameText;
    TextView enNameText;
    ImageView communityLogo;
    TextView memNumText;
    TextView channelNumText;
    private LinearLayout shareLayout;
    CommunityPageApi communityPageApi;

    TextView introduceText;
    TextView communityMemNumText;
    private RelativeLayout manageLayout;
    ImageView qrImage;
    private TextView secondStepText;
    TextView urlText;

    RelativeLayout independentLayout;
    ImageView androidIcon;
    ImageView iosIcon;
    private TextView updateNowText;

    /**
     * Cache key for the community page: the app_shequn_page string followed by the device id, so
     * each id gets its own cache entry.
     */
    private String appPageUrl;

    @Override
    protected void initData() {
        // A new dialog is made on every call, including each reload from onActivityResult.
        loadingDialog = new LoadingDialog(this);

        appPageUrl = getString(R.string.app_shequn_page) + PrefsHelper.getInstance().getSUdid();
        // startWith puts the cached CommunityPageApi ahead of the network response. writeCache is
        // composed after startWith, so it sees both emissions. The chain is bound to DESTROY,
        // unlike checkUpdate, which stops at STOP. CommunityPageSubscriber may therefore be called
        // once for cached data and again for fresh data.
        ApiClient.getMainApi().getAppShequnPage(PrefsHelper.getInstance().getAppKind())//社区页请求网络
                .startWith(ApiTransformer.readCache(true, appPageUrl, CommunityPageApi.class))
                .compose(ApiTransformer.writeCache(true, appPageUrl))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))//防止内存泄漏
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new CommunityPageSubscriber(this));
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 0 reloads. initData then rebuilds the loading dialog
        // and starts a new cache-first subscription.
        if (resultCode == RESULT_OK) {//刷新社区数据
            switch (requestCode) {
                case 0:
                    initData();
                    break;
            }
        }
    }
    /**
     * Holds the bitmap copied by the latest save; each save replaces the reference, and onDestroy
     * recycles whichever copy is current.
     */
    private Bitmap qrBitmap;

    private FrameLayout qrContainer;
    /**
     * Required by OnScrollChangeListener; the body is empty.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    /**
     * 将图片保存为PNG文件
     */
    private void saveBitmap(Bitmap bitmap, String localFileName) {
        try {
            FileOutputStream fOut = new FileOutputStream(localFileName);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            showToast(getString(R.string.xn_save_success) + "！");
            //保存成功刷新相册
            try {
                // A scan failure gets its own toast and log entry; the file is already written and
                // the success toast has already been shown.
                MediaScanner.scanFile(this, localFileName);
            } catch (Exception ex) {
                showToast(getString(R.string.xn_failed_to_refresh_gallery) + "：" + ex.getMessage());
                Logger.error(ex.getMessage(), ex);
            }
        } catch (FileNotFoundException e) {
            // Open failures and write or close failures produce the same save-failed toast with
            // the exception message.
            showToast(getString(R.string.xn_save_failed) + "：" + e.getMessage());
        } catch (IOException e) {
            showToast(getString(R.string.xn_save_failed) + "：" + e.getMessage());
        }
    }

    /**
     * 二维码保存到本地
     */
    final void saveQrCode() {
        // The name is the MD5 of the current time to the second in yyyyMMddHHmmss form, so two
        // saves within the same second get the same path and the later one overwrites the earlier.
        String fileName = StringUtils.md5(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        final String localFileName = FileUtils.getSaveDir() + "/" + fileName + ".jpg";
        Logger.info("CommunityPageActivity(社区页)--保存二维码图片地址：" + localFileName);
        // The bitmap is built from the container's drawing cache, which exists only because
        // caching was enabled in initViews.
        qrBitmap = Bitmap.createBitmap(qrContainer.getDrawingCache());
        saveBitmap(qrBitmap, localFileName);
    }

    @Override
    protected void onDestroy() {
        // The cache and the copied bitmap are freed before super.onDestroy. qrBitmap is nulled
        // after recycle so that no later code uses the recycled bitmap.
        qrContainer.destroyDrawingCache();
        qrContainer.setDrawingCacheEnabled(false);
        if(qrBitmap != null){
            qrBitmap.recycle();
            qrBitmap = null;
        }
        super.onDestroy();
    }

    /**
     * Builds a transparent bottom popup with no top bar, anchored to the given view, showing a
     * LogisticsDetailPhoneView whose text is replaced by the save-to-photos string. The popup is
     * shown inside the builder chain. Only afterwards are the cancel action and
     * SaveQrCodeClickListener attached, and both are given the popup.
     */
    void showSaveDialog(View onlyShareQrLayout) {
        //保存二维码到本地
        LogisticsDetailPhoneView phoneView = new LogisticsDetailPhoneView(this);
        phoneView.getPhoneTV().setText("" + getString(R.string.xn_save_to_phone_photo));
        BottomPopupWindow bottomPopupWindow = new BottomPopupWindow.PopupBuilder(this)
                .enableTransparent()
                .enableHideTopBar()
                .setCustomView(phoneView) //添加的布局
                .showAtBottom(onlyShareQrLayout);
        phoneView.setCancel(bottomPopupWindow);
        phoneView.getPhoneTV().setOnClickListener(new SaveQrCodeClickListener(this, bottomPopupWindow));
    }
}
