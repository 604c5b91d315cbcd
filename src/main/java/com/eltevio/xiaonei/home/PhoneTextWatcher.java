/*
 * Forwards every completed edit of its field to the fragment's checkFieldsFilled, so the apply
 * form's filled state follows the text; the before and during callbacks stay empty.
 */
package com.eltevio.xiaonei.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 申请加 V 的输入框：内容变化时检查是否填全
 */
class PhoneTextWatcher implements TextWatcher {
    final ApplyForVFragment fragment;

    PhoneTextWatcher(ApplyForVFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.checkFieldsFilled();
    }
}
