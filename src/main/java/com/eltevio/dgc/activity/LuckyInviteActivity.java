/*
 * Builds the lucky-invite screen, which loads the user's invite code, QR image, community stats,
 * reward totals and VIP cash-back setting, then lets the user copy, save or share them. initData
 * fires four API requests at once, and Observable.zip combines them through InviteDataObserver
 * into one merged result that showInviteData renders section by section. Clicks all go through
 * onClick, which opens other screens, copies the code, fetches reward details or starts a save or
 * share. Sharing relies on shared fields: shareMode is set before the popup opens, savedQrPath is
 * filled by saveQrCode through saveBitmap, and communityPageApi and invitePWApi must be loaded
 * first. The QR snapshot is read from qrContainer's drawing cache, which initViews enables and
 * onDestroy releases.
 */
package com.eltevio.dgc.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.entity.api.CommunityPageApi;
import com.eltevio.dgc.entity.api.InviteAllRewardApi;
import com.eltevio.dgc.entity.api.InvitePWApi;
import com.eltevio.dgc.entity.api.MergeInvitePWShunPageInviteRewardApi;
import com.eltevio.xiaonei.common.FileUtils;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.share.ShareCallback;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.MediaScanner;
import com.waychel.tools.util.StatusBarTintManager;
import com.waychel.tools.widget.CircleImageView;

import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;
import selnotia.widget.GalleryPopupWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;

public class LuckyInviteActivity extends BaseFragmentActivity implements OnClickListener {

    private ImageView qrImage;
    private TextView inviteCode1;
    private TextView inviteCode2;//可以点选的那个邀请码
    private ShapeImageView communityIcon;
    private TextView hadGain;
    private TextView channelNum;
    private TextView memNum;
    private TextView communityName;
    private TextView shareLinkView;
    private TextView shareQrView;
    private FrameLayout titleBar;
    private String communityTitle;
    /**
     * Shared by the initial load, the per-section error messages and the reward-detail jump, so
     * one dialog reflects whichever step ran last.
     */
    LoadingDialog loadingDialog;
    private ImageView vipRewardIcon;
    private TextView vipRewardHint;
    private TextView inviteRewardIntegral;
    /**
     * These API results are stored only when their section reports success; share returns early
     * while communityPageApi or invitePWApi is still null.
     */
    InviteAllRewardApi inviteAllRewardApi;
    CommunityPageApi communityPageApi;
    private InvitePWApi invitePWApi;
    private LinearLayout qrContainer;
    /**
     * Assigned only after the bitmap is written and the stream closed; while empty, the share
     * buttons take a fresh silent snapshot before opening the popup.
     */
    String savedQrPath;
    GalleryPopupWindow sharePopup;
    /**
     * 1 means share the saved QR image, 2 means share the community link; shareTo reads it when a
     * platform is chosen.
     */
    private int shareMode;
    /**
     * Holds the latest snapshot so onDestroy can recycle it.
     */
    private Bitmap qrBitmap;

    @Override
    protected void initContentView() {
        // The tint manager is only set up on API 19 and above; older devices keep the default
        // bars.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            // The second ThemeUtil call runs only when the first returns false; if either succeeds
            // the status bar takes the title colour, otherwise black so light icons stay readable.
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_lucky_invite);
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(LuckyInviteActivity.this);
        // Page title string followed by the stored device id.
        communityTitle = getString(R.string.app_shequn_page) + PrefsHelper.getInstance().getSUdid();

        TextView inviteSetting = (TextView) findViewById(R.id.tv_invite_setting);
        // The settings entry is shown and clickable only when SPm is 0 or -2; for any other value
        // it keeps its layout visibility and gets no listener.
        if (PrefsHelper.getInstance().getSPm() == 0 || PrefsHelper.getInstance().getSPm() == -2) {
            inviteSetting.setVisibility(View.VISIBLE);
            inviteSetting.setOnClickListener(this);
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_reward_detail).setOnClickListener(this);
        findViewById(R.id.tv_activity_rules).setOnClickListener(this);
        findViewById(R.id.tv_save_qr).setOnClickListener(this);
        findViewById(R.id.tv_share_qr).setOnClickListener(this);
        findViewById(R.id.tv_share_link).setOnClickListener(this);
        findViewById(R.id.fl_invite_rank).setOnClickListener(this);
        inviteRewardIntegral = (TextView) findViewById(R.id.tv_invite_reward_intagral);
        vipRewardIcon = (ImageView) findViewById(R.id.iv_vip_reward);
        vipRewardHint = (TextView) findViewById(R.id.tv_vip_reward_hint);
        qrContainer = (LinearLayout) findViewById(R.id.ll_qr_container);
        // Must be enabled before saveQrCode runs, since the snapshot is taken from this
        // container's drawing cache.
        qrContainer.setDrawingCacheEnabled(true);

