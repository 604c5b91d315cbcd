/*
 * Resets a platform account password. initContentView reads the nation code, falling back to 86.
 * initViews wires the get-code and submit taps to listener objects holding this activity, and
 * checkInput and submitResetPwd are package-visible for them. submitResetPwd packs the phone,
 * nation code, SMS code and the MD5 of the new password into JSON. It AES-encrypts that JSON and
 * posts it through rebackPasswd, and ForgetPwdSubscriber handles the reply.
 */
package com.eltevio.xiaonei.ocmain;

import android.os.Build;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.validate.InputValidator;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import selnotia.widget.LoadingDialog;
import com.eltevio.xiaonei.common.AesCipher;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;

/**
 * 平台账号找回密码：手机号 + 短信验证码 + 新密码
 * <p>
 * Intent 参数 "from_loginNewActivity_nation_code"：国别码（缺省 86）
 */
public class ForgetPWDNewActivity extends BaseFragmentActivity {

    private OCTitleLayout titleLayout;
    EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    TextView getCodeText;
    private TextView submitText;
    private String nationCode;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_forget_pwd_new);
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
        // A missing extra and an empty string both fall back to 86, because TextUtils.isEmpty
        // covers null.
        nationCode = getIntent().getStringExtra("from_loginNewActivity_nation_code");
        if (TextUtils.isEmpty(nationCode)) {
            nationCode = "86";
        }
    }

    @Override
    protected void initViews() {
        titleLayout = (OCTitleLayout) findViewById(R.id.octl_forget_pwd_new);
        titleLayout.setTitleText("找回密码");
        phoneEdit = (EditText) findViewById(R.id.et_forget_pwd_new_phone);
        codeEdit = (EditText) findViewById(R.id.et_forget_pwd_new_code);
        passwordEdit = (EditText) findViewById(R.id.et_forget_pwd_new_pwd);
        getCodeText = (TextView) findViewById(R.id.tv_forget_pwd_new_get_code);
        getCodeText.setOnClickListener(new ForgetPwdCodeListener(this));
        submitText = (TextView) findViewById(R.id.tv_forget_pwd_new_submit);
        submitText.setOnClickListener(new ForgetPwdSubmitListener(this));
    }

    /**
     * Nothing is loaded up front; the screen is driven by user input alone.
     */
    @Override
    protected void initData() {

    }

    /**
     * Checks run in order, and only the first failure is toasted: empty phone, empty code, then a
     * password InputValidator rejects. A filled phone with an empty code stops at 验证码不能为空 and
     * never checks the password. All values are trimmed, so input made only of spaces counts as
     * empty.
     */
    final boolean checkInput() {
        boolean flag = false;
        if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            showToast(getString(R.string.oc_register_phone_error_toast));
        } else if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
            showToast("验证码不能为空");
        } else if (!InputValidator.isValidPassword(passwordEdit.getText().toString().trim())) {
            showToast(getString(R.string.oc_register_password_error_toast));
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 重设密码（加密后提交）
     */
    final void submitResetPwd() {
        // The dialog goes to ForgetPwdSubscriber, or shows the error if encryption throws.
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.showLoading(getResources().getString(R.string.oc_loading));
        JsonObject json = new JsonObject();
        json.addProperty("phone", phoneEdit.getText().toString().trim());
        json.addProperty("nation_code", nationCode);
        json.addProperty("code", codeEdit.getText().toString().trim());
        // Only StringUtils.md5 of the trimmed password goes into the JSON, not the typed text.
        // Because of the trim, "abc " and "abc" set the same password.
        json.addProperty("new_pwd", StringUtils.md5(passwordEdit.getText().toString().trim()));
        try {
            // The encrypted JSON string is the only argument passed to rebackPasswd.
            String key = AesCipher.encrypt(json.toString(), "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER".getBytes());
            ApiClient.getMainApi().rebackPasswd(key)
                    .compose(SchedulerTransformers.ioMainDelayError())
                    .compose(bindToLifecycle())
                    .subscribe(new ForgetPwdSubscriber(this, loadingDialog));
        } catch (Exception e) {
            // An encryption failure is shown on the loading dialog with its exception message, and
            // no request is sent.
            loadingDialog.showError(e.getMessage());
        }
    }
}
