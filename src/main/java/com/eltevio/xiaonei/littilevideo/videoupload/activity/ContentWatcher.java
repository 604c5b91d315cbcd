/*
 * Caps the video description at 200 characters and writes the count, e.g. "57/200", into the
 * activity's limit label after each edit.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 描述输入：显示已输入字数和上限
 */
class ContentWatcher implements TextWatcher {
    static final int MAX_LENGTH = 200;
    final AddVideoSettingActivity activity;

    ContentWatcher(AddVideoSettingActivity activity) {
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
        if (s.length() > MAX_LENGTH) {
            s.delete(MAX_LENGTH, s.length());
            // The delete runs this watcher again with the trimmed text, and that pass updates the
            // label, so returning here avoids writing a stale count.
            return;
        }
        activity.limitText.setText(s.length() + "/" + MAX_LENGTH);
    }
}
