/*
 * Collects the reward settings for a question before it is published: a total amount, a number of
 * reward packets and a selected option index. Views are bound in initViews, and the listeners
 * attached there each receive this activity. The question content and attachments arrive as an
 * intent extra. submitRedPacket validates both inputs and then sends everything to the API in one
 * addQa call.
 */
package com.eltevio.xiaonei.faqs;

import android.os.Build;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.PublishFAQsInfo;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.widget.AuthPhoneDialog;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;

public class SettingFAQsActivity extends BaseFragmentActivity {


    EditText moneyInput;
    private EditText packetCountInput;
    TextView sureView;
    private TextView ruleView;
    private TextView changeMoneyView;
    TextView watchingMoneyView;
    LoadingDialog loadingDialog;
    /**
     * Read from the "extra_faqs_info" intent extra; its content, image ids and file ids are
     * forwarded unchanged by submitRedPacket.
     */
    private PublishFAQsInfo faqsInfo;


    String[] moneyOptions = {"1元", "2元", "5元", "8元", "10元", "20元"};
    /**
     * Starts at 1 and is sent as the last argument of addQa.
     */
    int selectedIndex = 1;

    @Override
    protected void initContentView() {
        // Status bar tinting is applied only from API 19 upward; on older devices only the layout
        // is set.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            // The title colour is used when either dark-mode call succeeds; otherwise the bar is
            // tinted black.
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_setting_faqs);
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        faqsInfo = getIntent().getParcelableExtra("extra_faqs_info");
        moneyInput = (EditText) findViewById(R.id.et_money_amount);
        packetCountInput = (EditText) findViewById(R.id.et_packet_count);
        sureView = (TextView) findViewById(R.id.tv_sure);
        ruleView = (TextView) findViewById(R.id.tv_rule);
        changeMoneyView = (TextView) findViewById(R.id.tv_change_money);
        watchingMoneyView = (TextView) findViewById(R.id.tv_watching_money);
        moneyInput.addTextChangedListener(new MoneyInputWatcher(this));
        sureView.setOnClickListener(new SettingPrimaryClickListener(this));
        changeMoneyView.setOnClickListener(new SettingSecondaryClickListener(this));
        ruleView.setOnClickListener(new RedPacketHelpClickListener(this));
    }

    @Override
    protected void initData() {
    }

    final void submitRedPacket() {
        // Amount is checked before count, so only the first failing field produces a toast and
        // nothing is sent.
        if (TextUtils.isEmpty(moneyInput.getText().toString()) || Integer.parseInt(moneyInput.getText().toString()) == 0) {
            showToast("总金额不能为空或为0");
        } else if (TextUtils.isEmpty(packetCountInput.getText().toString()) || Integer.parseInt(packetCountInput.getText().toString()) == 0) {
            showToast("抢答红包个数不能为空或为0");
        } else {
            // The loading dialog is shown before the request is built.
            loadingDialog.showLoading("正在发表中...");
            // bindToLifecycle ties the request to this activity's lifecycle, and SettingSubscriber
            // handles the response.
            ApiClient.getMainApi().addQa(faqsInfo.content, faqsInfo.img_ids, faqsInfo.file_ids, moneyInput.getText()
                    .toString(), packetCountInput.getText().toString(), selectedIndex)
                    .compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle()).subscribe(new SettingSubscriber(this));
        }
    }

    final void showRedPriceDialog() {
        // Opens a dialog with a 50% dimmed background, populated by RedPriceDialogBinder.
        AuthPhoneDialog.create(getSupportFragmentManager()).setLayoutId(R.layout.dialog_setting_red_price)
                .setViewBinder(new RedPriceDialogBinder(this)).setDimAmount(0.5f).show();
    }


}
