package com.eltevio.dgc.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import selnotia.gamecommunity.R;

/**
 * 微信 APP 支付：把服务器生成的支付参数（wxpay_str）交给微信客户端，支付结果以服务器的订单状态为准
 */
public class APPPayActivity extends BaseFragmentActivity {

    /**
     * Only set after startActivity succeeds, so returning from some other screen before a launch
     * does not close the page.
     */
    private boolean payStarted;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_app_pay);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        String orderInfo = getIntent().getStringExtra("orderInfo");
        if (TextUtils.isEmpty(orderInfo)) {
            showToast("获取微信支付信息失败");
            finish();
            return;
        }
        try {
            // Bad JSON, a non-object value, or a missing key (params.get returns null, so
            // getAsString fails) all surface as RuntimeExceptions handled by the second catch
            // below.
            JsonObject params = JsonParser.parseString(orderInfo).getAsJsonObject();
            Uri uri = Uri.parse("weixin://app/" + params.get("appid").getAsString() + "/pay/").buildUpon()
                    .appendQueryParameter("partnerId", params.get("partnerid").getAsString())
                    .appendQueryParameter("prepayId", params.get("prepayid").getAsString())
                    .appendQueryParameter("nonceStr", params.get("noncestr").getAsString())
                    .appendQueryParameter("timeStamp", params.get("timestamp").getAsString())
                    .appendQueryParameter("package", params.get("package").getAsString())
                    .appendQueryParameter("sign", params.get("sign").getAsString())
                    .build();
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            payStarted = true;
        } catch (ActivityNotFoundException e) {
            showToast("请先安装微信客户端");
            finish();
        } catch (RuntimeException e) {
            showToast("获取微信支付信息失败");
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从微信返回：支付结果由服务器通知（FinishActivityEvent），这里只关闭页面
        if (payStarted) {
            finish();
        }
    }
}
