/*
 * After each edit, asks the fragment to recheck that all required fields are filled, then rebuilds
 * the preview from the current text of both the company and position fields, so a change to either
 * one refreshes the combined line.
 */
package com.eltevio.xiaonei.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 申请加 V 的单位/职位：检查是否填全，并更新认证信息预览（单位+职位）
 */
class CompanyTextWatcher implements TextWatcher {
    final ApplyForVFragment fragment;

    CompanyTextWatcher(ApplyForVFragment fragment) {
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
        fragment.updatePreview(fragment.companyInput.getText().toString(), fragment.positionInput.getText().toString());
    }
}
