/*
 * Keeps a red-packet amount to at most two decimals and updates the send button from the parsed
 * value. The button is enabled, and its label shows the amount, only when that value is above
 * zero.
 */
package com.eltevio.dgc.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 发红包：金额最多两位小数，填了大于 0 的金额才能塞钱进红包
 */
class AmountInputWatcher implements TextWatcher {

    private final WrapRedPacketActivity activity;

    AmountInputWatcher(WrapRedPacketActivity activity) {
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
        String text = s.toString();
        int dot = text.indexOf('.');
        // "12.345" has dot at 2 and three digits after it, so the delete from index 5 leaves
        // "12.34".
        if (dot >= 0 && text.length() - dot - 1 > 2) {
            s.delete(dot + 3, s.length());
            // The delete fires afterTextChanged again, and that second pass updates the button, so
            // this pass can stop here.
            return;
        }
        double amount;
        try {
            amount = text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        activity.sendView.setEnabled(amount > 0);
        // %.2f always shows two decimals, so an amount of 5 is labelled ￥5.00.
        activity.sendView.setText(amount > 0 ? String.format("塞钱进红包 ￥%.2f", amount) : "塞钱进红包");
    }
}
