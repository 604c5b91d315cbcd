package com.eltevio.xiaonei.faqs;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 抢答红包总金额：填了大于 0 的金额才能塞钱进红包
 */
class MoneyInputWatcher implements TextWatcher {

    final SettingFAQsActivity activity;

    MoneyInputWatcher(SettingFAQsActivity settingFAQsActivity) {
        this.activity = settingFAQsActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // isDigitsOnly runs before parsing, so signs and decimals never reach parseLong. "", "0"
        // and "1.5" disable the button; "05" enables it.
        boolean valid = !TextUtils.isEmpty(editable) && TextUtils.isDigitsOnly(editable) && Long.parseLong(editable.toString()) > 0;
        this.activity.sureView.setEnabled(valid);
        this.activity.sureView.setTextColor(valid ? Color.parseColor("#ff6600") : Color.parseColor("#777777"));
    }
}
