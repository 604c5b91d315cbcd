/*
 * Shows the current user's community card after creating a community. initData starts three
 * independent requests keyed by the stored app kind and user udid: the community page, user info
 * and the invite code. Each request has its own subscriber. Data fields and text views are
 * package-visible, so those subscribers and the eleven click listeners built with this activity
 * can reach them. enterAssociation sends AES-encrypted device details to enterShequn. A successful
 * return with request code 1 refetches the page, caches it and redisplays the description.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.CommunityPageApi;
import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.entity.api.NecessityInfoJniApi;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import selnotia.fileio.DeviceInfo;
import selnotia.widget.LoadingDialog;
import com.eltevio.xiaonei.common.AesCipher;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.gamecommunity.R;

import rx.functions.Action1;

/**
 * 社群创建成功页（也是群老大的社群名片）：社群资料、邀请码、二维码，进入社群，管理入口（只有群老大能用）
 */
public class CreateAssociationSuccessfulActivity extends BaseFragmentActivity {

    LoginAutoApi loginAutoApi;
    /**
     * Replaced by StorePageAction only when a refetched page reports success, so a failed refresh
     * keeps the earlier page.
     */
    CommunityPageApi communityPageApi;

    ShapeImageView avatarImage;
    ImageView logoImage;
    ImageView qrcodeImage;
    TextView nameText;
    TextView idText;
    TextView memberCountText;
    TextView contentCountText;
    TextView descText;
    TextView joinTypeText;
    TextView userCountText;
    TextView inviteCodeText;
    /**
     * The management row whose visibility toggle() flips.
     */
    private LinearLayout manageLayout;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_create_association_successful);
        // Tinting runs only on API 19 and up. The bar takes the title colour if either dark-icon
        // call succeeds, otherwise black.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
    }

    @Override
    protected void initViews() {
        avatarImage = (ShapeImageView) findViewById(R.id.siv_create_successful_avatar);
        logoImage = (ImageView) findViewById(R.id.iv_create_successful_logo);
        qrcodeImage = (ImageView) findViewById(R.id.iv_create_successful_qrcode);
        nameText = (TextView) findViewById(R.id.tv_create_successful_name);
        idText = (TextView) findViewById(R.id.tv_create_successful_id);
        memberCountText = (TextView) findViewById(R.id.tv_create_successful_member_count);
        contentCountText = (TextView) findViewById(R.id.tv_create_successful_content_count);
        descText = (TextView) findViewById(R.id.tv_create_successful_desc);
        joinTypeText = (TextView) findViewById(R.id.tv_create_successful_join_type);
        userCountText = (TextView) findViewById(R.id.tv_create_successful_user_count);
        inviteCodeText = (TextView) findViewById(R.id.tv_create_successful_invite_code);
        manageLayout = (LinearLayout) findViewById(R.id.ll_create_successful_manage);

        // Each of the eleven tappable views gets its own listener object holding this activity.
        findViewById(R.id.tv_create_successful_finish).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.tv_create_successful_enter).setOnClickListener(new AppKindClickListener(this));
        findViewById(R.id.tv_create_successful_toggle).setOnClickListener(new ToggleClickListener(this));
        findViewById(R.id.tv_create_successful_manage).setOnClickListener(new CommunityManageClickListener(this));
        findViewById(R.id.tv_create_successful_edit_desc).setOnClickListener(new EditDescClickListener(this));
        findViewById(R.id.ll_create_successful_join_type).setOnClickListener(new SettingJoinClickListener(this));
        findViewById(R.id.ll_create_successful_member).setOnClickListener(new MemberClickListener(this));
        findViewById(R.id.tv_create_successful_lucky_invite).setOnClickListener(new LuckyInviteClickListener(this));
        findViewById(R.id.tv_create_successful_download).setOnClickListener(new DownloadClickListener(this));
        findViewById(R.id.tv_create_successful_help).setOnClickListener(new WebHelpClickListener(this));
        findViewById(R.id.tv_create_successful_report).setOnClickListener(new ReportClickListener(this));
    }

    @Override
    protected void initData() {
        // The three requests are subscribed back to back, and their results may arrive in any
        // order. Only the page request owns the loading dialog.
        String appKind = PrefsHelper.getInstance().getAppKind();
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading(getResources().getString(R.string.oc_loading));
        ApiClient.getMainApi().getAppShequnPage(appKind)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new CommunityPageSubscriber(this, loadingDialog));
        ApiClient.getMainApi().getUserInfo(PrefsHelper.getInstance().getSUdid(), "1")
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new LoginAutoSubscriber(this));
        ApiClient.getMainApi().getInvitePw(appKind, PrefsHelper.getInstance().getSUdid())
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new InvitePwSubscriber(this));
    }

    /**
     * Public wrapper around the base class's showToast.
     */
    public void showMessage(String message) {
        showToast(message);
    }

    /**
     * 展开 / 收起管理入口
     *
     * @param byUser 用户点击触发
     */
    final void toggle(boolean byUser) {
        // Flips between VISIBLE and GONE. GONE also frees the row's layout space, and an INVISIBLE
        // start becomes VISIBLE; two calls restore the state from before the first call.
        manageLayout.setVisibility(manageLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * 进入社群（带设备信息，加密后提交）
     */
    final void enterAssociation(String appKind) {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading(getResources().getString(R.string.oc_loading));
        TelephonyManager phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Same device bundle, in the same constructor order, as the join flow on the community
        // info screen.
        NecessityInfoJniApi info = new NecessityInfoJniApi(PrefsHelper.getInstance().getSImei(), phoneMgr.getSubscriberId(), phoneMgr.getSimSerialNumber(), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), DeviceInfo.getDeviceInfo(this), 128, Build.MANUFACTURER, "", Build.VERSION.SDK, Build.MODEL);
        try {
            // Despite its name, key holds the AES-encrypted JSON of the bundle.
            String key = AesCipher.encrypt(new Gson().toJson(info), "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER".getBytes());
            // The invite code is passed as an empty string here.
            ApiClient.getMainApi().enterShequn(appKind, "", key)
                    .compose(SchedulerTransformers.ioMainDelayError())
                    .compose(bindToLifecycle())
                    .subscribe(new EnterAssociationSubscriber(this, loadingDialog));
        } catch (Exception e) {
            // An encryption or request-building failure is shown on the loading dialog with the
            // exception message.
            loadingDialog.showError(e.getMessage());
        }
    }

    /**
     * 修改介绍（EditCommunityDescActivity 保存后返回）：重新读取社群资料，显示新的介绍
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // doOnNext sits before the scheduler transform. The page is therefore cached as part
            // of the upstream work, before AppDescSubscriber receives the same object.
            ApiClient.getMainApi().getAppShequnPage(PrefsHelper.getInstance().getAppKind())
                    .doOnNext(new StorePageAction(this))
                    .compose(SchedulerTransformers.ioMainDelayError())
                    .compose(bindToLifecycle())
                    .subscribe(new AppDescSubscriber(this));
        }
    }

    /**
     * Caches each refetched page on the activity as a side step in the stream.
     */
    static class StorePageAction implements Action1<CommunityPageApi> {
        final CreateAssociationSuccessfulActivity activity;

        StorePageAction(CreateAssociationSuccessfulActivity activity) {
            this.activity = activity;
        }

        @Override
        public void call(CommunityPageApi api) {
            // A failed response (isRet false) is not stored, so the earlier page data survives.
            if (api.isRet()) {
                activity.communityPageApi = api;
            }
        }
    }
}
