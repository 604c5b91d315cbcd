/*
 * Verifies the phone number stored in PrefsHelper. The user requests a code through
 * SendCodePresenter and types it in, then submit sends the phone and code to verifyUserPhone. The
 * pair is packed as JSON and encrypted with AesCipher before sending. A successful reply marks the
 * phone as verified in PrefsHelper and closes the screen, while a failure only shows a toast and
 * leaves the screen open.
 */
package com.eltevio.dgc.activity.phone;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.mvp.presenter.SendCodePresenter;
import com.eltevio.dgc.mvp.presenter.SmsCodeTextPresenter;
import com.eltevio.dgc.util.StringUtils;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.xiaonei.common.AesCipher;
import com.google.gson.JsonObject;

import selnotia.gamecommunity.R;

/**
 * 手机号验证：给社区账号绑定的手机号发验证码，填写后提交验证（发视频、动态等需要已验证的手机号）
 */
public class PhoneActivity extends BaseFragmentActivity {

    private String phone;
    private EditText codeEdit;
    private SendCodePresenter codePresenter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_phone_verify);
    }

    @Override
    protected void initViews() {
        OCTitleLayout titleLayout = (OCTitleLayout) findViewById(R.id.octl_phone_verify);
        titleLayout.setTitleText("手机号验证");
        phone = PrefsHelper.getInstance().getPhoneNum();
        TextView phoneText = (TextView) findViewById(R.id.tv_phone_verify_phone);
        phoneText.setText(StringUtils.formatPhoneNumber(phone + ""));
        codeEdit = (EditText) findViewById(R.id.et_phone_verify_code);
        TextView getCodeText = (TextView) findViewById(R.id.tv_phone_verify_get_code);
        // A null stored phone is passed to the code sender as an empty string.
        codePresenter = new SendCodePresenter(this, new SmsCodeTextPresenter(phone == null ? "" : phone, getCodeText), false, PrefsHelper.getInstance().getNationCode(), 0);
        getCodeText.setOnClickListener(v -> codePresenter.requestCode());
        findViewById(R.id.tv_phone_verify_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
    }

    private void submit() {
        // Surrounding spaces are trimmed, so a code made only of spaces counts as empty.
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("phone", phone);
        json.addProperty("code", code);
        String key;
        try {
            // The encrypted text becomes the request's first argument, encrypted with the fixed
            // key string and IV bytes given here. Any encryption exception is reported by its
            // message and stops the submit.
            key = AesCipher.encrypt(json.toString(), "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER".getBytes());
        } catch (Exception e) {
            showToast(e.getMessage());
            return;
        }
        ApiClient.getMainApi().verifyUserPhone(key, PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid())
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultApi>() {
                    @Override
                    public void onNext(ResultApi api) {
                        if (api.isRet()) {
                            // Records the verified state locally as 1 before the screen closes.
                            PrefsHelper.getInstance().setPhoneVerified(1);
                            showToast("手机号验证成功");
                            finish();
                        } else {
                            showToast(api.getMsg());
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
