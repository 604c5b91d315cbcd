/*
 * Watches the post text of PublishFAQsActivity and, after every edit, enables or greys out the
 * publish button and refreshes the remaining-characters label. The activity's uploaded image IDs
 * also count toward whether publishing is allowed.
 */
package com.eltevio.xiaonei.faqs;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CharCountWatcher implements TextWatcher {

    final PublishFAQsActivity activity;

    CharCountWatcher(PublishFAQsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean canPublish;
        int remaining;
        // Publishing stays off only while the text has at most one character and no image IDs are
        // held, so one image with empty text still enables it.
        if (editable.length() <= 1 && this.activity.imgIds.isEmpty()) {
            canPublish = false;
        } else {
            canPublish = true;
        }
        this.activity.nextButton.setTextColor(canPublish ? Color.parseColor("#ff6600") : Color.parseColor("#777777"));
        this.activity.nextButton.setEnabled(canPublish);
        this.activity.cancelButton.setTextColor(canPublish ? Color.parseColor("#777777") : Color.parseColor("#333333"));
        // An empty field skips this block, so the label keeps whatever value it last showed.
        if (!TextUtils.isEmpty(editable.toString())) {
            if (this.activity.publishType == 0) {
                // The limit is 300 for publishType 0 and 600 otherwise. For example, 320
                // characters in type 0 gives -20, which is clamped to 0 below.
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
