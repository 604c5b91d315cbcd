/*
 * Enables the host's search button only while the search box holds at least one non-whitespace
 * character.
 */
package com.eltevio.dgc;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框有内容时才可点搜索
 */
class SearchTextWatcher implements TextWatcher {
    private final HopeActivity activity;

    SearchTextWatcher(HopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming first means input made only of spaces keeps the button disabled.
        activity.searchButton.setEnabled(s.toString().trim().length() > 0);
    }
}
