/*
 * Collects an Alipay account and real name, sends them to the carry/bind_alipay action, and on
 * success moves on to WithDrawActivity. SMSCodeJni.getRequestParams builds the request body from
 * the JSON of the two fields. The reply's ret flag decides between continuing and showing the
 * server message.
 */
package com.eltevio.dgc.activity.wallet;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.WithdrawSMSCodeApi;
import com.eltevio.jni.SMSCodeJni;
import com.google.gson.JsonObject;

import selnotia.gamecommunity.R;

/**
 * 提现前绑定支付宝账号（账号 + 真实姓名），绑定成功后进入提现
 */
public class BindWithDrawAccountActivity extends BaseFragmentActivity implements View.OnClickListener {
    private EditText accountEdit;
    private EditText nameEdit;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_bind_withdraw_account);
    }

    @Override
    protected void initViews() {
        accountEdit = (EditText) findViewById(R.id.et_alipay_account);
        nameEdit = (EditText) findViewById(R.id.et_alipay_name);
        // Only the bind button has this listener, so every onClick call is a bind attempt.
        findViewById(R.id.btn_bind).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        String account = accountEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        // Both fields are trimmed first, so input made only of whitespace is rejected here before
        // any request is sent.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name)) {
            showToast("请输入支付宝账号和真实姓名");
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("alipay_account", account);
        json.addProperty("alipay_name", name);
        ApiClient.getMainApi().postSmsWithdraw("gamecommunity?action=carry/bind_alipay", new SMSCodeJni().getRequestParams(this, json.toString()))
                .compose(SchedulerTransformers.<WithdrawSMSCodeApi>ioMainDelayError())
                .compose(this.<WithdrawSMSCodeApi>bindToLifecycle())
                .subscribe(new ApiSubscriber<WithdrawSMSCodeApi>() {
                    @Override
                    public void onNext(WithdrawSMSCodeApi api) {
                        if (!api.isRet()) {
                            showToast(api.getMsg());
                            return;
                        }
                        // Copying the incoming intent keeps its extras for the withdraw screen.
                        // finish drops this step from the back stack, so going back does not
                        // reopen it.
                        Intent intent = new Intent(getIntent());
                        intent.setClass(BindWithDrawAccountActivity.this, WithDrawActivity.class);
                        startActivity(intent);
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
