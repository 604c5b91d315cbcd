/*
 * Keeps the app description within its limit: every change trims any excess and refreshes the
 * remaining-count hint.
 */
package com.eltevio.xiaonei.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * 应用描述输入：提示还能输入的字数（最多 140 字）
 */
class DescTextWatcher implements TextWatcher {
    static final int MAX_LENGTH = 140;

    final CreateAppStepTwoFragment fragment;
    final TextView hintView;

    DescTextWatcher(CreateAppStepTwoFragment fragment, TextView hintView) {
        this.fragment = fragment;
        this.hintView = hintView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > MAX_LENGTH) {
            // Deleting inside afterTextChanged fires this watcher again, and that pass finds 140
            // characters; e.g. pasting up to 150 characters trims to 140 and the hint shows 0
            // left.
            s.delete(MAX_LENGTH, s.length());
        }
        hintView.setText("还剩" + (MAX_LENGTH - s.length()) + "/字");
    }
}
