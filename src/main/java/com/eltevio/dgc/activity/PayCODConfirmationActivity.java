/*
 * Confirms a cash-on-delivery payment. It shows the payer's name, icon, amount and order number
 * from the launching Intent, and sends the editable check message to the target user as a chat
 * message. The request runs only after the message and the target pass local checks. The loading
 * dialog covers it until a reply or an error arrives.
 */
package com.eltevio.dgc.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.NullOnErrorHandleSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.ChatMsg;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import selnotia.widget.LoadingDialog;

import selnotia.gamecommunity.R;

/**
 * 货到付款确认：把订单核对信息发给代付人，代付人核对收款后由服务器开通会员
 */
public class PayCODConfirmationActivity extends BaseFragmentActivity {

    private EditText messageEdit;
    /**
     * Comes from the "targetId" extra and is null when the caller didn't set it; sendCheckInfo
     * rejects that case before any request.
     */
    private String targetId;
    private LoadingDialog loadingDialog;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pay_cod_confirmation);
    }

    @Override
    protected void initViews() {
        targetId = getIntent().getStringExtra("targetId");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_user_name)).setText(getIntent().getStringExtra("u_name"));
        ((TextView) findViewById(R.id.tv_amount)).setText(getIntent().getIntExtra("amount", 0) + "元");
        ((TextView) findViewById(R.id.tv_order_num)).setText("订单号：" + getIntent().getStringExtra("order"));
        messageEdit = (EditText) findViewById(R.id.et_message);
        // Pre-filled from the "message" extra so the user can edit it before sending.
        messageEdit.setText(getIntent().getStringExtra("message"));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> sendCheckInfo());
        loadingDialog = new LoadingDialog(this);

        String icon = getIntent().getStringExtra("u_icon");
        // Without an icon name, the image view keeps its layout default.
        if (!TextUtils.isEmpty(icon)) {
            // The icon URL is built from the icon name plus many values read from PrefsHelper and
            // two constants.
            String url = ImageUrlBuilder.build(this, R.string.comm_cut_img_url, icon, PrefsHelper.getInstance().getAppName(),
                    PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(),
                    PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                    PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                    PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
            ImageLoader.load(this, url, (ShapeImageView) findViewById(R.id.iv_user_icon));
        }
    }

    @Override
    protected void initData() {
    }

    /** 发送核对信息给代付人 */
    private void sendCheckInfo() {
        String message = messageEdit.getText().toString().trim();
        // The message is checked before the target, so an empty message is reported first.
        if (TextUtils.isEmpty(message)) {
            showToast("请输入核对信息");
            return;
        }
        if (TextUtils.isEmpty(targetId)) {
            showToast("代付人信息异常");
            return;
        }
        loadingDialog.showLoading("正在发送...");
        // Sent as a chat message with the saved location, where longitude comes before latitude;
        // bindToLifecycle ties the request to this screen's lifecycle.
        ApiClient.getMainApi().sendMsg(PrefsHelper.getInstance().getSUdid(), targetId, message, "", 0, "",
                PrefsHelper.getInstance().getLongitude(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress())
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new NullOnErrorHandleSubscriber<ChatMsg>() {
                    @Override
                    public void onNext(ChatMsg result) {
                        loadingDialog.dismiss();
                        // The screen closes only when the server accepts the message; otherwise
                        // the server's message is shown and the text stays for another try.
                        if (result.isRet()) {
                            showToast("已通知代付人，确认收款后开通");
                            finish();
                        } else {
                            showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The parent's error handling runs first, then the dialog closes and a
                        // generic network message is shown whatever the error was.
                        super.onError(e);
                        loadingDialog.dismiss();
                        showToast("网络异常");
                    }
                });
    }
}
