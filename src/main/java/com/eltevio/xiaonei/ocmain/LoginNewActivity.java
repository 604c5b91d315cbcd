/*
 * Signs in to a platform account with nation code, phone and password. initViews wires the close,
 * register, login and forget-password taps to listener objects holding this activity. It also
 * pre-fills the phone from the login_phone extra and requests the nation code list through
 * NationCodeSubscriber. login puts the phone, the current nationCode (86 until changed) and the
 * MD5 of the password into a login object. It sends that object to loginOc as AES-encrypted JSON,
 * and LoginSubscriber handles the reply.
 */
package com.eltevio.xiaonei.ocmain;

import android.os.Build;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.OCCLoginJniApi;
import com.eltevio.dgc.util.ThemeUtil;
import selnotia.widget.LoadingDialog;
import com.eltevio.xiaonei.common.AesCipher;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;

/**
 * 平台账号登录：国别码 + 手机号 + 密码
 */
public class LoginNewActivity extends BaseFragmentActivity {

    private ImageView closeImage;
    private TextView registerText;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private TextView loginText;
    private TextView forgetText;

    Spinner nationSpinner;

    /**
     * Created in loadNationCodes only while still null, so repeated calls reuse one instance.
     * login uses its own local dialog instead.
     */
    LoadingDialog loadingDialog;
    /**
     * Package-visible like nationSpinner, so objects built with this activity can read or replace
     * it. It holds digits only, the form filterDigits produces.
     */
    String nationCode = "86";

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_login_new);
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.oc_blue);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
    }

    @Override
    protected void initViews() {
        closeImage = (ImageView) findViewById(R.id.iv_login_new_close);
        closeImage.setOnClickListener(new LoginCloseListener(this));
        registerText = (TextView) findViewById(R.id.tv_login_new_register);
        registerText.setOnClickListener(new LoginRegisterListener(this));

        nationSpinner = (Spinner) findViewById(R.id.spinner_login_new);
        loadNationCodes();

        phoneEdit = (EditText) findViewById(R.id.et_login_new_phone);
        // A non-empty login_phone extra pre-fills the phone field; the password field always
        // starts empty.
        String phone = getIntent().getStringExtra("login_phone");
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
        }
        passwordEdit = (EditText) findViewById(R.id.et_login_new_pwd);
        loginText = (TextView) findViewById(R.id.tv_login_new_login);
        loginText.setOnClickListener(new LoginSubmitListener(this));
        forgetText = (TextView) findViewById(R.id.tv_login_new_forget);
        forgetText.setOnClickListener(new LoginForgetPwdListener(this));
    }

    @Override
    protected void initData() {

    }

    /**
     * 加载国别码
     */
    private void loadNationCodes() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        ApiClient.getForumApi().getNationCodeList().compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new NationCodeSubscriber(this));
    }

    /**
     * The trimmed phone must be non-empty, and the trimmed password at least 6 characters long.
     * "12345 " trims to 5 characters and is rejected. Only the first failing check is toasted.
     */
    final boolean checkInput() {
        boolean flag = false;
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.oc_login_phone_error));
        } else if (password.length() < 6) {
            showToast(getString(R.string.oc_login_password_toast));
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 登录
     */
    final void login() {
        // A fresh local dialog, separate from the loadingDialog field, goes to LoginSubscriber or
        // shows the encryption error.
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.showLoading(getString(R.string.oc_login_ing));
        // The trimmed password is hashed before going into OCCLoginJniApi, so trailing spaces
        // never change the login.
        String md5Pwd = StringUtils.md5(passwordEdit.getText().toString().trim());
        OCCLoginJniApi loginJniApi = new OCCLoginJniApi(phoneEdit.getText().toString().trim(), nationCode, md5Pwd);
        String json = new Gson().toJson(loginJniApi);
        try {
            // The Gson JSON of the login object is AES-encrypted and sent as the only argument of
            // loginOc.
            String aes = AesCipher.encrypt(json, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER".getBytes());
            ApiClient.getMainApi().loginOc(aes).compose(SchedulerTransformers.ioMainDelayError())
                    .compose(bindToLifecycle())
                    .subscribe(new LoginSubscriber(this, loadingDialog));
        } catch (Exception e) {
            loadingDialog.showError(e.getMessage());
        }
    }

    /**
     * 国别码只留数字（"+86" -> "86"）
     */
    public String filterDigits(String code) {
        // Removes every non-digit character: "+1-684" becomes "1684". A null code throws
        // NullPointerException.
        return code.replaceAll("[^0-9]", "");
    }
}
