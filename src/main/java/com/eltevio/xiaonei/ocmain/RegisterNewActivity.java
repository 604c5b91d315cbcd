/*
 * Registration screen for a new account. initViews wires the back, login, send-code, register and
 * agreement controls to listener classes and starts loading the nation code list through
 * NationCodeSubscriber2. checkInput validates the fields. register builds an OCCRegisterJniApi
 * from the trimmed fields, nationCode and an MD5 of the password, serialises it to JSON with Gson,
 * AES-encrypts it and sends it through registOc, with RegisterSubscriber handling the reply and
 * the loading dialog.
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
import com.eltevio.dgc.entity.api.OCCRegisterJniApi;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.validate.InputValidator;
import selnotia.widget.LoadingDialog;
import com.eltevio.xiaonei.common.AesCipher;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;

public class RegisterNewActivity extends BaseFragmentActivity {

    private ImageView backImage;
    private TextView loginText;
    private EditText nickEdit;
    private EditText qqEdit;
    /**
     * phoneEdit, getVerificationText, nationSpinner, loadingDialog and nationCode are
     * package-private, so same-package classes such as the listeners and subscribers can reach
     * them.
     */
    EditText phoneEdit;
    private EditText verificationEdit;
    private EditText passwordEdit;
    private EditText invitationEdit;
    TextView getVerificationText;
    private TextView registerText;
    private TextView protocolText;

    Spinner nationSpinner;

    LoadingDialog loadingDialog;
    /**
     * Calling code sent with the registration; it is "86" unless something in the package replaces
     * it.
     */
    String nationCode = "86";

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_register_new);
        // Tinting runs only from API 19. It uses the blue theme colour when dark status bar mode
        // or dark icons can be set, and black otherwise.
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
        backImage = (ImageView) findViewById(R.id.iv_register_new_back);
        backImage.setOnClickListener(new RegisterCloseClickListener(this));
        loginText = (TextView) findViewById(R.id.tv_register_new_login);
        loginText.setOnClickListener(new RegisterLoginClickListener(this));

        nationSpinner = (Spinner) findViewById(R.id.spinner_register_new);
        loadNationCodes();

        nickEdit = (EditText) findViewById(R.id.et_register_new_nick);
        qqEdit = (EditText) findViewById(R.id.et_register_new_qq);
        phoneEdit = (EditText) findViewById(R.id.et_register_new_phone);
        verificationEdit = (EditText) findViewById(R.id.et_register_new_verification);
        passwordEdit = (EditText) findViewById(R.id.et_register_new_pwd);
        invitationEdit = (EditText) findViewById(R.id.et_register_new_invitation);
        getVerificationText = (TextView) findViewById(R.id.tv_register_new_get_verification);
        getVerificationText.setOnClickListener(new RegisterSendCodeClickListener(this));
        registerText = (TextView) findViewById(R.id.tv_register_new_register);
        registerText.setOnClickListener(new RegisterSubmitClickListener(this));
        protocolText = (TextView) findViewById(R.id.tv_register_new_protocol);
        protocolText.setOnClickListener(new RegisterAgreementClickListener(this));
    }

    @Override
    protected void initData() {

    }

    /**
     * 加载国别码
     */
    private void loadNationCodes() {
        // Created lazily and kept in the field, so repeated loads reuse one dialog; it is not
        // shown here.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // bindToLifecycle ties the subscription to the activity lifecycle, so the result is not
        // delivered after the activity has gone.
        ApiClient.getForumApi().getNationCodeList().compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new NationCodeSubscriber2(this));
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing its toast and
     * returning false. For example, an empty nick name yields "昵称不能为空！" before any other field is
     * looked at. Every value is trimmed first, so a field of spaces counts as empty.
     */
    final boolean checkInput() {
        boolean flag = false;
        String nickName = nickEdit.getText().toString().trim();
        String qq = qqEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String verifyCode = verificationEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String invitationCode = invitationEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            showToast("昵称不能为空！");
        } else if (!InputValidator.isValidNickName(nickName)) {
            showToast(getString(R.string.oc_register_nick_name_error_toast));
        } else if (!InputValidator.isValidQq(qq)) {
            showToast("QQ号格式有问题");
        } else if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.oc_register_phone_error_toast));
        } else if (TextUtils.isEmpty(verifyCode)) {
            showToast("验证码不能为空");
        } else if (!InputValidator.isValidPassword(password)) {
            showToast(getString(R.string.oc_register_password_error_toast));
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 注册
     */
    final void register() {
        // A new local dialog is made on each call, separate from the loadingDialog field, and
        // handed to RegisterSubscriber.
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.showLoading(getResources().getString(R.string.oc_register_ing));
        // Only the MD5 of the password goes into the request body.
        String md5Pwd = StringUtils.md5(passwordEdit.getText().toString());
        OCCRegisterJniApi occRegisterJniApi = new OCCRegisterJniApi(phoneEdit.getText().toString().trim(), nationCode, md5Pwd, nickEdit.getText().toString().trim(), qqEdit.getText().toString().trim(), verificationEdit.getText().toString().trim());
        Gson gson = new Gson();
        String json = gson.toJson(occRegisterJniApi);
        // If encryption or the call setup throws, the stack trace is printed and no request is
        // sent.
        try {
            String aes = AesCipher.encrypt(json, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER".getBytes());
            ApiClient.getMainApi().registOc(aes).compose(SchedulerTransformers.ioMainDelayError())
                    .compose(bindToLifecycle())
                    .subscribe(new RegisterSubscriber(this, loadingDialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String stripNonDigits(String phone) {
        // The character class excludes digits and the characters '(' and ')', so those survive:
        // "+86 (138) 1234" becomes "86(138)1234".
        String phoneNumber = phone.replaceAll("[^(0-9)]", "");
        return phoneNumber;
    }
}
