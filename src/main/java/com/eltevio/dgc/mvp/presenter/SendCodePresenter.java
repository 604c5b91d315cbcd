/*
 * Sends an SMS verification code for the phone number typed in an InputWidget and runs the resend
 * countdown on its button. requestCode disables the button and sets secondsLeft before the network
 * call, so repeated taps are ignored while a request or countdown is pending. With needToken, a
 * token request runs first and its token is added to the send request. Success starts tick, which
 * updates the button once a second on the main looper. A rejection or error calls reset, which
 * enables the button again.
 */
package com.eltevio.dgc.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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

import rx.Observable;
import rx.functions.Func1;

/**
 * 获取短信验证码：读取输入框中的手机号，发送验证码（needToken 时先申请短信 token），
 * 发送后按钮不可点并倒计时 {@link #COUNT_DOWN} 秒，发送失败时提示原因并恢复按钮。
 * 注册、找回密码、创建社群共用。
 */
public class SendCodePresenter {
    static final int COUNT_DOWN = 60;

    private final Context context;
    private final InputWidget widget;
    private final boolean needToken;
    private final String nationCode;
    private final int type;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Remaining countdown seconds. Any value above zero blocks new requests, and zero lets tick
     * restore the button.
     */
    int secondsLeft;

    public SendCodePresenter(Context context, InputWidget widget, boolean needToken) {
        this(context, widget, needToken, "86", 0);
    }

    /**
     * @param needToken  是否先申请短信 token（sms/create_sms_token）再发送
     * @param nationCode 国别码
     * @param type       验证码用途
     */
    public SendCodePresenter(Context context, InputWidget widget, boolean needToken, String nationCode, int type) {
        this.context = context;
        this.widget = widget;
        this.needToken = needToken;
        // An empty or null nation code falls back to 86.
        this.nationCode = TextUtils.isEmpty(nationCode) ? "86" : nationCode;
        this.type = type;
    }

    /**
     * 发送验证码；倒计时中或手机号为空时不发送
     */
    public void requestCode() {
        if (secondsLeft > 0) {
            return;
        }
        final String phone = widget.getInputText().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        widget.setButtonEnabled(false);
        secondsLeft = COUNT_DOWN;
        Observable<SMSApi> request;
        if (needToken) {
            request = ApiClient.getMainApi().createSmsToken(encode(phone, null))
                    .flatMap(new Func1<SMSApi, Observable<SMSApi>>() {
                        @Override
                        public Observable<SMSApi> call(SMSApi tokenApi) {
                            // A failed token response is passed on as is, so onNext shows its
                            // message through reset and no code is sent.
                            if (!tokenApi.isRet()) {
                                return Observable.just(tokenApi);
                            }
                            return ApiClient.getMainApi().sendSmsCode(encode(phone, tokenApi.sms_token));
                        }
                    });
        } else {
            request = ApiClient.getMainApi().sendSmsCode(encode(phone, null));
        }
        request.compose(SchedulerTransformers.<SMSApi>ioMainDelayError())
                .subscribe(new ApiSubscriber<SMSApi>() {
                    @Override
                    public void onNext(SMSApi api) {
                        if (api.isRet()) {
                            Toast.makeText(context, "验证码已发送", Toast.LENGTH_SHORT).show();
                            tick();
                        } else {
                            reset(api.getMsg());
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        reset(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Builds JSON with the phone, nation code, type and the optional token, then passes its text
     * to the native SMSCodeJni helper. The helper's output is the parameter string sent to the
     * API.
     */
    private String encode(String phone, String smsToken) {
        JsonObject json = new JsonObject();
        json.addProperty("phone", phone);
        json.addProperty("nation_code", nationCode);
        json.addProperty("type", type);
        if (smsToken != null) {
            json.addProperty("sms_token", smsToken);
        }
        return new SMSCodeJni().getRequestParams(context, json.toString());
    }

    /** 每秒更新一次按钮文字，倒计时结束后按钮恢复可点 */
    final void tick() {
        if (secondsLeft <= 0) {
            widget.setButtonText("获取验证码");
            widget.setButtonEnabled(true);
            return;
        }
        widget.setButtonText(secondsLeft + "秒后重发");
        secondsLeft--;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000);
    }

    /**
     * Zeroing secondsLeft allows requestCode again. The button text is not changed here, and an
     * empty message shows no toast.
     */
    final void reset(String msg) {
        secondsLeft = 0;
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
        widget.setButtonEnabled(true);
    }
}
