package com.eltevio.xiaonei.faqs;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CharCountWatcher implements TextWatcher {

    final PublishFAQsActivity activity;

    CharCountWatcher(PublishFAQsActivity publishFAQsActivity) {
        this.activity = publishFAQsActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean z;
        int remaining;
        if (editable.length() <= 1 && this.activity.imgIds.isEmpty()) {
            z = false;
        } else {
            z = true;
        }
        this.activity.nextButton.setTextColor(z ? Color.parseColor("#ff6600") : Color.parseColor("#777777"));
        this.activity.nextButton.setEnabled(z);
        this.activity.cancelButton.setTextColor(z ? Color.parseColor("#777777") : Color.parseColor("#333333"));
        if (!TextUtils.isEmpty(editable.toString())) {
            if (this.activity.publishType == 0) {
                remaining = 300 - editable.toString().length();
            } else {
                remaining = 600 - editable.toString().length();
            }
            if (remaining < 0) {
                remaining = 0;
            }
            this.activity.limitView.setText("还剩" + remaining + "/字");
        }
    }
}
