/*
 * Shows the details of a community app passed in the launching intent under "target_app_kind",
 * then requests fresh details for the same app kind. The app is entered in stages. initContentView
 * reads the parcelable, initViews binds the views and fills them when the parcel is already
 * initialised, and initData starts the server fetch. The enter button calls requestEnterApp, which
 * sends switchApp, maps the reply through SoulAppEnterResultFunc and hands it to
 * SoulAppEnterSubscriber. The prefs, DAO and login helpers are package-visible so the listener,
 * func and subscriber objects built with this activity can call back into it. loginWithSavedUser
 * must set loginCallback before requestLogin subscribes it.
 */
package com.eltevio.xiaonei.activity;

import android.os.Build;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.ActivityEvent;
import com.eltevio.db.bean.AppSaveUserInfo;
import com.eltevio.db.dao.AppSaveUserInfoDao;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.entity.api.LoginJniApi;
import com.eltevio.dgc.entity.api.SearchAppApi;
import com.eltevio.dgc.entity.api.SwitchAppApi;
import com.eltevio.dgc.util.DaoHelper;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import selnotia.widget.LoadingDialog;
import com.eltevio.jni.SMSCodeJni;
import selnotia.fileio.DeviceInfo;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.StatusBarTintManager;

import java.util.concurrent.TimeUnit;

import selnotia.gamecommunity.R;

/**
 * 加入应用详情页面
 */
public class SoulAppDetailActivity extends BaseFragmentActivity {
    /**
     * View references are assigned in initViews and stay null until then.
     */
    TextView appName;
    ShapeImageView appIcon;
    TextView memberNum;
    TextView channelNum;
    TextView appDesc;
    TextView hintTitle;
    TextView hintContent;
    Button enterButton;
    LoadingDialog loadingDialog;
    /**
     * Set from the intent in initContentView. initViews and fetchAppDetail dereference it without
     * a check, so the launching intent has to carry this extra.
     */
    SearchAppApi.AppDetailInfo appDetailInfo;
    /** 自动登录参数：设备信息、是否首次打开 */
    String deviceId;
    /**
     * Passed through loginWithSavedUser as requestLogin's first_open argument.
     */
    String firstOpenRoad = "0";

    @Override
    protected void initContentView() {
        // Status bar tinting is applied only from API 19. The tint is the title colour if either
        // dark-mode helper returns true, otherwise black. Because of short-circuiting,
        // setStatusBarDarkIcon runs only when setStatusBarDarkMode returns false.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true)
                    || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_soul_app_detail);
        appDetailInfo = getIntent().getParcelableExtra("target_app_kind");
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        // Cached here so loginWithSavedUser can pass it to the login request.
        deviceId = DeviceInfo.getDeviceInfo(this);

        hintTitle = (TextView) findViewById(R.id.tv_hint_title);
        hintContent = (TextView) findViewById(R.id.tv_hint_content);

        ImageView back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(new SoulAppDetailBackClickListener(this));

