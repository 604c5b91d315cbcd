/*
 * Phone and password login. After input checks, the password is md5-hashed and packed with the app
 * kind, client version and device info into a LoginJniApi. That object is serialized to JSON and
 * turned into a request parameter by SMSCodeJni before loginAppComm is called. Each result passes
 * through LoginResultHandler and then the LoginSubscriber stored in loginCallback, which holds the
 * loading dialog. saveUserInfo and chooseCommunity read the phone and password fields again when
 * called, so those fields must still hold the submitted values.
 */
package com.eltevio.xiaonei.activity;

import android.content.Intent;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.db.bean.AppSaveUserInfo;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.activity.basic.ChooseCommunityActivity;
import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.LoginJniApi;
import selnotia.fileio.DeviceInfo;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.eltevio.jni.SMSCodeJni;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;

/**
 * <p>
 *     登录界面
 * </p>
 *
 */
public class LoginActivity2 extends BaseFragmentActivity {
    private TextView loginButton;
    private TextView findPwdView;

    private EditText phoneEdit;
    private EditText pwdEdit;

    private StatusBarTintManager tintManager;//UI状态色
    /**
     * channel, flag and page are read once from the starting intent in initContentView, and stay
     * null when the matching extra is absent.
     */
    Channel channel;
    String flag = null;
    String page = null;

    private ApiSubscriber<LoginAutoApi> loginCallback;
    /** 登录参数：客户端版本、设备信息 */
    String clientParam = Constants.XQ_INNER_VER;
    /**
     * Filled in initViews, so it is set before the login button can trigger login.
     */
    String deviceParam;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_login_in);
        if (Build.VERSION.SDK_INT >= 19) {
            tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setTintResource(R.color.black);
            }
        }
        flag = getIntent().getStringExtra("flag");
        page = getIntent().getStringExtra("page");
        channel = getIntent().getParcelableExtra("pindao_info");
    }

    @Override
    protected void initViews() {
        deviceParam = DeviceInfo.getDeviceInfo(this);
        findPwdView = (TextView) findViewById(R.id.find_pwd);
        findPwdView.setOnClickListener(new LoginFindPwdListener(this));
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        loginButton = (TextView) findViewById(R.id.tv_login_in);
        loginButton.setOnClickListener(new LoginClickListener(this));
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        // Both find_pwd and tv_forgive_pwd get the same kind of listener.
        findViewById(R.id.tv_forgive_pwd).setOnClickListener(new LoginFindPwdListener(this));
    }

    @Override
    protected void initData() {

    }

    /**
     * 登录请求
     */
    public void login() {
        String phone = phoneEdit.getText().toString();
        // Holds the raw field text; loginComm applies md5 to it.
        String pwdMd5 = pwdEdit.getText().toString();
        // The phone only has to be non-empty. A password of five characters such as '12345' is
        // rejected, while six or more passes.
        if (phone.length() <= 0) {
            Toast.makeText(LoginActivity2.this, getResources().getString(R.string.oc_login_phone_error), Toast.LENGTH_SHORT).show();
        } else if (pwdMd5.length() < 6) {
            Toast.makeText(LoginActivity2.this, getString(R.string.oc_login_password_toast), Toast.LENGTH_SHORT).show();
        } else {
            LoadingDialog loadingDialog = new LoadingDialog(getContext());
            loadingDialog.showLoading(getString(R.string.oc_login_ing));
            // Must be assigned before loginComm runs, because loginComm subscribes with this
            // field.
            loginCallback = new LoginSubscriber(this, loadingDialog);
            loginComm(phone, pwdMd5, PrefsHelper.getInstance().getAppKind(), clientParam, deviceParam);
        }
    }

    /**
     * 登录
     *
     * @param phone    手机号
     * @param pwdMd5   密码
     * @param app_kind APP_KIND
     */
    private void loginComm(String phone, String pwdMd5, String app_kind, String clientParam, String deviceParam) {
        pwdMd5 = StringUtils.md5(pwdMd5);
        Logger.debug("LoginActivity -> loginComm: " + "------------- ");
        LoginJniApi loginJniApi = new LoginJniApi(phone, pwdMd5, app_kind, clientParam, deviceParam);
        String json = new Gson().toJson(loginJniApi);
        String param = new SMSCodeJni().getRequestParams(this, json);
        // doOnNext comes before subscribe, so LoginResultHandler sees each result before
        // loginCallback does.
        ApiClient.getMainApi().loginAppComm(param).doOnNext(new LoginResultHandler(this)).compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle())
                .subscribe(loginCallback);
    }

    /**
     * 往数据库插入登录信息
     */
    final void saveUserInfo() {
        // insertOrReplace overwrites a stored row with the same key instead of failing. The
        // password is stored as its md5 hash, the same form loginComm sends.
        com.eltevio.dgc.util.DaoHelper.getInstance(MainApplication.getInstance()).getAppSaveUserInfoDao()// 数据库数据操作
                .insertOrReplace(new AppSaveUserInfo(PrefsHelper.getInstance().getAppKind(),
                        phoneEdit.getText().toString(), StringUtils.md5(pwdEdit.getText().toString())));
    }

    /**
     * 帐号不在本社区：选这个帐号所在的社区进入
     */
    final void chooseCommunity() {
        Intent intent = new Intent(this, ChooseCommunityActivity.class);
        intent.putExtra("extra_data_name", phoneEdit.getText().toString());
        // Unlike the login request, the password goes out unhashed, as the raw field text.
        intent.putExtra("extra_data_pwd", pwdEdit.getText().toString());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 99 with RESULT_OK moves on: InterestActivity starts and this screen
        // finishes. Any other result leaves the login screen open.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            startActivity(new Intent(this, InterestActivity.class));
            finish();
        }
    }
}
