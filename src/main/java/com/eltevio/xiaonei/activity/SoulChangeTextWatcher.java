/*
 * Watches the search box of the change screen; only afterTextChanged acts, removing whichever
 * fragment sits in the result container once the trimmed text is empty.
 */
package com.eltevio.xiaonei.activity;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;

import selnotia.gamecommunity.R;

/**
 * 搜索框清空时去掉上一次的搜索结果
 */
class SoulChangeTextWatcher implements TextWatcher {
    final SoulChangeActivity activity;

    SoulChangeTextWatcher(SoulChangeActivity activity) {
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
        // Trimmed first, so a box holding only spaces, e.g. "  ", also counts as cleared.
        if (s.toString().trim().length() == 0) {
            Fragment result = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
            // Null when no result fragment is in the container, in which case nothing is removed.
            if (result != null) {
                activity.getSupportFragmentManager().beginTransaction().remove(result).commit();
            }
        }
    }
}
