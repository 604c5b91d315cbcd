/*
 * Shows the user's UID and phone number and lets them edit and save their nickname. initData fills
 * the views from a LoginAutoApi passed in the Intent, or from stored preferences when none was
 * passed, and keeps the phone number for the save call. onClick trims the nickname, rejects an
 * empty one and sends phone, nickname, UID and app kind to the server. PersonalInfoSaveSubscriber
 * handles the reply and reads newName back from this activity.
 */
package com.eltevio.dgc.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import selnotia.gamecommunity.R;

/**
 * 我在社区里的资料：UID、手机号，可改昵称。
 * Intent 可带 "user_info_data"（{@link LoginAutoApi}），没有时用本机保存的资料。
 */
public class PersonalInfoActivity extends BaseFragmentActivity implements View.OnClickListener {
    EditText nameEdit;
    String phone;
    /**
     * Set on each save tap; PersonalInfoSaveSubscriber reads it after a successful reply to store
     * the new nickname, so it holds the value that was sent.
     */
    String newName;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_personal_info);
    }

    @Override
    protected void initViews() {
        ((OCTitleLayout) findViewById(R.id.title_layout)).setTitleText("个人资料");
        nameEdit = findViewById(R.id.et_info_name);
        findViewById(R.id.btn_info_save).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        LoginAutoApi userInfo = (LoginAutoApi) getIntent().getSerializableExtra("user_info_data");
        String name = userInfo != null ? userInfo.getName() : PrefsHelper.getInstance().getUdidUserName();
        // May be null; the phone line then shows an empty number, while the null value itself is
        // what modUserInfo later receives.
        phone = userInfo != null ? userInfo.getPhone() : PrefsHelper.getInstance().getPhoneNum();
        ((TextView) findViewById(R.id.tv_info_uid)).setText("UID：" + PrefsHelper.getInstance().getSUdid());
        ((TextView) findViewById(R.id.tv_info_phone)).setText("手机号：" + (phone == null ? "" : phone));
        nameEdit.setText(name);
    }

    @Override
    public void onClick(View v) {
        // Trimmed first, so a name made only of spaces counts as empty and is rejected before any
        // request.
        newName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            showToast("昵称不能为空");
            return;
        }
        // The request is bound until the DESTROY event; the fourth argument is always sent as an
        // empty string.
        ApiClient.getMainApi().modUserInfo(phone, newName, PrefsHelper.getInstance().getSUdid(), "",
                PrefsHelper.getInstance().getAppKind())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new PersonalInfoSaveSubscriber(this));
    }
}
