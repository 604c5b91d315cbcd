/*
 * Shows a WeChat payment's details from the launching Intent and, when the user taps confirm, asks
 * the server for the order's pay status. initViews reads the Intent extras into fields and creates
 * the loading dialog. checkPayStatus and onPaid later read those fields, and the request shows and
 * dismisses the dialog. Only a reply with ret 0, a data body and pay status 2 counts as paid. On
 * payment the activity marks the app VIP for a VIP order, posts events, sets result 1 and
 * finishes.
 */
package com.eltevio.dgc.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.NullOnErrorHandleSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.PayStatusApi;
import com.eltevio.dgc.entity.event.FinishActivityEvent;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import selnotia.gamecommunity.R;

/**
 * 微信支付确认：用户完成微信支付后点击“我已支付”，向服务器查询订单的支付状态，已支付才算成功
 */
public class PayWeChatConfirmationActivity extends BaseFragmentActivity {

    /** 支付成功的 resultCode（调用方 requestCode 为 10） */
    public static final int REQ_PAY_SUCCESS = 1;

    /**
     * Read once from the "order_id" extra; a null or empty value makes checkPayStatus show a toast
     * and send no request.
     */
    private String orderId;
    private boolean isVip;
    private LoadingDialog loadingDialog;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pay_wechat_confirmation);
    }

    @Override
    protected void initViews() {
        orderId = getIntent().getStringExtra("order_id");
        // Defaults to false, so a missing extra skips the VIP bookkeeping in onPaid.
        isVip = getIntent().getBooleanExtra("isVIP", false);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_user_name)).setText(getIntent().getStringExtra("u_name"));
        ((TextView) findViewById(R.id.tv_amount)).setText("￥" + getIntent().getDoubleExtra("price", 0));
        ((TextView) findViewById(R.id.tv_message)).setText(getIntent().getStringExtra("message"));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> checkPayStatus());
        // checkPayStatus calls this dialog on every confirm tap, so it must be created here
        // alongside the click listeners.
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initData() {
    }

    /** 查询订单是否已经支付 */
    private void checkPayStatus() {
        if (TextUtils.isEmpty(orderId)) {
            showToast("订单信息异常");
            return;
        }
        // Shown before the request; both the onNext and onError handlers below dismiss it.
        loadingDialog.showLoading("正在查询支付结果...");
        ApiClient.getAdApi().wealthDetailed(orderId)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new NullOnErrorHandleSubscriber<PayStatusApi>() {
                    @Override
                    public void onNext(PayStatusApi io) {
                        loadingDialog.dismiss();
                        // All three checks must pass: a ret of 0 with a missing data body, or with
                        // any status other than 2 (for example 1), shows the retry toast and keeps
                        // the page open.
                        if (io.ret == 0 && io.getData() != null && io.getData().getPay_status() == 2) {
                            onPaid();
                        } else {
                            showToast("暂未收到付款，请完成微信支付后再试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The parent handler runs first, then the dialog is dismissed so it does
                        // not stay on screen after a failed request.
                        super.onError(e);
                        loadingDialog.dismiss();
                        showToast("网络异常");
                    }
                });
    }

    private void onPaid() {
        showToast("支付成功!");
        // Only a VIP purchase updates the stored VIP flag and posts the login and finish-VIP-page
        // events on the default EventBus, so listening screens can refresh or close.
        if (isVip) {
            PrefsHelper.getInstance().setAppVip(1);
            EventBus.getDefault().post(new LoginStatusEvent("login_event"));
            EventBus.getDefault().post(new FinishActivityEvent(FinishActivityEvent.FINISH_VIP_PAYPAGE));
        }
        // The caller sees result code 1 (REQ_PAY_SUCCESS); leaving by the back arrow finishes
        // without setting it.
        setResult(REQ_PAY_SUCCESS);
        finish();
    }
}
