/*
 * Binds a phone number with an SMS code, then picks the next screen from the wallet state received
 * from the previous screen. The next screen is WithDrawActivity when the PointsApi extra shows an
 * Alipay account with a name already bound, and BindWithDrawAccountActivity otherwise. The
 * incoming intent is copied forward, so the next screen receives the same extras.
 */
package com.eltevio.dgc.activity.wallet;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.PointsApi;
import com.eltevio.dgc.entity.api.WithdrawSMSCodeApi;
import com.eltevio.dgc.fragment.wallet.WalletBalanceFragment;
import com.eltevio.dgc.mvp.presenter.SendCodePresenter;
import com.eltevio.dgc.mvp.presenter.SmsCodeButtonPresenter;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.jni.SMSCodeJni;
import com.google.gson.JsonObject;

import selnotia.gamecommunity.R;

/**
 * 提现前绑定手机：输入手机号和短信验证码，绑定成功后继续绑定支付宝（未绑定时）或进入提现
 */
public class BindWithDrawPhoneActivity extends BaseFragmentActivity implements View.OnClickListener {
    private EditText phoneEdit;
    private EditText codeEdit;
    private SendCodePresenter codePresenter;
    private PointsApi pointsApi;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_bind_withdraw_phone);
    }

    @Override
    protected void initViews() {
        // The extra keyed by WalletBalanceFragment's class name must be present, since the success
        // path reads it without a null check.
        pointsApi = (PointsApi) getIntent().getSerializableExtra(WalletBalanceFragment.class.getName());
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        codeEdit = (EditText) findViewById(R.id.et_code);
        TextView getCodeText = (TextView) findViewById(R.id.tv_get_code);
        // The button presenter receives the phone field itself rather than a fixed number, unlike
        // PhoneActivity, which passes the stored phone.
        codePresenter = new SendCodePresenter(this, new SmsCodeButtonPresenter(phoneEdit, getCodeText), false, PrefsHelper.getInstance().getNationCode(), 0);
        getCodeText.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // The get-code text and the next button share this listener; any other id does nothing.
        switch (v.getId()) {
            case R.id.tv_get_code:
                codePresenter.requestCode();
                break;
            case R.id.btn_next:
                bindPhone();
                break;
        }
    }

    private void bindPhone() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // If either field is empty after trimming, the method stops here with a toast.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            showToast("请输入手机号和验证码");
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("phone", phone);
        // The code is sent under "sms_code", and the request goes through SMSCodeJni in the same
        // way as the Alipay binding.
        json.addProperty("sms_code", code);
        ApiClient.getMainApi().postSmsWithdraw("gamecommunity?action=carry/bind_phone", new SMSCodeJni().getRequestParams(this, json.toString()))
                .compose(SchedulerTransformers.<WithdrawSMSCodeApi>ioMainDelayError())
                .compose(this.<WithdrawSMSCodeApi>bindToLifecycle())
                .subscribe(new ApiSubscriber<WithdrawSMSCodeApi>() {
                    @Override
                    public void onNext(WithdrawSMSCodeApi api) {
                        if (!api.isRet()) {
                            showToast(api.getMsg());
                            return;
                        }
                        Intent intent = new Intent(getIntent());
                        // Both the flag and a non-empty bound name are required. An account bound
                        // with a non-empty name goes to withdraw, while one bound with an empty
                        // name goes to account binding.
                        boolean alipayBound = pointsApi.is_bound_alipay() && !TextUtils.isEmpty(pointsApi.getBound_name());
                        intent.setClass(BindWithDrawPhoneActivity.this, alipayBound ? WithDrawActivity.class : BindWithDrawAccountActivity.class);
                        startActivity(intent);
                        // Finishing removes this step, so going back from the next screen skips
                        // the phone binding.
                        finish();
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
