/*
 * Watches the description field, shows how many of the 140 characters remain, and enables the save
 * button only while the text is valid.
 */
package com.eltevio.dgc.activity;

import android.text.Editable;
import android.text.TextWatcher;

import selnotia.gamecommunity.R;

/**
 * 修改社群介绍：显示剩余字数（最多 140 字），有内容且未超出时才能保存
 */
class DescTextWatcher implements TextWatcher {

    static final int MAX_LENGTH = 140;

    private final EditCommunityDescActivity activity;

    DescTextWatcher(EditCommunityDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts the raw length including spaces, so 150 characters gives left = -10.
        int left = MAX_LENGTH - s.length();
        activity.limitTv.setText("还剩" + left + "/字");
        // The text must be non-blank and left must be >= 0. For example, "   " is blank and 141
        // characters gives -1, and both disable saving.
        boolean valid = s.toString().trim().length() > 0 && left >= 0;
        activity.saveTv.setEnabled(valid);
        // The enabled and disabled states also use different text colours.
        activity.saveTv.setTextColor(activity.getResources().getColor(valid ? R.color.color_text_b
                : R.color.color_text_h));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