        titleBar = (FrameLayout) findViewById(R.id.rl_title_bar);
        hadGain = (TextView) findViewById(R.id.tv_had_gain);
        inviteCode2 = (TextView) findViewById(R.id.tv_invite_code2);
        channelNum = (TextView) findViewById(R.id.tv_channel_num);
        memNum = (TextView) findViewById(R.id.tv_mem_num);
        communityName = (TextView) findViewById(R.id.tv_community_name);
        shareLinkView = (TextView) findViewById(R.id.tv_share_link);
        shareQrView = (TextView) findViewById(R.id.tv_share_qr);
        inviteCode1 = (TextView) findViewById(R.id.tv_invite_code1);
        TextView copyCode = (TextView) findViewById(R.id.tv_copy);
        copyCode.setOnClickListener(this);
        CircleImageView userIcon = (CircleImageView) findViewById(R.id.civ_user_icon);
        // Avatar URL for a 200x200 crop of the user's image, carrying the same session and device
        // parameters as the community icon request.
        String imgUrl = ImageUrlBuilder.build(this, R.string.comm_cut_img_url, PrefsHelper.getInstance().getUserImgId(), 200, 200, false, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),
                PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
        ImageLoader.load(this, imgUrl, userIcon);

        qrImage = (ImageView) findViewById(R.id.iv_QR);
        loadCommunityIcon();
    }

    /**
     * 复制邀请码到剪贴板
     */
    public void copyInviteCode() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies from inviteCode2, which holds only the raw code, so the pasted text has no label
        // prefix.
        cm.setText(inviteCode2.getText());
        Toast.makeText(this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
    }

    /**
     * 加载社区图标
     */
    private void loadCommunityIcon() {
        communityIcon = (ShapeImageView) findViewById(R.id.iv_community);
        // With no stored icon the launcher icon is shown and no image request is made.
        String imgUrl = PrefsHelper.getInstance().getStringOrEmpty("app_icon");
        if (TextUtils.isEmpty(imgUrl)) {
            communityIcon.setImageResource(R.drawable.ic_launcher);
            return;
        }
        imgUrl = ImageUrlBuilder.build(this, R.string.comm_cut_img_url, imgUrl, 200, 200, false, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),
                PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
        ImageLoader.load(this, imgUrl, communityIcon);
    }

    @Override
    protected void initData() {
        loadInviteData();
    }

    /**
     * 获取幸运邀请页面的数据
     */
    private void loadInviteData() {
        // Shown before the request starts; showInviteData dismisses it once all sections are
        // processed.
        loadingDialog.showLoading("正在加载中...");
        // zip emits only after each of the four requests has emitted, pairing their results in one
        // call; bindToLifecycle ties the subscription to this activity so it is dropped when the
        // screen goes away.
        Observable.zip(ApiClient.getMainApi().getInvitePw(PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid()),
                ApiClient.getMainApi().getAppShequnPage(PrefsHelper.getInstance().getAppKind()),
                ApiClient.getMainApi().getInviteReward(),
                ApiClient.getMainApi().getInviteHuodong(),
                new InviteDataObserver(this))
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new InviteDataErrorAction(this));
    }

    /**
     * Handles the four sections independently: a failed section leaves its views as laid out and
     * its stored field unchanged, while the other sections still render.
     */
    void showInviteData(MergeInvitePWShunPageInviteRewardApi mergeInvitePWShunPageInviteRewardApi) {
        if (mergeInvitePWShunPageInviteRewardApi.invitePWApi.isRet()) {
            invitePWApi = mergeInvitePWShunPageInviteRewardApi.invitePWApi;
            // inviteCode1 shows the code with a label for display, while inviteCode2 gets the bare
            // code used by copy.
            inviteCode1.setText("我的邀请码：" + mergeInvitePWShunPageInviteRewardApi.invitePWApi.invite_pw);
            //可复制
            inviteCode2.setText(mergeInvitePWShunPageInviteRewardApi.invitePWApi.invite_pw);
            String qrUrl = mergeInvitePWShunPageInviteRewardApi.invitePWApi.qrcode_url;
            // The QR image loads into qrContainer, so a later snapshot includes it once loading
            // has finished.
            ImageLoader.load(this, qrUrl, qrImage);
        } else {
            loadingDialog.showError(mergeInvitePWShunPageInviteRewardApi.invitePWApi.msg);
        }

        if (mergeInvitePWShunPageInviteRewardApi.communityPageApi.isRet()) {
            communityPageApi = mergeInvitePWShunPageInviteRewardApi.communityPageApi;
            channelNum.setText("频道" + mergeInvitePWShunPageInviteRewardApi.communityPageApi.getKind_cnt());
            memNum.setText("成员" + mergeInvitePWShunPageInviteRewardApi.communityPageApi.getUser_cnt());
            communityName.setText(mergeInvitePWShunPageInviteRewardApi.communityPageApi.getApp_name());
        } else {
            // A failed community section only dismisses the dialog, with no message, and leaves
            // communityPageApi null, which blocks sharing.
            loadingDialog.dismiss();
        }

        if (mergeInvitePWShunPageInviteRewardApi.inviteAllRewardApi.isRet()) {
            inviteAllRewardApi = mergeInvitePWShunPageInviteRewardApi.inviteAllRewardApi;
            hadGain.setText(" 已获奖励： " + mergeInvitePWShunPageInviteRewardApi.inviteAllRewardApi.money + "元"
                    + " ；" + mergeInvitePWShunPageInviteRewardApi.inviteAllRewardApi.integral + "积分");
        } else {
            loadingDialog.showError(mergeInvitePWShunPageInviteRewardApi.inviteAllRewardApi.msg);
        }

        //根据vip返现开关显示或隐藏提示
        if (mergeInvitePWShunPageInviteRewardApi.luckyInviteActiveApi.isRet()) {
            // Fills the rule line with the integral reward from the activity settings.
            inviteRewardIntegral.setText("2、获得" + mergeInvitePWShunPageInviteRewardApi.luckyInviteActiveApi.invite_integral_reward.integral_reward + "积分奖励");
            if (mergeInvitePWShunPageInviteRewardApi.luckyInviteActiveApi.vip_cash_back.open) {
                // The icon's visibility decides for both views, so the icon and hint change
                // together and only when the state differs.
                if (vipRewardIcon.getVisibility() != View.VISIBLE) {
                    vipRewardIcon.setVisibility(View.VISIBLE);
                    vipRewardHint.setVisibility(View.VISIBLE);
                }
            } else {
                if (vipRewardIcon.getVisibility() != View.GONE) {
                    vipRewardIcon.setVisibility(View.GONE);
                    vipRewardHint.setVisibility(View.GONE);
                }
            }
        } else {
            // The error text for this section is read from the vip_cash_back object, not from the
            // activity result itself.
            loadingDialog.showError(mergeInvitePWShunPageInviteRewardApi.luckyInviteActiveApi.vip_cash_back.msg);
        }
        // Runs after all four sections, whatever their outcome.
        loadingDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_copy:
                copyInviteCode();
                break;
            case R.id.tv_invite_setting:
                Intent settingLuckyInviteIntent = new Intent(this, SettingLuckyInviteActivity.class);
                startActivity(settingLuckyInviteIntent);
                break;
            case R.id.tv_activity_rules:
                Intent luckyInviteRulesIntent = new Intent(this, LuckyInviteRulesActivity.class);
                startActivity(luckyInviteRulesIntent);

                break;
            case R.id.tv_share_qr:
                // Set before the popup opens so the share chosen later knows to send the image.
                shareMode = 1;
                // Only the first share takes a snapshot, saved without toasts; later shares reuse
                // the same file.
                if (TextUtils.isEmpty(savedQrPath)) {
                    saveQrCode(false);
                }
                showSharePopup();
                break;
            case R.id.tv_share_link:
                // Link mode still ensures a saved image exists, because the Weibo branch of
                // shareTo attaches it when present.
                shareMode = 2;
                if (TextUtils.isEmpty(savedQrPath)) {
                    saveQrCode(false);
                }
                showSharePopup();
                break;
            case R.id.fl_invite_rank:
                //邀请达人排行
                Intent inviteRankIntent = new Intent(v.getContext(), MoreInfoWebViewActivity.class);
                Bundle inviteRankBundle = new Bundle();
                // Opens the ranking web page, passing its address in a bundle under "data" with
                // key "load_url".
                inviteRankBundle.putString("load_url", "http://invite-rank.example/2MuYe");
                inviteRankIntent.putExtra("data", inviteRankBundle);
                startActivity(inviteRankIntent);
                break;
            case R.id.tv_save_qr:
                //保存二维码
                saveQrCode(true);
                break;
            case R.id.tv_reward_detail:
                loadingDialog.showLoading("正在跳转中...");
                // RewardDetailSource runs through the same io-to-main transformer and lifecycle
                // binding; the two actions take the success and error outcomes.
                Observable.create(new RewardDetailSource(this))
                        .compose(SchedulerTransformers.ioMainDelayError())
                        .compose(bindToLifecycle())
                        .subscribe(new RewardDetailSuccessAction(this),
                                new RewardDetailErrorAction(this));
                break;
            default:
                break;
        }
    }

    /**
     * Writes the bitmap as PNG at quality 100, a value PNG ignores since it is lossless; toasts
     * appear only when alertTip is true.
     */
    private void saveBitmap(Bitmap bmp, String filePath, boolean alertTip) {

        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(filePath);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // Recorded only once the write and close have returned, so a failed write keeps the
            // previous path.
            savedQrPath = filePath;
            if (alertTip) {
                showToast(getString(R.string.xn_save_success) + "！");
            }
            // A gallery scan failure is logged and, if alerting, reported, but the file stays
            // saved and savedQrPath stays set.
            try {
                MediaScanner.scanFile(this, filePath);
            } catch (Exception mse) {
                if (alertTip) {
                    showToast(getString(R.string.xn_failed_to_refresh_gallery) + "：" + mse.getMessage());
                }
                Logger.error(mse.getMessage(), mse);
            }
        } catch (FileNotFoundException e) {
            if (alertTip) {
                showToast(getString(R.string.xn_save_failed) + "：" + e.getMessage());
            }
        } catch (IOException e) {
            if (alertTip) {
                showToast(getString(R.string.xn_save_failed) + "：" + e.getMessage());
            }
        }
    }

    private void saveQrCode(boolean alertTip) {
        // The name is the md5 of a 14-digit timestamp accurate to the second, so two saves within
        // one second produce the same name and the second overwrites the first.
        String tpsj = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String fileTitle = StringUtils.md5(tpsj);
        String filePath = FileUtils.getSaveDir() + "/" + fileTitle + ".jpg";
        Logger.debug("CommunityPageActivity(社区页)--保存二维码图片地址：" + filePath);

        // Snapshot of what the container draws at this moment, replacing any earlier qrBitmap
        // reference.
        qrBitmap = Bitmap.createBitmap(qrContainer.getDrawingCache());
        // 生成图片
        saveBitmap(qrBitmap, filePath, alertTip);
    }

    @Override
    protected void onDestroy() {
        // Releases the drawing cache and recycles the snapshot before the base teardown; qrBitmap
        // is nulled so it is not touched again.
        qrContainer.destroyDrawingCache();
        qrContainer.setDrawingCacheEnabled(false);
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
        super.onDestroy();
    }


    /**
     * 设置分享弹出项
     */
    private void initShareItems() {
        // Names and icons are parallel arrays matched by index, six of each; the loop is bounded
        // by the names array, so both must keep the same length and order.
        String[] topItemNames = new String[]{getString(R.string.xn_friend_circle), getString(R.string.xn_wechat_friend),
                getString(R.string.xn_qq_zone), getString(R.string.xn_qq_friend), getString(R.string.xn_wei_bo), getString(R.string.more)};
        Integer[] topItemIcons = new Integer[]{R.drawable.share_friend_ship,
                R.drawable.share_wechat, R.drawable.share_q_zone, R.drawable.share_qq,
                R.drawable.share_weibo, R.drawable.share_more_info};
        List<ItemEntity> topItemList = new ArrayList<ItemEntity>();
        for (int i = 0; topItemNames.length > i; i++) {
            ItemEntity item = new ItemEntity();
            item.setItemName(topItemNames[i]);
            item.setDrawableId(topItemIcons[i]);
            topItemList.add(item);
        }

        sharePopup.updateTopItems(topItemList);
        // Taps on these items are routed to ShareMenuItemListener, which receives this activity.
        sharePopup.setTopItemClickListener(new ShareMenuItemListener(this));
    }


    public void showSharePopup() {
        // A new popup is built on every open, so its items are set up again each time.
        sharePopup = new GalleryPopupWindow(this, 3);
        initShareItems();
        sharePopup.showAt(titleBar);
    }

    /**
     * 分享
     *
     * @param platform 平台
     * @param checked  是否显示分享编辑页面
     */
    void share(String platform, boolean checked, boolean inTimeline) {
        // Both results are needed: the share text uses the invite code and the title uses the
        // community name.
        if (communityPageApi == null || invitePWApi == null) {
            return;
        }
        String postUrl = communityPageApi.getShequn_url();
        shareTo(platform, checked, inTimeline, postUrl);
    }

    public void shareTo(String platform, boolean checked, final boolean inTimeline, String postUrl) {
        Logger.info("--------------------------------- postUrl: " + postUrl);
        final OnekeyShare oks = new OnekeyShare();
        // Unchecked shares are silent, going straight out without the editing page.
        oks.setSilent(!checked);
        if (platform != null) {
            oks.setPlatform(platform);
        }

        oks.disableSSOWhenAuthorize();

        // The text, title and site fields are skipped only for QQ in image mode; for example QQ
        // with shareMode 1 sends just the image, while QQ with shareMode 2 gets the full text.
        if (!QQ.NAME.equals(platform) || shareMode == 2) {
            oks.setText("注册时填写我的邀请码" + invitePWApi.invite_pw + "，最高领100元红包。");
            oks.setTitle("邀请你加入【" + communityPageApi.getApp_name() + "】社群哦");
            oks.setTitleUrl(postUrl);
            oks.setSite(getString(R.string.app_name));
            oks.setSiteUrl(postUrl);
        }
        // Image mode sends savedQrPath with share type 2; link mode uses type 4 with the URL,
        // except on Weibo, which gets neither and relies on the text fields and any attached
        // image.
        if (shareMode == 1) {
            oks.setImagePath(savedQrPath);
            oks.setShareType(2);
        } else {
            if (!SinaWeibo.NAME.equals(platform)) {
                oks.setShareType(4);
                oks.setUrl(postUrl);
            }
        }

        //地址经纬度
        try {
            // Any parse failure, such as a missing or non-numeric value, skips the rest of the
            // block, so a valid latitude can be set while the longitude is not.
            float fLatitude = Float.parseFloat(PrefsHelper.getInstance().getLatitude());
            oks.setLatitude(fLatitude);
            float fLongitude = Float.parseFloat(PrefsHelper.getInstance().getLongitude());
            oks.setLongitude(fLongitude);
        } catch (Exception e) {
        }

        oks.setCallback(new ShareCallback(this));
        //分享内容定制回调（对不同平台的分享内容进行定制）
        oks.setShareContentCustomizeCallback(new ShareContentCustomizer(this));

        // For Weibo the saved QR file is attached whenever it still exists on disk, in both share
        // modes; both branches then show the share.
        if (SinaWeibo.NAME.equals(platform)) {
            if (savedQrPath != null) {
                File sourceFile = new File(savedQrPath);
                if (sourceFile.exists()) {
                    oks.setImagePath(sourceFile.getAbsolutePath());
                }
            }
            oks.show(this);
        } else {
            oks.show(this);
        }
    }
}
