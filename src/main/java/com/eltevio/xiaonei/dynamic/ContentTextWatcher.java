/*
 * Re-checks the publish screen's buttons after every edit of the post text. An enabled publish
 * button turns orange, a disabled one turns grey, and the cancel button's color switches with it.
 * Only afterTextChanged does anything.
 */
package com.eltevio.xiaonei.dynamic;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class ContentTextWatcher implements TextWatcher {

    final PublishDynamicActivity2 activity;

    ContentTextWatcher(
            PublishDynamicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        /* no-op */
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        /* no-op */
    }

    @Override
    public void afterTextChanged(Editable editable) {
        //如果既没有文字,也没有添加照片,按钮禁用
        boolean enable = editable.length() > 1 || !activity.uploadedUrls.isEmpty();

        // The text counts only from two characters up, so one character and no uploaded picture
        // still leaves publishing disabled.
        activity.publishButton.setTextColor(enable ? Color.parseColor("#ff6600") : Color.parseColor("#777777"));
        activity.publishButton.setEnabled(enable);
        activity.cancelButton.setTextColor(enable ? Color.parseColor("#777777") : Color.parseColor("#333333"));
    }
}
