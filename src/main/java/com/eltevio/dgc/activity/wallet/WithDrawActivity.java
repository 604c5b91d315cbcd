/*
 * Handles a withdrawal form for the balance account: it reads the account from the intent, shows
 * the bound account name, the balance and the minimum, and checks the typed amount before sending
 * it. The amount must be a number, not below min_draw_money and not above getSum. Only then is a
 * JSON body passed through SMSCodeJni.getRequestParams and sent to userWithdraw. On a successful
 * response the screen closes.
 */
package com.eltevio.dgc.activity.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.PointsApi;
import com.eltevio.dgc.entity.api.WithdrawApi;
import com.eltevio.dgc.fragment.wallet.WalletBalanceFragment;
import com.eltevio.jni.SMSCodeJni;
import com.google.gson.JsonObject;

import selnotia.gamecommunity.R;

/**
 * 余额提现到绑定的支付宝：金额不低于最低提现金额且不超过余额
 */
public class WithDrawActivity extends BaseFragmentActivity implements View.OnClickListener {
    private PointsApi pointsApi;
    private EditText moneyEdit;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_withdraw);
    }

    @Override
    protected void initViews() {
        // The account arrives as a Serializable extra whose key is the WalletBalanceFragment class
        // name, so the caller must use that same key.
        pointsApi = (PointsApi) getIntent().getSerializableExtra(WalletBalanceFragment.class.getName());
        moneyEdit = (EditText) findViewById(R.id.et_money);
        ((TextView) findViewById(R.id.tv_alipay_name)).setText(pointsApi.getBound_name());
        ((TextView) findViewById(R.id.tv_balance)).setText("可提现余额 " + pointsApi.getSum() + " 元，最低提现 " + pointsApi.min_draw_money + " 元");
        findViewById(R.id.btn_withdraw).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        String money = moneyEdit.getText().toString().trim();
        double amount;
        try {
            // Blank or non-numeric input ends here with the prompt to enter an amount.
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            showToast("请输入提现金额");
            return;
        }
        // The limits are inclusive. Example with a minimum of 10 and a balance of 50.5: "5" is
        // rejected, "60" is rejected, and "10" and "50.5" are both sent.
        if (amount < Double.parseDouble(pointsApi.min_draw_money)) {
            showToast("最低提现 " + pointsApi.min_draw_money + " 元");
            return;
        }
        if (amount > Double.parseDouble(pointsApi.getSum())) {
            showToast("余额不足");
            return;
        }
        JsonObject json = new JsonObject();
        // The trimmed text is sent as typed, not the parsed double, so "20.00" keeps its original
        // form.
        json.addProperty("withdraw_money", money);
        json.addProperty("currency_id", pointsApi.getCurrency_id());
        ApiClient.getAdApi().userWithdraw(new SMSCodeJni().getRequestParams(this, json.toString()))
                .compose(SchedulerTransformers.<WithdrawApi>ioMainDelayError())
                .compose(this.<WithdrawApi>bindToLifecycle())
                .subscribe(new ApiSubscriber<WithdrawApi>() {
                    @Override
                    public void onNext(WithdrawApi api) {
                        if (!api.isRet()) {
                            showToast(api.getMsg());
                            return;
                        }
                        showToast("提现申请已提交");
                        // The screen closes only when the response is flagged ok; on failure the
                        // form stays open so it can be sent again.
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
