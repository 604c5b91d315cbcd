/*
 * Hosts a payment web page in a WebView and detects payment when the user comes back from an
 * external app. initViews reads the payment URL and the order from the intent extras, then loads a
 * wrapper page that receives the URL as an encoded query parameter. Links with schemes other than
 * http or https are handed to other apps. Each resume after the first queries the order's status.
 * A pay status of 2 posts events, opens the success screen and closes this one.
 */
package com.eltevio.dgc.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltevio.api.ApiClient;
import com.eltevio.api.NullOnErrorHandleSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.activity.wallet.NewPaySuccessActivity;
import com.eltevio.dgc.entity.api.PayStatusApi;
import com.eltevio.dgc.entity.api.UnifiedOrderApi;
import com.eltevio.dgc.entity.event.FinishUnifiedPageEvent;
import com.eltevio.dgc.entity.event.RechargeStatusEvent;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.superlink.AWebView;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.StatusBarTintManager;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

import selnotia.gamecommunity.R;

public class WechatPayH5Activity extends BaseFragmentActivity {

    private AWebView webView;
    private boolean isFirstResume = true;
    private UnifiedOrderApi unifiedOrder;

    @Override
    protected void initContentView() {
        // The status bar is tinted only on KitKat and later. Because of the short-circuit,
        // setStatusBarDarkIcon is tried only when setStatusBarDarkMode returns false. If either
        // call succeeds, the title-bar colour is used; otherwise the tint is black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager statusBarTintManager = new StatusBarTintManager(this);
            statusBarTintManager.setStatusBarTintEnabled(true);
            statusBarTintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                statusBarTintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                statusBarTintManager.setStatusBarTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_wechat_pay_h5);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // These extra keys must match the ones the launching screen uses. unifiedOrder is read
        // again later, by the status query and the success page.
        String h5Url = getIntent().getStringExtra("h5_url_extra");
        unifiedOrder = getIntent().getParcelableExtra("pay_info_extra");
        webView = (AWebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in both branches means the WebView never loads a non-http scheme
                // itself. Web links reload in place, and anything else goes out as an ACTION_VIEW
                // intent.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // When no app can handle the link, the exception is only logged and the user
                    // stays on the page.
                    Logger.debug("no app to handle payment url");
                }
                return true;
            }
        });
        webView.loadUrl("http://pay.example/h5/web_pay_page.do?mweb_url=" + URLEncoder.encode(h5Url));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the view was never set up because initViews did not
        // run.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("===================== onResume");
        // returning from the payment app: check whether the order was paid
        if (!isFirstResume) {
            queryOrderStatus();
        }

        if (isFirstResume) {
            isFirstResume = false;
        }
    }

    private void queryOrderStatus() {
        ApiClient.getAdApi().wealthDetailed(unifiedOrder.order_sn)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new NullOnErrorHandleSubscriber<PayStatusApi>() {
                    @Override
                    public void onNext(PayStatusApi io) {
                        // Only a response with ret 0 and pay status 2 counts as paid. Any other
                        // result leaves the page open so the user can try again.
                        if (io.ret == 0) {
                            if (2 == io.getData().getPay_status()) {
                                EventBus.getDefault().post(new RechargeStatusEvent(RechargeStatusEvent.RECHARGE_SUCCESS));
                                onPaySuccess();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onRestart() {
        Logger.debug("===================== onRestart");
        super.onRestart();
    }

    @Override
    protected void initData() {

    }

    /**
     * The finish event is posted before the success page starts. The success page receives the
     * same order under the key "pay_order_info", and this screen then closes.
     */
    final void onPaySuccess() {
        EventBus.getDefault().post(new FinishUnifiedPageEvent(0));
        Intent intent = new Intent(this, NewPaySuccessActivity.class);
        intent.putExtra("pay_order_info", unifiedOrder);
        startActivity(intent);
        finish();
    }
}
