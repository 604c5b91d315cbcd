/*
 * Edits the user's business card. initData fetches the saved card, and MyCardSubscriber fills the
 * six fields through showCard. The save button validates the input and posts all fields, and
 * MyCardSaveSubscriber then closes the loading dialog and, on success, the screen. Both requests
 * are bound until the DESTROY lifecycle event, so a reply arriving after the screen is destroyed
 * isn't delivered.
 */
package com.eltevio.dgc.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.CardApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import selnotia.gamecommunity.R;
import selnotia.widget.LoadingDialog;

/**
 * 我的名片：姓名、电话（必填）、QQ、邮箱、住址、简介。加好友前需先设置名片。
 */
public class MyCardActivity extends BaseFragmentActivity implements View.OnClickListener {
    EditText nameEdit;
    EditText phoneEdit;
    EditText qqEdit;
    EditText emailEdit;
    EditText homeEdit;
    EditText descEdit;
    /**
     * Package-visible because MyCardSaveSubscriber dismisses it.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_my_card);
    }

    @Override
    protected void initViews() {
        ((OCTitleLayout) findViewById(R.id.title_layout)).setTitleText(getString(R.string.xn_set_business_card));
        nameEdit = findViewById(R.id.et_card_name);
        phoneEdit = findViewById(R.id.et_card_phone);
        qqEdit = findViewById(R.id.et_card_qq);
        emailEdit = findViewById(R.id.et_card_email);
        homeEdit = findViewById(R.id.et_card_home);
        descEdit = findViewById(R.id.et_card_desc);
        findViewById(R.id.btn_card_save).setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initData() {
        // The card is looked up by the getSUdid() value, the same one passed when saving.
        ApiClient.getMainApi().queryCard(PrefsHelper.getInstance().getSUdid())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new MyCardSubscriber(this));
    }

    /**
     * 显示已保存的名片
     */
    void showCard(CardApi card) {
        // A null field from the server leaves that box empty.
        nameEdit.setText(card.getName());
        phoneEdit.setText(card.getPhone());
        qqEdit.setText(card.getQq());
        emailEdit.setText(card.getEmail());
        homeEdit.setText(card.getHome_addr());
        descEdit.setText(card.getDesc());
    }

    @Override
    public void onClick(View v) {
        // Only name and phone are required, and both are trimmed, so input made only of spaces
        // counts as empty.
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        // Name is checked before phone, so when both are empty only the name prompt appears.
        if (TextUtils.isEmpty(name)) {
            showToast("请填写" + getString(R.string.oc_me_card_name));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请填写" + getString(R.string.oc_me_card_phone));
            return;
        }
        // The dialog stays up until MyCardSaveSubscriber dismisses it on a reply or an error.
        loadingDialog.showLoading("正在保存...");
        ApiClient.getMainApi().saveCard(PrefsHelper.getInstance().getSUdid(), name,
                qqEdit.getText().toString().trim(), "", phone,
                emailEdit.getText().toString().trim(), homeEdit.getText().toString().trim(),
                descEdit.getText().toString().trim())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new MyCardSaveSubscriber(this));
    }
}
