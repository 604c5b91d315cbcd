package com.eltevio.dgc.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.entity.SMSApi;
import com.eltevio.dgc.mvp.view.InputWidget;
import com.eltevio.jni.SMSCodeJni;
import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 获取短信验证码：取输入框里的手机号，连同国别码、短信类型发给服务器（needToken 时先申请短信 token 一并带上），
 * 发送中和发送成功后的 60 秒倒计时里按钮不可点，倒计时结束或发送失败后恢复
 */
public class SendCodePresenter {
    private static final int COUNT_DOWN_SECONDS = 60;

    private final Context context;
    private final InputWidget widget;
    private final boolean needToken;
    private final String nationCode;
    private final int type;

    public SendCodePresenter(Context context, InputWidget widget, boolean needToken, String nationCode, int type) {
        this.context = context;
        this.widget = widget;
        this.needToken = needToken;
        this.nationCode = nationCode;
        this.type = type;
    }

    public void requestCode() {
        if (!widget.isButtonEnabled()) {
            return;
        }
        final String phone = widget.getInputText().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        widget.setButtonEnabled(false);
        final JsonObject json = new JsonObject();
        json.addProperty("phone", phone);
        json.addProperty("nation_code", nationCode);
        json.addProperty("type", type);
        Observable<SMSApi> request;
        if (needToken) {
            request = ApiClient.getMainApi().createSmsToken(new SMSCodeJni().getRequestParams(context, json.toString()))
                    .flatMap(tokenApi -> {
                        if (!tokenApi.isRet()) {
                            return Observable.just(tokenApi);
                        }
                        json.addProperty("sms_token", tokenApi.sms_token);
                        return ApiClient.getMainApi().sendSmsCode(new SMSCodeJni().getRequestParams(context, json.toString()));
                    });
        } else {
            request = ApiClient.getMainApi().sendSmsCode(new SMSCodeJni().getRequestParams(context, json.toString()));
        }
        request.compose(SchedulerTransformers.ioMainDelayError()).subscribe(new ApiSubscriber<SMSApi>() {
            @Override
            public void onNext(SMSApi api) {
                if (api.isRet()) {
                    Toast.makeText(context, "验证码已发送", Toast.LENGTH_SHORT).show();
                    countDown();
                } else {
                    failed(api.getMsg());
                }
            }

            @Override
            protected void onError(ApiException e) {
                failed(e.getMessage());
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private void failed(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        widget.setButtonEnabled(true);
    }

    private void countDown() {
        widget.setButtonText(COUNT_DOWN_SECONDS + "s");
        Observable.interval(1, TimeUnit.SECONDS).take(COUNT_DOWN_SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    long left = COUNT_DOWN_SECONDS - 1 - tick;
                    if (left > 0) {
                        widget.setButtonText(left + "s");
                    } else {
                        widget.setButtonText("获取验证码");
                        widget.setButtonEnabled(true);
                    }
                });
    }
}
