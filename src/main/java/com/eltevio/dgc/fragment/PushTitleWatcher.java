/*
 * Text watcher that removes every newline from the edited text after each change, so the push
 * title stays on one line.
 */
package com.eltevio.dgc.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 推送的标题Title：推送通知只显示一行，输入中的换行去掉
 */
class PushTitleWatcher implements TextWatcher {
    final PushPostDialogFragment dialog;

    PushTitleWatcher(PushPostDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Walks backwards so a deletion never shifts indexes still to be visited; for "a\nb\n",
        // index 3 goes first, then index 1.
        for (int i = s.length() - 1; i >= 0; i--) {
            if (s.charAt(i) == '\n') {
                s.delete(i, i + 1);
            }
        }
    }
}
