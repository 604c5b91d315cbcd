/*
 * Attached to FilePriceFragment's price input. After every edit it sets the fragment's nextButton
 * selected or not according to isValidPrice, and the before and on-change hooks do nothing.
 */
package com.eltevio.dgc.channel.file;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文件价格输入：大于0且最多两位小数时"下一步"可用
 */
class PriceTextWatcher implements TextWatcher {
    final FilePriceFragment owner;

    PriceTextWatcher(FilePriceFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.nextButton.setSelected(isValidPrice(s.toString()));
    }

    static boolean isValidPrice(String text) {
        // The pattern accepts digits with an optional one or two decimal places. "5", "0.5" and
        // "12.34" pass; ".5", "1." and "1.234" fail. "0" and "0.00" pass the pattern but are
        // rejected by the greater-than-zero check.
        if (!text.matches("\\d+(\\.\\d{1,2})?")) {
            return false;
        }
        return Double.parseDouble(text) > 0;
    }
}