        appName = (TextView) findViewById(R.id.tv_app_name);
        appIcon = (ShapeImageView) findViewById(R.id.iv_app_icon);
        memberNum = (TextView) findViewById(R.id.tv_member_num);
        channelNum = (TextView) findViewById(R.id.tv_channel_num);
        appDesc = (TextView) findViewById(R.id.tv_app_desc);
        enterButton = (Button) findViewById(R.id.btn_enter);
        // Only a parcel marked isInit has its fields copied into the views. Otherwise the layout's
        // own text stays in place here.
        if (appDetailInfo.isInit) {
            appDesc.setText(appDetailInfo.app_desc);
            appName.setText(appDetailInfo.app_name);
            // For example, user_num 12 is shown as "成员12".
            memberNum.setText("成员" + appDetailInfo.user_num);
            channelNum.setText("频道" + appDetailInfo.kind_num);
            // The icon URL combines app_logo with many session values read from PrefsHelper, plus
            // the inner version constant and a fixed app kind.
            String imageUrl = ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url, appDetailInfo.app_logo,
                    PrefsHelper.getInstance().getAppName(),
                    PrefsHelper.getInstance().getOcId(),
                    PrefsHelper.getInstance().getOcSId(),
                    PrefsHelper.getInstance().getSId(),
                    PrefsHelper.getInstance().getSUdid(),
                    PrefsHelper.getInstance().getAppKind(),
                    PrefsHelper.getInstance().getSIbgVer(),
                    PrefsHelper.getInstance().getNetStatus(),
                    PrefsHelper.getInstance().getLatitude(),
                    PrefsHelper.getInstance().getAddress(),
                    PrefsHelper.getInstance().getLongitude(),
                    Constants.XQ_INNER_VER, "selnotia_gamecommunity");
            Logger.debug("SoulAppDetailActivity -> initViews: ------------- " + imageUrl);
            ImageLoader.load(this, imageUrl, appIcon);
            // A closed app (is_closed == 1) gets download wording on the hint and button. The same
            // enter listener is still attached below.
            if (appDetailInfo.is_closed == 1) {
                hintTitle.setText("出现状况");
                hintContent.setText("该社群已关闭灵魂下载模式\n如需进入该社群请下载社群APP");
                enterButton.setText("立即下载");
            }
        }
        enterButton.setOnClickListener(new SoulAppDetailEnterClickListener(this));
    }

    @Override
    protected void initData() {
        fetchAppDetail();
    }

    private void fetchAppDetail() {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so the
        // subscriber does not receive results after that point.
        ApiClient.getMainApi().getSoulDownloadAppInfo(appDetailInfo.app_kind)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SoulAppDetailSubscriber(this));
    }

    /**
     * 显示新建账户提示
     */
    final void showNewAccountTips() {
        // Overwrites the hint and button text set in initViews, including the closed-app wording.
        hintTitle.setText("温馨提示");
        hintContent.setText(" 1、进入新的社群帐号与账户不相通\n\n" + "2、注册新的社群帐号，可用同一手机号");
        enterButton.setText("立即进入");
    }

    /**
     * Everything except the icon is fixed: name "gamecommunity", kind "selnotia_gamecommunity" and
     * version 128. Only app_logo comes from appDetailInfo.
     */
    final void saveAppPrefs() {
        PrefsHelper.getInstance().putBoolean("need_change", true);
        PrefsHelper.getInstance().putString("app_name", "gamecommunity");
        PrefsHelper.getInstance().putString("app_kind", "selnotia_gamecommunity");
        PrefsHelper.getInstance().putString("app_icon", appDetailInfo.app_logo);
        PrefsHelper.getInstance().setSIbgVer(128);
    }

    /**
     * 请求进入App
     */
    final void requestEnterApp() {
        String mVkey = PrefsHelper.getInstance().getVkey();
        // A blank or whitespace-only vkey falls back to the default vkey.
        String vkey = TextUtils.isEmpty(mVkey.trim()) ? PrefsHelper.getInstance().getDefaultVkey() : mVkey;
        // The dialog is shown before the request is sent. Nothing in this method dismisses it.
        loadingDialog.showLoading(getString(R.string.oc_x_list_view_loading));

        // The switchApp reply is delayed 200 ms and then transformed by SoulAppEnterResultFunc
        // with this activity. bindToLifecycle then limits delivery to SoulAppEnterSubscriber.
        ApiClient.getMainApi().switchApp(appDetailInfo.app_kind,
                PrefsHelper.getInstance().getSId(), vkey, "0")
                .delay(200, TimeUnit.MILLISECONDS)
                .map(new SoulAppEnterResultFunc(this))
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new SoulAppEnterSubscriber(this));
    }

    /**
     * 获取已保存的用户信息
     */
    final AppSaveUserInfo getSavedUserInfo() {
        // greenDAO's unique() returns the single row saved for this app kind, or null when none
        // exists. It throws if more than one row matches.
        return DaoHelper.getInstance(MainApplication.getAppContext()).getAppSaveUserInfoDao()
                .queryBuilder().where(AppSaveUserInfoDao.Properties.App_kind.eq(appDetailInfo.app_kind)).build().unique();
    }

    /**
     * 清除登录信息
     */
    final void clearLoginInfo() {
        // Resets the stored session identity and phone/avatar data, marks the user logged out and
        // sets login type 0.
        PrefsHelper.getInstance().setSUdid(null);
        PrefsHelper.getInstance().setUdidUserName(null);
        PrefsHelper.getInstance().setSId(null);
        PrefsHelper.getInstance().putBoolean("is_login_in", false);
        PrefsHelper.getInstance().setSIbgKind(null);
        PrefsHelper.getInstance().setPhoneNum(null);
        PrefsHelper.getInstance().setUserImgId(null);
        PrefsHelper.getInstance().setLoginType(0);
    }

    /**
     * 保存用户切换的社群存储信息
     */
    void saveAppSwitch(SwitchAppApi switchAppApi) {
        PrefsHelper.getInstance().putBoolean("need_change", true);
        // The name is the text after the first underscore, so "selnotia_gamecommunity" becomes
        // "gamecommunity". With no underscore, indexOf gives -1, and -1 + 1 = 0 keeps the whole
        // string.
        PrefsHelper.getInstance().putString("app_name", appDetailInfo.app_kind.substring(appDetailInfo.app_kind.indexOf("_") + 1));
        PrefsHelper.getInstance().putString("app_kind", appDetailInfo.app_kind);
        PrefsHelper.getInstance().putString("app_icon", switchAppApi.logo);
        PrefsHelper.getInstance().putString("apply_v_status", "");
        // Unlike saveAppPrefs, the icon and version here come from the server's SwitchAppApi
        // reply.
        PrefsHelper.getInstance().setSIbgVer(switchAppApi.app_ver);
    }

    /**
     * The login fields are serialised to JSON with Gson, and the native getRequestParams turns
     * that JSON into the single value sent to loginAppComm. The result goes to the loginCallback
     * field.
     */
    private void requestLogin(String account, String passwd, String appKind, String mDeviceID, String first_open) {
        LoginJniApi api = new LoginJniApi(account, passwd, appKind, Constants.XQ_INNER_VER, mDeviceID);
        String jsonLogin = new Gson().toJson(api);
        SMSCodeJni jni = new SMSCodeJni();
        String value = jni.getRequestParams(this, jsonLogin);
        ApiClient.getMainApi().loginAppComm(value)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(loginCallback);
    }

    /**
     * Stays null until loginWithSavedUser creates it. requestLogin subscribes whatever this field
     * holds.
     */
    private ApiSubscriber<LoginAutoApi> loginCallback;

    public void loginWithSavedUser(AppSaveUserInfo info) {
        final String account = info.getAccount();
        String passWd = info.getPassword();
        // The app kind comes from prefs, not from appDetailInfo.
        final String appKind = PrefsHelper.getInstance().getAppKind();
        // A new subscriber is created on each call, before requestLogin subscribes it.
        loginCallback = new SoulAppLoginSubscriber(this);

        Logger.debug("LoginActivity -> loginComm: ------------- ");
        requestLogin(account, passWd, appKind, deviceId, firstOpenRoad);
    }
}
