/*
 * Shows a community's profile from the parcelled target_app detail and lets the user join it.
 * initContentView sets the layout and reads appInfo. initViews fills the icon, name, counts and
 * description from appInfo and attaches the join listener. initData requests the community page by
 * app_kind and hands the result to AssociationInfoPageSubscriber. appInfo, the introduce and join
 * views and the helper methods are package-visible, so the listener, dialog handler and subscriber
 * objects built with this activity can reach them. joinGroup sends AES-encrypted device details
 * together with the invite code.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.NecessityInfoJniApi;
import com.eltevio.dgc.entity.api.SearchAppApi;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.AuthPhoneDialog;
import com.eltevio.dgc.widget.ShapeImageView;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import selnotia.fileio.DeviceInfo;
import selnotia.widget.LoadingDialog;
import com.eltevio.xiaonei.common.AesCipher;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.gamecommunity.R;

/**
 * 社群资料页：图标、名称、介绍，加入（邀请码）后进入社群
 * <p>
 * Intent 参数 "target_app"：SearchAppApi.AppDetailInfo
 */
public class AssociationInfoActivity extends BaseFragmentActivity {

    SearchAppApi.AppDetailInfo appInfo;
    private OCTitleLayout titleLayout;
    private ShapeImageView iconView;
    private TextView nameView;
    private TextView countView;
    TextView introduceView;
    TextView joinView;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_association_info);
        // Status-bar tinting is applied only on API 19 and up. If either dark-mode call succeeds
        // the bar takes the title colour, otherwise black.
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
        // initViews and initData both dereference appInfo without a null check, so the target_app
        // extra is required.
        appInfo = getIntent().getParcelableExtra("target_app");
    }

    @Override
    protected void initViews() {
        titleLayout = (OCTitleLayout) findViewById(R.id.octl_association_info);
        titleLayout.setTitleText("社群资料");
        iconView = (ShapeImageView) findViewById(R.id.siv_association_info_icon);
        nameView = (TextView) findViewById(R.id.tv_association_info_name);
        countView = (TextView) findViewById(R.id.tv_association_info_count);
        introduceView = (TextView) findViewById(R.id.tv_association_info_introduce);
        joinView = (TextView) findViewById(R.id.tv_association_info_join);
        joinView.setOnClickListener(new AssociationInfoClickListener(this));

        // The logo URL is built through the comm_cut_img_url template from app_logo, the session
        // and location values stored in PrefsHelper, and fixed version tags.
        String url = ImageUrlBuilder.build(this, R.string.comm_cut_img_url, appInfo.app_logo, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
        ImageLoader.load(this, url, iconView);
        nameView.setText(appInfo.app_name);
        // The count line is written only when user_num is non-empty, otherwise the layout's own
        // text stays. user_num 12 with kind_num 3 shows 成员12  频道3.
        if (!TextUtils.isEmpty(appInfo.user_num)) {
            countView.setText("成员" + appInfo.user_num + "  频道" + appInfo.kind_num);
        }
        introduceView.setText(appInfo.app_desc);
    }

    @Override
    protected void initData() {
        ApiClient.getMainApi().getAppShequnPage(appInfo.app_kind)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new AssociationInfoPageSubscriber(this));
    }

    /**
     * Returns the activity itself as a Context, for holders of this activity reference that need a
     * Context.
     */
    final Context getActivityContext() {
        return this;
    }

    /**
     * Builds an AuthPhoneDialog on the join_association_dialog layout and binds its views through
     * JoinAssociationDialogHandler, which gets this activity, the given context and the community
     * info. The tag names the fragment in the support fragment manager.
     */
    final void showJoinDialog(SearchAppApi.AppDetailInfo info, Context context) {
        new AuthPhoneDialog().setLayoutId(R.layout.join_association_dialog)
                .setViewBinder(new JoinAssociationDialogHandler(this, context, info))
                .show(getSupportFragmentManager(), "join_association_dialog");
    }

    /**
     * 加入并进入社群（带设备信息，加密后提交）
     */
    final void joinGroup(String appKind, String inviteCode) {
        // getSubscriberId and getSimSerialNumber need the READ_PHONE_STATE permission.
        TelephonyManager phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        LoadingDialog loadingDialog = new LoadingDialog(this);
        // This dialog goes to AssociationEnterSubscriber. If encryption throws, the catch shows
        // the error on the same dialog.
        loadingDialog.showLoading(getResources().getString(R.string.oc_loading));
        // Device bundle in constructor order: stored IMEI, subscriber ID, SIM serial, ANDROID_ID,
        // the DeviceInfo summary, the constant 128, manufacturer, an empty field, SDK string and
        // model.
        NecessityInfoJniApi info = new NecessityInfoJniApi(PrefsHelper.getInstance().getSImei(), phoneMgr.getSubscriberId(), phoneMgr.getSimSerialNumber(), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), DeviceInfo.getDeviceInfo(this), 128, Build.MANUFACTURER, "", Build.VERSION.SDK, Build.MODEL);
        try {
            // The bundle is serialised to JSON by Gson and AES-encrypted. The resulting string is
            // the device payload sent with appKind and inviteCode.
            String content = AesCipher.encrypt(new Gson().toJson(info), "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER".getBytes());
            ApiClient.getMainApi().enterShequn(appKind, inviteCode, content)
                    .compose(SchedulerTransformers.ioMainDelayError())
                    .compose(bindToLifecycle())
                    .subscribe(new AssociationEnterSubscriber(this, loadingDialog));
        } catch (Exception e) {
            // Any exception from encryption or from building the request is shown on the loading
            // dialog with its message.
            loadingDialog.showError(e.getMessage());
        }
    }
}
