/*
 * One watcher class serves two screens, chosen by the constructor used: exactly one of the two
 * fragment fields is non-null. On the apply screen every change rechecks the form; on the create
 * screen a non-blank trimmed name is sent to the fragment's pinyin request.
 */
package com.eltevio.xiaonei.home;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 姓名/名称输入：申请加 V 时检查是否填全；创建应用时按中文名取英文名（拼音）
 */
class NameTextWatcher implements TextWatcher {
    final ApplyForVFragment applyFragment;
    final CreateAppStepTwoFragment createFragment;

    NameTextWatcher(ApplyForVFragment fragment) {
        this.applyFragment = fragment;
        this.createFragment = null;
    }

    NameTextWatcher(CreateAppStepTwoFragment fragment) {
        this.applyFragment = null;
        this.createFragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (applyFragment != null) {
            applyFragment.checkFieldsFilled();
        } else if (!TextUtils.isEmpty(s.toString().trim())) {
            createFragment.requestPinyin(s.toString().trim());
        }
    }
}
