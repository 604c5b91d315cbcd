/*
 * Screen for changing the account password: the user enters the old password and the new one
 * twice. checkInput validates the three fields. submitModifyPwd hashes both passwords with MD5,
 * puts them into a JSON object, encrypts that JSON with AesCipher and posts it through the main
 * API. ModifyPwdSubscriber handles the reply and receives the loading dialog opened here. The base
 * activity's initContentView, initViews and initData hooks set up the layout, the bar tint and the
 * click listeners.
 */
package com.eltevio.xiaonei.ocmain;

import android.os.Build;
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
 * 平台账号修改密码：原密码 + 新密码（两次）
 */
public class ModifierPWDActivity extends BaseFragmentActivity {

    private OCTitleLayout titleLayout;
    private EditText oldEdit;
    private EditText newEdit;
    private EditText againEdit;
    private TextView forgetText;
    private TextView submitText;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_modifier_pwd);
        // Tinting runs only on API 19 and up. setStatusBarDarkIcon is tried only when
        // setStatusBarDarkMode returns false. If either call succeeds, the status bar gets the
        // title background colour; when both fail it falls back to black.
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
        titleLayout = (OCTitleLayout) findViewById(R.id.octl_modifier_pwd);
        titleLayout.setTitleText("修改密码");
        oldEdit = (EditText) findViewById(R.id.et_modifier_pwd_old);
        newEdit = (EditText) findViewById(R.id.et_modifier_pwd_new);
        againEdit = (EditText) findViewById(R.id.et_modifier_pwd_again);
        forgetText = (TextView) findViewById(R.id.tv_modifier_pwd_forget);
        forgetText.setOnClickListener(new ForgetPwdClickListener(this));
        submitText = (TextView) findViewById(R.id.tv_modifier_pwd_submit);
        submitText.setOnClickListener(new PwdSubmitClickListener(this));
    }

    @Override
    protected void initData() {

    }

    /**
     * The checks run in order and stop at the first failure, which shows one toast. First, the
     * trimmed old password must be at least 6 characters. Next, InputValidator must accept the new
     * one. Last, the confirmation must equal it. Returns true only when all three pass; e.g. an
     * old password "abc" fails the first check whatever the other fields hold.
     */
    final boolean checkInput() {
        boolean flag = false;
        String newPwd = newEdit.getText().toString().trim();
        if (oldEdit.getText().toString().trim().length() < 6) {
            showToast("请输入原密码");
        } else if (!InputValidator.isValidPassword(newPwd)) {
            showToast(getString(R.string.oc_register_password_error_toast));
        } else if (!newPwd.equals(againEdit.getText().toString().trim())) {
            showToast("两次输入的新密码不一致");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 修改密码（加密后提交）
     */
    final void submitModifyPwd() {
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.showLoading(getResources().getString(R.string.oc_loading));
        JsonObject json = new JsonObject();
        // Both fields are trimmed exactly as in checkInput, so the hashed values match what was
        // validated.
        json.addProperty("pwd", StringUtils.md5(oldEdit.getText().toString().trim()));
        json.addProperty("new_pwd", StringUtils.md5(newEdit.getText().toString().trim()));
        try {
            // The API receives the encrypted JSON string, not the hashes themselves; the key and
            // IV are fixed in code.
            String key = AesCipher.encrypt(json.toString(), "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER".getBytes());
            // bindToLifecycle ties the request to this activity's lifecycle, and
            // ModifyPwdSubscriber receives the loading dialog shown above.
            ApiClient.getMainApi().modifyPasswd(key)
                    .compose(SchedulerTransformers.ioMainDelayError())
                    .compose(bindToLifecycle())
                    .subscribe(new ModifyPwdSubscriber(this, loadingDialog));
        } catch (Exception e) {
            // An exception thrown while encrypting or building the request is shown in the loading
            // dialog, and no request is sent.
            loadingDialog.showError(e.getMessage());
        }
    }
}
