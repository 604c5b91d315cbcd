/*
 * Shows an order's details and lets the user pay it. initViews reads a UnifiedOrderInfoApi from
 * the intent. initData serialises it with Gson, passes it through SMSCodeJni.getRequestParams and
 * calls unifiedOrder, whose reply goes to PayInfoCallback. The pay button checks payOrder and
 * dispatches on the method chosen in PayMethodWithWalletChoiceView, either to a third-party pay
 * request or to a password dialog for a balance payment. A 9000 Alipay status and result 1 for
 * request 10 both lead to onPaySuccess. A FinishUnifiedPageEvent with code 0 also closes the page.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.activity.wallet.NewPaySuccessActivity;
import com.eltevio.dgc.entity.api.BalnceaEncryptionInfoApi;
import com.eltevio.dgc.entity.api.UnifiedOrderApi;
import com.eltevio.dgc.entity.api.UnifiedOrderInfoApi;
import com.eltevio.dgc.entity.event.FinishUnifiedPageEvent;
import com.eltevio.dgc.entity.event.OCCoinEvent;
import com.eltevio.dgc.entity.event.OCCoinTasksEvent;
import com.eltevio.dgc.pay.PayMethodWithWalletChoiceView;
import com.eltevio.dgc.pay.alipay.PayResult;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.AuthPhoneDialog;
import selnotia.widget.LoadingDialog;
import com.eltevio.jni.SMSCodeJni;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;
import selnotia.fileio.StringUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 支付详情页面，选择付款方式
 */
public class PayDetailPageActivity extends BaseFragmentActivity implements View.OnClickListener{

    /**
     * The order comes from the "current_trade_inof" extra; when it is null, initData stops before
     * any request.
     */
    UnifiedOrderInfoApi tradeInfo;
    PayMethodWithWalletChoiceView payMethodView;
    TextView tradeNameText, tradeTypeText, tradeAmountText;
    RelativeLayout warningLayout;
    LoadingDialog loadingDialog;
    /**
     * Read by every pay method and by onPaySuccess; onClick refuses to pay while it is null.
     */
    UnifiedOrderApi payOrder;
    TextView warningContentText;
    TextView vipDiscountMoneyText, realPayMoneyText, vipDiscountPercentText;
    RelativeLayout vipDiscountLayout;
    double vipDiscount = -1;

