/*
 * Membership checkout page: shows the price from the "data" extra and, on the pay button,
 * dispatches by the method chosen in PayMethodWithWalletChoiceView. Method 1 creates an order,
 * fetches an Alipay order string for it and runs the Alipay SDK; method 2 creates an order and
 * opens PayWeChatConfirmationActivity; method 3 creates a cash-on-delivery order and opens
 * PayCODConfirmationActivity. Payment is treated as done on Alipay status 9000, request 10
 * returning 1, or a FinishActivityEvent; each stores VIP 1, posts LoginStatusEvent and finishes.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiUtils;
import com.eltevio.api.NullOnErrorHandleSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.PayApi;
import com.eltevio.dgc.entity.api.PayApi2;
import com.eltevio.dgc.entity.event.FinishActivityEvent;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.pay.PayMethodWithWalletChoiceView;
import com.eltevio.dgc.pay.alipay.PayResult;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.util.ThemeUtil;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.StatusBarTintManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import selnotia.gamecommunity.R;
import rx.Observable;

public class VipPayPageActivity extends BaseFragmentActivity implements View.OnClickListener {

    private PayMethodWithWalletChoiceView payMethodView;
    private TextView payText;
    private double amount = 0;
    /**
     * Price in yuan from the "data" extra, -1 when absent; payByWallet and payByWeixin stop with a
     * toast on -1.
     */
    private int price;
    /**
     * Base address queried in payByWallet with the order number appended to get the Alipay order
     * string.
     */
    String payUrl = "http://203.0.113.10:8099/pay/wx/create_pay_order.do";

    @Override
    protected void initContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_vip_pay_page);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.arrival_pay_ll).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        payText = (TextView) findViewById(R.id.tv_orderPay);
        price = getIntent().getIntExtra("data", -1);
        if (price != -1) {
            payText.setText(price + "元");
        } else {
            payText.setText("9999元");
        }
        payMethodView = (PayMethodWithWalletChoiceView) findViewById(R.id.pmcv_pay_method_view);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // arrival_pay_ll pays; the only other registered view is the back arrow, which falls to
        // finish.
        if (v.getId() == R.id.arrival_pay_ll) {
            // Method values 1 to 3 pick a payment path; any other value makes the click do
            // nothing.
            switch (payMethodView.getCurPayMethod()) {
                case 1:
                    payByWallet();
                    break;
                case 2:
                    if ("selnotia.gamecommunity".equals("selnotia.open")) {
                        payByApp();
                    } else {
                        payByWeixin();
                    }
                    break;
                case 3:
                    payByCod();
                    break;
                default:
                    break;
            }
        } else {
            finish();
        }
    }

    /**
     * Creates an order with the "APP" type and hands its wxpay_str to APPPayActivity as
     * "orderInfo"; a nonzero ret or a request error only shows a toast.
     */
    private void payByApp() {
        ApiClient.getAdApi().wxBuyMember(PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSUdid(), "1", "2", price + "", "APP")
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new NullOnErrorHandleSubscriber<PayApi2>() {
                    @Override
                    public void onNext(PayApi2 io) {
                        if (io.ret == 0) {
                            PayApi2.DataBean data = io.getData();
                            Intent intent = new Intent(VipPayPageActivity.this, APPPayActivity.class);
                            intent.putExtra("orderInfo", data.getWxpay_str());
                            startActivity(intent);
                        } else {
                            showToast(VipPayPageActivity.this, "生成订单失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(VipPayPageActivity.this, "生成订单异常");
                    }
                });
    }

    private void payByCod() {
        // Creates a cash-on-delivery order; the doOnError toast sits before the scheduler
        // transform.
        ApiClient.getAdApi().buyMember(PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSUdid(), "1")
                .doOnError(throwable -> {
                    showToast(VipPayPageActivity.this, "网络异常");
                })
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new NullOnErrorHandleSubscriber<PayApi>() {
                    @Override
                    public void onNext(PayApi io) {
                        if (io.ret == 0) {
                            PayApi.DataBean data = io.getData();
                            Logger.info("------------- cod data : " + data.toString());
                            Intent intent = new Intent(VipPayPageActivity.this, PayCODConfirmationActivity.class);
                            intent.putExtra("targetId", data.getCod_u_id());
                            intent.putExtra("u_name", io.username);
                            intent.putExtra("u_icon", io.u_icon);
                            // The check text is built from the order by ApiUtils; finishing after
                            // the start removes this page from the back stack.
                            intent.putExtra("message", ApiUtils.getCodPayCheckInfo(data.getOrder()));
                            intent.putExtra("order", data.getOrder());
                            intent.putExtra("amount", price);
                            intent.putExtra("isVIP", true);
                            startActivity(intent);
                            finish();
                        } else {
                            showToast(VipPayPageActivity.this, "网络异常");
                        }
                    }
                });
    }

    private void payByWeixin() {
        if (price == -1) {
            showToast(getApplicationContext(), "价格信息异常！！！");
        } else {
            // Uses the same order endpoint as payByWallet but with "2" as the fourth argument
            // instead of "1".
            ApiClient.getAdApi().alipayBuyMember(PrefsHelper.getInstance().getAppKind(),
                    PrefsHelper.getInstance().getSUdid(), "1", "2", price + "")
                    .compose(SchedulerTransformers.ioMainDelayError())
                    .compose(bindToLifecycle())
                    .subscribe(new NullOnErrorHandleSubscriber<PayApi2>() {
                        @Override
                        public void onNext(PayApi2 io) {
                            if (io.ret == 0) {
                                PayApi2.DataBean data = io.getData();
                                amount = data.getAmount();

                                Intent intent = new Intent(VipPayPageActivity.this, PayWeChatConfirmationActivity.class);
                                intent.putExtra("u_icon", io.getU_icon());
                                intent.putExtra("u_name", io.getUsername());
                                // The message uses the local price while the "price" extra carries
                                // the server's amount, so both reach the confirmation screen.
                                intent.putExtra("message", ApiUtils.getWeChatPayCheckInfo(data.getOrder_sn(), price + ""));
                                intent.putExtra("order_id", data.getOrder_sn());
                                intent.putExtra("price", data.getAmount());
                                intent.putExtra("isVIP", true);
                                startActivity(intent);
                                finish();
                            } else {
                                showToast(VipPayPageActivity.this, "生成订单失败");
                            }
                        }
                    });
        }
    }

    /**
     * Two requests in a row: create the order, then fetch payUrl with its order_sn; the returned
     * string goes to payWithAlipay, and a failed fetch passes null so the user sees the failure
     * toast.
     */
    private void payByWallet() {
        if (price == -1) {
            showToast(getApplicationContext(), "价格信息异常！！！");
        } else {
            ApiClient.getAdApi().alipayBuyMember(PrefsHelper.getInstance().getAppKind(),
                    PrefsHelper.getInstance().getSUdid(), "1", "1", price + "")
                    .compose(SchedulerTransformers.ioMainDelayError())
                    .compose(bindToLifecycle())
                    .subscribe(new NullOnErrorHandleSubscriber<PayApi2>() {
                        @Override
                        public void onNext(PayApi2 io) {
                            if (io.ret != 0) {
                                showToast(VipPayPageActivity.this, "生成订单失败");
                            } else {
                                // 支付宝的订单信息由支付服务器按订单号生成
                                ApiClient.getPayApi().getUrl(payUrl + "?order_sn=" + io.getData().getOrder_sn())
                                        .compose(SchedulerTransformers.ioMainDelayError())
                                        .compose(bindToLifecycle())
                                        .subscribe(notify -> payWithAlipay(notify), throwable -> payWithAlipay(null));
                            }
                        }
                    });
        }
    }

    /**
     * An empty or null order string stops with a toast; otherwise PayTask.pay runs on the io
     * scheduler and its result returns on the main thread to dealPayResult, while an exception is
     * only logged.
     */
    private void payWithAlipay(final String notify) {
        if (TextUtils.isEmpty(notify)) {
            Toast.makeText(getApplicationContext(), "获取支付宝信息失败", Toast.LENGTH_SHORT).show();
        } else {
            // the Alipay SDK call blocks, so it runs off the main thread
            Observable.<String>create(subscriber -> {
                PayTask alipay = new PayTask(VipPayPageActivity.this);
                // The second argument true lets the SDK show its own loading indicator while
                // paying.
                String result = alipay.pay(notify, true);
                subscriber.onNext(result);
            })
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> dealPayResult(result),
                            throwable -> Logger.debug("VipPayPageActivity -> call: payWithAlipay() --> 支付异常 "));
        }
    }

    /**
     * Parses the raw Alipay result string; resultStatus must be numeric or parseInt throws. Only
     * 9000 counts as paid, and every other code shows the failure toast and keeps the page open.
     */
    final void dealPayResult(String result) {
        Logger.debug("VipPayPageActivity -> dealResult: ------------- raw result : " + result);
        PayResult payResult = new PayResult(result);
        String resultStatus = payResult.getResultStatus();

        int code = Integer.parseInt(resultStatus);
        if (9000 == code) {
            // 支付成功之后的操作

            showToast(VipPayPageActivity.this.getApplicationContext(), "支付成功!");
            // Storing VIP 1 and posting LoginStatusEvent lets other screens refresh membership
            // state before this page closes.
            PrefsHelper.getInstance().setAppVip(1);
            EventBus.getDefault().post(new LoginStatusEvent("login_event"));
            finish();
        } else {
            showToast(VipPayPageActivity.this.getApplicationContext(), "支付失败!!! ");
        }
        Logger.info("resultStatus:" + resultStatus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with result code 1 counts as paid; any other result leaves the page
        // open.
        if (requestCode == 10) {
            Logger.debug("VipPayPageActivity -> onActivityResult: ------------- " +
                    "WeChatPayService.REQ_WECHAT_PAY");
            if (resultCode == 1) {
                Logger.debug("VipPayPageActivity -> onActivityResult: ------------- " +
                        "PayWeChatConfirmationActivity.REQ_PAY_SUCCESS");
                PrefsHelper.getInstance().setAppVip(1);
                EventBus.getDefault().post(new LoginStatusEvent("login_event"));
                finish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guards against a second registration when onStart runs again after the page returns to
        // the foreground.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishActivityEvent result) {
        // Events naming another page are ignored; a match repeats the same success steps as
        // dealPayResult.
        if (result.curNeedFinishPage == FinishActivityEvent.FINISH_VIP_PAYPAGE) {
            PrefsHelper.getInstance().setAppVip(1);
            EventBus.getDefault().post(new LoginStatusEvent("login_event"));
            finish();
        }
    }
}