    @Override
    protected void initContentView() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if(ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setTintResource(R.color.xn_title_bg_color);
            }else{
                tintManager.setTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_pay_detail_page);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.arrival_pay_ll).setOnClickListener(this);
        tradeInfo = getIntent().getParcelableExtra("current_trade_inof");
        payMethodView = (PayMethodWithWalletChoiceView) findViewById(R.id.pmcv_pay_method_view);
        tradeNameText = (TextView) findViewById(R.id.tv_trade_name);
        tradeTypeText = (TextView) findViewById(R.id.tv_trade_type);
        tradeAmountText = (TextView) findViewById(R.id.tv_trade_amount_money);
        warningLayout = (RelativeLayout) findViewById(R.id.rl_pay_warning_text);
        warningContentText = (TextView) findViewById(R.id.tv_warning_content);
        vipDiscountPercentText = (TextView) findViewById(R.id.tv_vip_discount_percent);
        ImageView backImage = (ImageView) findViewById(R.id.iv_back);
        vipDiscountMoneyText = (TextView) findViewById(R.id.tv_vip_discount_money);
        realPayMoneyText = (TextView) findViewById(R.id.tv_real_pay_money);
        vipDiscountLayout = (RelativeLayout) findViewById(R.id.rl_vip_discount);
        backImage.setOnClickListener(this);
        // Created here so initData and the pay paths can show the dialog directly, without a null
        // check.
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initData() {
        // Without the extra no request is made and payOrder stays null, so the pay button only
        // shows the price error toast.
        if (tradeInfo == null) {
            return;
        }

        String orderInfo = new Gson().toJson(tradeInfo);
        // The JSON string goes through SMSCodeJni.getRequestParams, and its result is what
        // unifiedOrder sends along with the trade type.
        String requestParams = new SMSCodeJni().getRequestParams(MainApplication.getAppContext(), orderInfo);
        loadingDialog.showLoading("正在加载中...");
        ApiClient.getAdApi().unifiedOrder(tradeInfo.trade_type, requestParams)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new PayInfoCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.arrival_pay_ll:
                // Blocks paying before an order exists or with a negative amount. The cast
                // truncates toward zero before the comparison, so -2.7 becomes -2 and is rejected.
                if (payOrder == null || (int) payOrder.pay_money < 0) {
                    showToast("价格信息异常！！！");
                    return;
                }
                pay();
                break;
            default:
                break;
        }
    }

    private void pay() {
        // Method 1 is Alipay, 2 is WeChat and 3 is the account balance behind a password dialog;
        // any other value makes the click do nothing.
        switch (payMethodView.getCurPayMethod()) {
            case 1:
                payAlipay();
                break;
            case 2:
                if ("selnotia.gamecommunity".equals("selnotia.open")) {
                    payWechatApp();
                } else {
                    payWechatWeb();
                }
                break;
            case 3:
                payWithPassword();
                break;
            default:
                break;
        }
    }

    /** 微信网页支付 **/
    private void payWechatWeb() {
        // Same request as payAlipay and payWechatApp except for the channel string "wx_web"; the
        // reply reaches WechatWebPayCallback 200 ms late because of delay.
        ApiClient.getAdApi().thirdPartyPay(payOrder.trade_type, "android_qin_699_180528", "wx_web", payOrder.order_sn)
                .delay(200, TimeUnit.MILLISECONDS)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new WechatWebPayCallback(this));
    }

    private void payWithPassword() {
        // Shows the password dialog over a half-dimmed background; PasswordDialogCallback binds
        // its views and receives this activity.
        AuthPhoneDialog.create(getSupportFragmentManager())
                .setViewBinder(new PasswordDialogCallback(this))
                .setLayoutId(R.layout.dialog_verification_pwd)
                .setDimAmount(0.5f)
                .show();
    }

    /** 账号余额支付 **/
    void checkPayPassword(final String pwd, final AuthPhoneDialog dialog) {
        // Checks the password with app kind and SUdid. This request is bound until DESTROY rather
        // than through bindToLifecycle. VerifyPasswordCallback gets the dialog and the plain
        // password.
        ApiClient.getMainApi().verifyPwd(PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid(), pwd)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe(new VerifyPasswordCallback(this, dialog, pwd));
    }


    private void payWechatApp() {
        loadingDialog.showLoading("正在跳转中...");
        ApiClient.getAdApi().thirdPartyPay(payOrder.trade_type, "android_qin_699_180528", "wx_app", payOrder.order_sn)
                .delay(200, TimeUnit.MILLISECONDS)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new WechatAppPayCallback(this));
    }

    /** 余额支付功能 **/
    final void payWithBalance(final String userPwd, final AuthPhoneDialog dialog) {
        // Only the StringUtils.md5 digest of the password goes into the request. It is bundled
        // with app kind, SUdid, SId, trade type and order number, serialised by Gson and passed
        // through SMSCodeJni.getRequestParams before payNotify.
        String encPwd = StringUtils.md5(userPwd);
        BalnceaEncryptionInfoApi encryptionInfo = new BalnceaEncryptionInfoApi(PrefsHelper.getInstance()
                .getAppKind(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getSId(), payOrder.trade_type,
                payOrder.order_sn, encPwd);
        String payInfo = new Gson().toJson(encryptionInfo);
        String requestInfo = new SMSCodeJni().getRequestParams(MainApplication.getAppContext(), payInfo);
        loadingDialog.showLoading("正在支付中...");
        ApiClient.getAdApi().payNotify(payOrder.trade_type, payOrder.order_sn, requestInfo)
                .delay(200, TimeUnit.MILLISECONDS)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new BalancePayCallback(this));
    }


    final void onPaySuccess() {
        Intent payIntent = new Intent(this, NewPaySuccessActivity.class);
        // Trade type 12 is the only case where qa_id is copied from the original order into
        // payOrder before it goes into the intent.
        if (payOrder.trade_type == 12) {
            payOrder.qa_id = tradeInfo.qa_id;
        }
        payIntent.putExtra("pay_order_info", payOrder);
        startActivity(payIntent);
        // Both refresh events are posted before finish, so any EventBus subscribers learn about
        // the payment even though this page closes.
        EventBus.getDefault().post(new OCCoinEvent("refresh"));
        EventBus.getDefault().post(new OCCoinTasksEvent("refresh"));
        finish();
    }

    private void payAlipay() {
        ApiClient.getAdApi().thirdPartyPay(payOrder.trade_type, "android_qin_699_180528", "alipay", payOrder.order_sn)
                .delay(200, TimeUnit.MILLISECONDS)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new AlipayPayCallback(this));
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    void startAlipay(final String orderInfo) {
        // An empty or null order string stops with a toast. Otherwise AlipayTask runs on the IO
        // scheduler, and its result or error is delivered on the main thread.
        if (TextUtils.isEmpty(orderInfo)) {
            Toast.makeText(getApplicationContext(), "获取支付宝信息失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Observable.create(new AlipayTask(this, orderInfo))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AlipayResultCallback(this), new AlipayErrorCallback(this));

    }




    final void dealResult(String result) {
        Logger.debug("VipPayPageActivity -> dealResult: ------------- raw result : "+ result);

        PayResult payResult = new PayResult(result);
        String resultStatus = payResult.getResultStatus();
        // Only status 9000 counts as success; for example "6001" parses to 6001 and shows the
        // failure toast. The status is logged in both cases.
        if (Integer.parseInt(resultStatus) == 9000) {
            // 支付成功
            onPaySuccess();
        } else {
            // 支付失败
            showToast(getApplicationContext(), "支付失败!!! ");
        }
        Logger.info("resultStatus:" + resultStatus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 10 with result code 1 counts as a finished payment; other codes get only
        // the base class handling.
        if (requestCode == 10) {
            Logger.debug("VipPayPageActivity -> onActivityResult: ------------- WeChatPayService.REQ_WECHAT_PAY");
            if (resultCode == 1) {
                Logger.debug("VipPayPageActivity -> onActivityResult: ------------- PayWeChatConfirmationActivity.REQ_PAY_SUCCESS");
                onPaySuccess();
            }
        }

    }


    @Override
    protected void onStart() {
        super.onStart();

        // onStart can run several times in one activity life, and EventBus throws if an object
        // registers twice, hence the isRegistered check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering only in onDestroy keeps the subscription while the page is stopped, so a
        // finish event posted while it is in the background still closes it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishUnifiedPageEvent event) {
        // Result code 0 closes this page; any other code leaves it open.
        if (event.result_code == 0) {
            finish();
        }
    }
}
